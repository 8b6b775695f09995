/*
 * Singleton gate for incoming cast requests: connect handles cloud user connections keyed by sid,
 * and connectPlay handles local play requests keyed by the play key. Each request is authorized
 * through PreemptManager and then proceeds, is blocked with a rate-limited tip and a stop, or is
 * parked in the maps while a choice view is shown. userOption later resolves a parked request by
 * its id. It stores the choice through PreemptSaver, replies with a cloud connect message or local
 * pass-through data, and then starts the cast through the Dispatcher set by setDispatcher, or
 * stops it. The last prompted play and mSameCastInfo let follow-up requests from the same source
 * join a pending prompt instead of raising a second one.
 */
package com.hpplay.sdk.sink.business.preempt;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.hisense.hitv.hicloud.StartAppUtil;
import com.hpplay.sdk.sink.api.ClientInfo;
import com.hpplay.sdk.sink.api.IServerListener;
import com.hpplay.sdk.sink.bean.cloud.NetCastConnectBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastUserBean;
import com.hpplay.sdk.sink.business.BusinessActivityEntity;
import com.hpplay.sdk.sink.business.BusinessEntity;
import com.hpplay.sdk.sink.business.Dispatcher;
import com.hpplay.sdk.sink.business.LelinkManager;
import com.hpplay.sdk.sink.business.TipActivity;
import com.hpplay.sdk.sink.business.preempt.bean.AuthResultBean;
import com.hpplay.sdk.sink.business.preempt.bean.InputPreemptBean;
import com.hpplay.sdk.sink.business.widget.ToastHelper;
import com.hpplay.sdk.sink.cloud.CastDataReport;
import com.hpplay.sdk.sink.cloud.PublicCastClient;
import com.hpplay.sdk.sink.feature.FeatureUtil;
import com.hpplay.sdk.sink.pass.PassConnection;
import com.hpplay.sdk.sink.pass.PassDataBuilder;
import com.hpplay.sdk.sink.pass.bean.HarassBean;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.store.PreemptSaver;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.ComponentTrigger;
import com.hpplay.sdk.sink.util.SinkUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * desc   : 抢占处理类
 */
public class PreemptProcessor {
    private final String logTag = "PT_PreemptProcessor";

    public static final int CHOICE_ALLOW_ONCE = 1;
    public static final int CHOICE_ALLOW_ALWAYS = 2;
    public static final int CHOICE_DENY = 3;

    public static final int STATUS_NONE = 0;     //无状态
    public static final int STATUS_PENDING = 1;  //待接受状态
    public static final int STATUS_CONNECTED = 2;//已接受状态
    public static final int STATUS_REJECTED = 3; //已拒绝状态

    /**
     * Choices passed to userOption. ACCEPT and ACCEPT_ALT build the same reply, as do REJECT and
     * REJECT_ALT. For PreemptSaver, ACCEPT maps to list type 1, REJECT maps to 2, and every other
     * value maps to 3.
     */
    public static final int OPTION_ACCEPT = 1;
    public static final int OPTION_REJECT = 2;
    public static final int OPTION_ACCEPT_ALT = 3;
    public static final int OPTION_REJECT_ALT = 4;
    public static final int OPTION_REJECT_ONCE = 5;

    /**
     * Tell userOption which map a uuid belongs to: USER looks in castUserBeans by cloud sid, PLAY
     * looks in playInfos by play key, and QUERY is only logged.
     */
    public static final int ID_TYPE_USER = 1;
    public static final int ID_TYPE_PLAY = 2;
    public static final int ID_TYPE_QUERY = 3;
    private static PreemptProcessor instance;
    private Dispatcher dispatcher;
    Context context;
    private Session session;
    private PreemptManager preemptManager;

    /**
     * Cloud users parked by connect's 499 case, keyed by sid until userOption reads them back.
     */
    private Map<String, NetCastUserBean> castUserBeans = new HashMap<>();
    private Map<String, OutParameters> playInfos = new HashMap<>();
    /**
     * Shared by both id types, so a key is either a cloud sid or a play key; userOption returns
     * early when its uuid is absent here.
     */
    private Map<String, InputPreemptBean> preemptBeans = new HashMap<>();
    /**
     * Last play that raised a choice view and when it did (-1 when cleared); connectPlay uses them
     * for its 4-second follow-up window.
     */
    private OutParameters mLastOptionPlayInfo = null;
    private OutParameters mCurrentPlayInfo = null;
    private long mLastOptionTime = -1;
    /**
     * A follow-up play folded into a pending prompt; userOption uses it as a fallback, and
     * stopConnect stops it too, so it must be cleared only after those run.
     */
    private OutParameters mSameCastInfo = null;
    private Handler handler = null;

    private PreemptProcessor(Context context) {
        this.context = context;
        preemptManager = PreemptManager.getInstance(this.context);
        session = Session.getInstance();
    }

    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static PreemptProcessor getInstance(Context context) {
        if (instance == null) {
            instance = new PreemptProcessor(context);
        }
        return instance;
    }

    public void setDispatcher(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Stores a seek position only when playInfo matches the session of the play last passed to
     * connectPlay; it returns false for any other play or when connectPlay has never run.
     */
    public boolean updatePosition(OutParameters playInfo, int seek) {
        boolean result = true;
        if (mCurrentPlayInfo != null && SinkUtils.matchesSession(mCurrentPlayInfo.getKey(), playInfo)) {
            SinkLog.i(logTag, "updatePosition entry/out: " + mCurrentPlayInfo.getKey() + "/" + playInfo.getKey() + " position:" + seek);
            mCurrentPlayInfo.position = seek;
            mCurrentPlayInfo.positionUnit = 1;
        } else {
            SinkLog.i(logTag, "updatePosition ignore");
            result = false;
        }
        return result;
    }

    /**
     * Returns true only when authorization gives 200; the 499 prompt, a block and a forbidden-cast
     * toast all return false.
     */
    public boolean connect(InputPreemptBean preemptBean, NetCastUserBean castUserBean) {
        boolean result = false;
        if (preemptBean == null || castUserBean == null) {
            SinkLog.i(logTag, "connect ignore,invalid input preemptBean: " + preemptBean + " userBean: " + castUserBean);
            return result;
        }
        // A non-empty forbidden-cast toast short-circuits everything: no authorization runs and no
        // connect message is sent.
        String toast = FeatureUtil.getForbiddenCastToast();
        if (!TextUtils.isEmpty(toast)) {
            SinkLog.w(logTag, "connect forbiddenCast");
            ToastHelper.show(context, toast, Toast.LENGTH_SHORT);
        } else {
            AuthResultBean authResultBean = preemptManager.authorize(preemptBean);
            if (authResultBean == null) {
                SinkLog.i(logTag, "connect ignore,never should be here");
                return result;
            } else {
                NetCastConnectBean netCastConnectBean = new NetCastConnectBean();
                netCastConnectBean.sid = castUserBean.sid;
                SinkLog.i(logTag, "connect authResult: " + authResultBean.authResult);
                // 200 reports success to the cloud and notifies the ServerTaskManager listener at
                // once; 499 parks the user and asks; any other code reports a refusal and shows
                // the black-list tip.
                switch (authResultBean.authResult) {
                    case 200: //认证通过，直接投
                        netCastConnectBean.st = 2;
                        netCastConnectBean.std = 3;
                        sendConnectBean(netCastConnectBean);
                        IServerListener lis = ServerTaskManager.getInstance();
                        if (lis != null) {
                            ClientInfo clientInfo = new ClientInfo();
                            clientInfo.sourceType = SinkUtils.getDeviceTypeByCode(castUserBean.app_id);
                            clientInfo.icon = castUserBean.sicon;
                            clientInfo.name = castUserBean.sname;
                            clientInfo.clientID = castUserBean.suid;
                            lis.onConnect(0, clientInfo);
                        }
                        result = true;
                        break;
                    case 499://弹出用户选择框
                        netCastConnectBean.st = 1;
                        netCastConnectBean.std = 0;
                        sendConnectBean(netCastConnectBean);
                        // Parked under the sid, which is the uuid that showOptionView carries and
                        // that userOption later looks up.
                        castUserBeans.put(castUserBean.sid, castUserBean);
                        preemptBeans.put(castUserBean.sid, preemptBean);
                        showOptionView(castUserBean.sid, PreemptProcessor.ID_TYPE_USER);
                        break;
                    default:
                        netCastConnectBean.st = 3;
                        netCastConnectBean.std = 3;
                        sendConnectBean(netCastConnectBean);
                        showBlackView(castUserBean.sid, PreemptProcessor.ID_TYPE_USER);
                        break;
                }
            }
        }
        return result;
    }

    /**
     * Like connect but for a local play request; true means the caller may play now, while false
     * covers prompting, folding into a pending prompt, blocking and the forbidden case.
     */
    public boolean connectPlay(InputPreemptBean preemptBean, OutParameters playInfo) {
        boolean result = false;
        if (preemptBean == null || playInfo == null) {
            SinkLog.i(logTag, "connect play ignore,invalid input preemptBean: " + preemptBean + " playInfo: " + playInfo);
            return result;
        }
        SinkLog.i(logTag, "connect playInfo: " + playInfo);
        // Set before any check, so updatePosition tracks this play even if it is then blocked or
        // folded.
        mCurrentPlayInfo = playInfo;
        String toast = FeatureUtil.getForbiddenCastToast();
        if (!TextUtils.isEmpty(toast)) {
            SinkLog.w(logTag, "connect forbiddenCast");
            ToastHelper.show(context, toast, Toast.LENGTH_SHORT);
            stopConnect(playInfo);
        } else if (mLastOptionPlayInfo != null && //如果连续投屏直接播放，忽略弹窗二次触发。
                TextUtils.equals(mLastOptionPlayInfo.sourceIp, playInfo.sourceIp) &&
                mLastOptionPlayInfo.protocol == 2 &&
                mLastOptionPlayInfo.mimeType == 101 &&
                mLastOptionPlayInfo.castType == 2 &&
                playInfo.protocol == mLastOptionPlayInfo.protocol &&
                playInfo.castType ==  1 &&
                playInfo.mimeType == 102 &&
                (System.currentTimeMillis() - mLastOptionTime) <= 4 * 1000) {
            // Follow-up from the same source IP within 4 s of the prompted play (e.g. prompted at
            // 10.0 s, request at 13.5 s gives 3500 ≤ 4000); it is not re-authorized and waits for
            // userOption.
            SinkLog.i(logTag, "connect same video cast");
            mSameCastInfo = playInfo;
        } else {
            // Outside the timed case, a follow-up with the listed castType and mimeType values
            // that SinkUtils.isSameConnection matches is also folded, with no time limit.
            SinkLog.i(logTag, "connect play space: " + (System.currentTimeMillis() - mLastOptionTime));
            if (mLastOptionPlayInfo != null && mLastOptionPlayInfo.castType == 2 //连续弹窗处理，镜像忽略二次触发
                    && playInfo.castType == 2 &&
                    (playInfo.mimeType == 101 || playInfo.mimeType == 102) &&
                    (mLastOptionPlayInfo.mimeType == 101 || mLastOptionPlayInfo.mimeType == 102) &&
                    SinkUtils.isSameConnection(mLastOptionPlayInfo, playInfo)) {
                SinkLog.i(logTag, "connect same mirror cast");
                mSameCastInfo = playInfo;
            } else {
                // Clears any fold from an earlier prompt so userOption and stopConnect don't act
                // on a stale follow-up.
                mSameCastInfo = null;
                AuthResultBean authResultBean = preemptManager.authorize(preemptBean);
                if (authResultBean == null) {
                    SinkLog.i(logTag, "connect play ignore,never should be here");
                    return result;
                } else {
                    switch (authResultBean.authResult) {
                        case 200:
                            // Local pass-through replies are sent only for netType 101; other
                            // requests get no reply here.
                            if (preemptBean.netType == 101) {
                                HarassBean harassBean = new HarassBean();
                                harassBean.st = 2;
                                harassBean.std = 3;
                                sendLocalHarass(playInfo.sourceUid, playInfo.realSessionID, harassBean);
                            }
                            result = true;
                            break;
                        case 499:
                            // Starts the follow-up window used by the checks above; handleStop and
                            // userOption reset it.
                            mLastOptionPlayInfo = playInfo;
                            mLastOptionTime = System.currentTimeMillis();
                            SinkLog.i(logTag, "connect playInfo key: " + playInfo.getKey());
                            playInfos.put(playInfo.getKey(), playInfo);
                            preemptBeans.put(playInfo.getKey(), preemptBean);
                            if (preemptBean.netType == 101) {
                                HarassBean harassBean = new HarassBean();
                                harassBean.st = 1;
                                harassBean.std = 0;
                                sendLocalHarass(playInfo.sourceUid, playInfo.realSessionID, harassBean);
                            }
                            showOptionView(playInfo.getKey(), PreemptProcessor.ID_TYPE_PLAY);
                            break;
                        // 453 shows the tip and stops the play; any other unlisted code does
                        // nothing and returns false.
                        case 453:
                            if (preemptBean.netType == 101) {
                                HarassBean harassBean = new HarassBean();
                                harassBean.st = 3;
                                harassBean.std = 3;
                                sendLocalHarass(playInfo.sourceUid, playInfo.realSessionID, harassBean);
                            }
                            showBlackView(playInfo.getKey(), PreemptProcessor.ID_TYPE_PLAY);
                            stopConnect(playInfo);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Removes the first parked play whose session matches, and clears the follow-up window if that
     * play was the last prompted one.
     */
    public void handleStop(OutParameters playInfo) {
        if (playInfo == null || TextUtils.isEmpty(playInfo.getKey())) {
            SinkLog.w(logTag, "handleStop invalid input");
            return;
        }
        Iterator<String> iter = playInfos.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            OutParameters info = playInfos.get(key);
            if (SinkUtils.matchesSession(info.getKey(), playInfo)) {
                iter.remove();
                SinkLog.i(logTag, "handleStop remove playInfo " + info);
                if (mLastOptionPlayInfo != null &&
                        SinkUtils.matchesSession(info.getKey(), mLastOptionPlayInfo)) {
                    SinkLog.i(logTag, "handleStop remove equal mLastOptionPlayInfo");
                    mLastOptionPlayInfo = null;
                    mLastOptionTime = -1;
                }
                break;
            }
        }
    }

    /**
     * Resolves a request parked by connect or connectPlay; uuid must be the same key used there,
     * or the call returns after logging.
     */
    public void userOption(int choice, String uuid, int idType) {
        InputPreemptBean preemptBean = preemptBeans.get(uuid);
        if (preemptBean == null) {
            SinkLog.w(logTag, "userOption, can not find valid input preemptBean");
            return;
        }
        SinkLog.i(logTag, "userOption, option: " + choice);
        // The choice is stored before the id type is checked, so it is recorded even when the
        // matching user or play entry is later not found.
        if (choice == OPTION_ACCEPT) {
            PreemptSaver.getInstance(context).updateListType(preemptBean, 1);
        } else if (choice == OPTION_REJECT) {
            PreemptSaver.getInstance(context).updateListType(preemptBean, 2);
        } else {
            PreemptSaver.getInstance(context).updateListType(preemptBean, 3);
        }

        if (idType == PreemptProcessor.ID_TYPE_USER) {
            NetCastUserBean castUserBean = castUserBeans.get(uuid);
            if (castUserBean == null) {
                SinkLog.w(logTag, "userOption can not find valid castUserBean");
                return;
            }
            NetCastConnectBean netCastConnectBean = new NetCastConnectBean();
            netCastConnectBean.sid = castUserBean.sid;
            switch (choice) {
                case OPTION_ACCEPT:
                case OPTION_ACCEPT_ALT:
                    // Stores the accepted bean in PreemptManager, so later authorizations can
                    // compare new requests against it.
                    preemptManager.setInputPreemptBean(preemptBean);
                    netCastConnectBean.st = 2;
                    netCastConnectBean.std = 2;
                    IServerListener lis = ServerTaskManager.getInstance();
                    if (lis != null) {
                        ClientInfo clientInfo = new ClientInfo();
                        clientInfo.sourceType = SinkUtils.getDeviceTypeByCode(castUserBean.app_id);
                        clientInfo.icon = castUserBean.sicon;
                        clientInfo.name = castUserBean.sname;
                        clientInfo.clientID = castUserBean.sid;
                        lis.onConnect(0, clientInfo);
                    }
                    break;
                case OPTION_REJECT:
                case OPTION_REJECT_ALT:
                    netCastConnectBean.st = 3;
                    netCastConnectBean.std = 2;
                    break;
                case OPTION_REJECT_ONCE:
                    netCastConnectBean.st = 3;
                    netCastConnectBean.std = 1;
                    break;
                default:
                    break;
            }
            // Sent for every choice; an unknown choice sends the bean with only sid set.
            sendConnectBean(netCastConnectBean);
        } else if (idType == PreemptProcessor.ID_TYPE_PLAY) {
            OutParameters playInfo = playInfos.get(uuid);
            if (playInfo == null && mSameCastInfo == null) {
                SinkLog.w(logTag, "userOption can not find valid playInfo");
                return;
            }
            // A follow-up folded by connectPlay has no playInfos entry, so it stands in when the
            // uuid has none.
            if (playInfo == null && mSameCastInfo != null) {
                playInfo = mSameCastInfo;
            }
            boolean reject = false;
            HarassBean harassBean = new HarassBean();
            switch (choice) {
                case OPTION_ACCEPT:
                case OPTION_ACCEPT_ALT:
                    harassBean.st = 2;
                    harassBean.std = 2;
                    break;
                case OPTION_REJECT:
                case OPTION_REJECT_ALT:
                    harassBean.st = 3;
                    harassBean.std = 2;
                    reject = true;
                    break;
                case OPTION_REJECT_ONCE:
                    harassBean.st = 3;
                    harassBean.std = 1;
                    reject = true;
                    break;
                default:
                    break;
            }
            sendLocalHarass(playInfo.sourceUid, playInfo.realSessionID, harassBean);
            if (reject) {
                // Runs while mSameCastInfo is still set, so stopConnect also stops the folded
                // follow-up before the fields are cleared below.
                stopConnect(playInfo);
            } else {
                preemptManager.setInputPreemptBean(preemptBean);
                if (dispatcher != null) {
                    dispatcher.startCastAfterPreempt(playInfo);
                    // The folded follow-up starts as well, but only when it is a different object
                    // on the same connection.
                    if (playInfo != mSameCastInfo && SinkUtils.isSameConnection(playInfo, mSameCastInfo)) {
                        dispatcher.startCastAfterPreempt(mSameCastInfo);
                    }
                }
            }
            mLastOptionPlayInfo = null;
            mLastOptionTime = -1;
            mSameCastInfo = null;
        } else if (idType == PreemptProcessor.ID_TYPE_QUERY) {
            SinkLog.i(logTag, "userOption ID_TYPE_QUERY do nothing " + uuid);
        }
    }

    /**
     * Shows the choice view (type 100) only when the manager's model type is 2. With UI sessions
     * it pops inside the current business activity; with none it launches TipActivity.
     */
    private void showOptionView(String uuid, int idType) {
        int preemptMode = preemptManager.getModelType();
        if (preemptMode != 2) {
            SinkLog.w(logTag, "showOptionView ignore, preemptMode:" + preemptMode);
            return;
        }
        boolean hasUi = hasUiControl();
        if (hasUi) {
            // If UI sessions exist but the current activity is not a BusinessActivityEntity,
            // nothing is shown.
            if (LelinkManager.getInstance().iActivity instanceof BusinessActivityEntity) {
                BusinessEntity businessEntity = ((BusinessActivityEntity) LelinkManager.getInstance().iActivity).getBusinessEntity();
                if (businessEntity != null) {
                    businessEntity.popHarassView(100, uuid, idType);
                    SinkLog.i(logTag, "showOptionView pop new user view");
                }
            }
        } else {
            startTipActivity(1, 100, uuid, idType);
            SinkLog.i(logTag, "showOptionView start new user ac");
        }
    }

    /**
     * Shows the black-list tip (type 2) under the same model-type check, but rate-limited by a
     * stored "firstTime*count" record.
     */
    public void showBlackView(String uuid, int idType) {
        int preemptMode = preemptManager.getModelType();
        if (preemptMode != 2) {
            SinkLog.w(logTag, "showBlackView ignore, preemptMode:" + preemptMode);
            return;
        }
        boolean hasUi = hasUiControl();
        String connectRecord = Preference.getInstance().getBlackTipRecord();
        int blackCount = 0;
        long firstConnectFailTime = 0;
        // 记录格式为 "首次提示时间*提示次数"
        if (!TextUtils.isEmpty(connectRecord) && connectRecord.contains("*")) {
            String[] records = connectRecord.split("\\*");
            if (records.length > 1) {
                try {
                    firstConnectFailTime = Long.valueOf(records[0]);
                    blackCount = Integer.valueOf(records[1]);
                } catch (Exception e) {
                    // A parse failure keeps whatever was parsed before it, e.g. a good time with a
                    // bad count leaves the count at 0.
                    SinkLog.w(logTag, e);
                }
            }
        }
        boolean shouldPop = false;
        // At most 3 tips per hour counted from the first one. With a first tip at T (count 1),
        // tips at T+10s and T+20s raise the count to 3. T+30s shows nothing, and after T+60min the
        // record resets to now*1.
        if ((System.currentTimeMillis() - firstConnectFailTime) > (60 * 60 * 1000)) {
            firstConnectFailTime = System.currentTimeMillis();
            Preference.getInstance().setBlackTipRecord(firstConnectFailTime + "*" + 1);
            blackCount = 1;
            shouldPop = true;
        } else if ((System.currentTimeMillis() - firstConnectFailTime) < (500)) {
            SinkLog.w(logTag, "tip space less than 500ms");
        } else if (blackCount < 3) {
            shouldPop = true;
            blackCount++;
            Preference.getInstance().setBlackTipRecord(firstConnectFailTime + "*" + blackCount);
        }
        SinkLog.i(logTag, "onConnect blackCount: " + blackCount);
        if (shouldPop) {
            if (hasUi) {
                if (LelinkManager.getInstance().iActivity instanceof BusinessActivityEntity) {
                    BusinessEntity businessEntity = ((BusinessActivityEntity) LelinkManager.getInstance().iActivity).getBusinessEntity();
                    if (businessEntity != null) {
                        businessEntity.popHarassView(2, uuid, idType);
                        SinkLog.i(logTag, "onConnect pop black user view");
                    }
                }
            } else {
                startTipActivity(1, 2, uuid, idType);
                SinkLog.i(logTag, "onConnect start black user ac");
            }
        }
    }

    /**
     * Opens TipActivity with the given key, type, uuid and idType, either through StartAppUtil or
     * through a plain Intent.
     */
    private void startTipActivity(int key, int type, String uuid, int idType) {
        Intent intent = null;
        if (FeatureUtil.IS_HISENSE) {//海信设备通过 StartAppUtil 启动 Activity
            // Three broadcasts are sent before the launch; per the inline note they are needed to
            // leave the screensaver.
            ComponentTrigger.sendBroadcastSafely(context, new Intent("com" +
                    ".jamdeo.intent.SCREENSAVER_CANCEL"));//退出海信屏保需要发送多个广播
            ComponentTrigger.sendBroadcastSafely(context, new Intent("com.jamdeo.screensaver.intent.SCREENSAVER_CANCEL"));
            ComponentTrigger.sendBroadcastSafely(context, new Intent("com.jamdeo.intent.screensaver.INPUT_EVENT"));
            String params = buildStartupParams(key, type, uuid, idType);
            // The output of buildStartupParams is spliced into the startupUrl array, so it must be
            // comma-separated objects without brackets.
            String m = "{\"startupType\":4,\"startupUrl\":[{\"key\":\"startupType\",\"value\":1,\"type\":\"int\"},{\"key\":\"packageName\",\"value\":\"" + context.getPackageName() +
                    "\",\"type\":\"String\"},{\"key\":\"className\",\"value\":\"com.hpplay.sdk.sink.business.TipActivity\",\"type\":\"String\"}," +
                    params + ",{\"key\":\"vodParam\",\"value\":{\"category_ids\":[],\"title\":\"\",\"id\":0,\"filters\":[],\"typeCode\":0},\"type\":\"String\"}]}\n";
            SinkLog.i(logTag, "startActivity hisense param:" + m);
            if (FeatureUtil.isHisenseScreenSaverDreaming(context)) {//Hisense屏保退出时需要延时启动。
                if (handler == null) {
                    handler = new Handler();
                }
                // new Handler() binds to the calling thread's Looper, so the delayed task runs on
                // that thread 1200 ms later.
                handler.postDelayed(new HisenseStartTask(this, m), 1200);
            } else {
                StartAppUtil.getInstance().startApp(context, m);
            }
        } else {
            // The extras carry the same four values as the JSON path; FLAG_ACTIVITY_NEW_TASK is
            // needed because the context is not an Activity.
            intent = new Intent(context, TipActivity.class);
            intent.putExtra("type", key);
            intent.putExtra("showtype", type);
            intent.putExtra("id", uuid);
            intent.putExtra("idType", idType);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentTrigger.startActivitySafely(context, intent);
        }
    }

    /**
     * Builds four {key,value,type} JSON objects joined by commas. For example, uuid "a b" is
     * URL-encoded as "a+b" in the id object. Any exception yields an empty string.
     */
    private String buildStartupParams(int key, int type, String uuid, int idType) {
        String params = "";
        try {
            JSONObject typeJson = new JSONObject();
            typeJson.put("key", "type");
            typeJson.put("value", key);
            typeJson.put("type", "int");

            JSONObject showTypeJson = new JSONObject();
            showTypeJson.put("key", "showtype");
            showTypeJson.put("value", type);
            showTypeJson.put("type", "int");

            JSONObject idJson = new JSONObject();
            idJson.put("key", "id");
            idJson.put("value", URLEncoder.encode(uuid, "utf-8"));
            idJson.put("type", "String");

            JSONObject idTypeJson = new JSONObject();
            idTypeJson.put("key", "idType");
            idTypeJson.put("value", idType);
            idTypeJson.put("type", "int");

            params = typeJson.toString() + "," + showTypeJson.toString() + "," + idJson.toString() +
                    "," + idTypeJson.toString();
        } catch (Exception e) {
            SinkLog.w(logTag, e);
        }
        return params;
    }

    /**
     * Sends the connect result for cloud users through the app-wide PublicCastClient.
     */
    private void sendConnectBean(NetCastConnectBean connectBean) {
        PublicCastClient client = PublicCastClient.getInstanceFromApp();
        client.sendConnectMessage(connectBean);
    }

    /**
     * Sends the choice to the source over its pass connection; if no pass session or session id
     * exists for sourceUid, it only logs.
     */
    private void sendLocalHarass(String sourceUid, String sessionID, HarassBean harassBean) {
        PassConnection passConnection = session.getParser(context).getPassSession(sourceUid);
        if (passConnection == null || TextUtils.isEmpty(passConnection.sessionID)) {
            SinkLog.w(logTag, "connectLocal get passSessionID failed " + passConnection);
        } else {
            SinkLog.i(logTag, "connectLocal result: " + session.protocolParams.bridge.sendPassThroughData(sourceUid, PassDataBuilder.buildHarassData(context, sessionID, harassBean), 4));
        }
    }

    /**
     * Stops the play, and the folded follow-up if there is one, then reports the play's end.
     */
    private void stopConnect(OutParameters playInfo) {
        SinkLog.i(logTag, "stopConnect");
        // Recorded in stopPlayInfos before the bridge is asked to stop.
        session.protocolParams.stopPlayInfos.put(playInfo.getKey(), playInfo);
        if (mSameCastInfo != null) {
            session.protocolParams.stopPlayInfos.put(mSameCastInfo.getKey(), playInfo);
        }
        boolean hasUI = hasUiControl();
        if (hasUI) {//控制中不取消协议
            SinkLog.i(logTag, "stopConnect " + playInfo.getKey());
            session.protocolParams.bridge.stop(playInfo.getKey(), false);
            if (mSameCastInfo != null) {
                SinkLog.i(logTag, "stopConnect mSameCastInfo  " + mSameCastInfo.getKey());
                session.protocolParams.bridge.stop(mSameCastInfo.getKey(), false);
            }
        } else {//无控制端，协议断开，取消协议
            SinkLog.i(logTag, "stopConnect " + playInfo.getKey());
            session.protocolParams.bridge.stop(playInfo.getKey(), true);
            if (mSameCastInfo != null) {
                SinkLog.i(logTag, "stopConnect mSameCastInfo " + mSameCastInfo.getKey());
                session.protocolParams.bridge.stop(mSameCastInfo.getKey(), true);
            }
        }
        reportEnd(playInfo);
    }

    /**
     * Only audio, video and photo plays are reported; the video end is reported with zero counters
     * and times.
     */
    private void reportEnd(OutParameters playInfo) {
        if (playInfo == null) {
            SinkLog.i(logTag, "reportEnd ignore, invalid input");
            return;
        }
        SinkLog.i(logTag, "reportEnd");
        // Other types are not reported.
        switch (playInfo.mimeType) {
            case Bridge.MIMETYPE_AUDIO:
                SinkLog.i(logTag, "reportEnd MIMETYPE_AUDIO");
                CastDataReport.reportAudioEnd(playInfo);
                break;
            case Bridge.MIMETYPE_VIDEO:
                SinkLog.i(logTag, "reportEnd MIMETYPE_VIDEO");
                CastDataReport.reportVideoEnd(playInfo, 0, 0, 0L, 0L);
                break;
            case Bridge.MIMETYPE_PHOTO:
                CastDataReport.reportPhotoEnd(playInfo);
                SinkLog.i(logTag, "reportEnd MIMETYPE_PHOTO");
                break;
        }
    }

    /**
     * True when any UI control session exists; this decides between popping views in place and
     * launching TipActivity, and between keeping and cancelling the protocol on stop.
     */
    private boolean hasUiControl() {
        return session.protocolParams.uiSessions.size() > 0;
    }

    /**
     * Drops all parked requests, so later userOption calls for old ids return early, then releases
     * the manager.
     */
    public void release() {
        SinkLog.i(logTag, "release");
        castUserBeans.clear();
        playInfos.clear();
        preemptBeans.clear();
        if (preemptManager != null) {
            preemptManager.release();
        }
    }
}
