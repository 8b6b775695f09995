/*
 * Runs a two-step authorization and reports its result to one registered listener. initAmsAuth
 * stores the listener and starts device auth. On success, amsAuth sends an HTTP request, and
 * distinguishAuthCode turns the JSON reply into a result bean. The bean is posted to a main-looper
 * handler, where AmsMessageHandler either calls the listener or passes it to judgeLevel, which
 * drives AmsShowErrorWindow. The listener is removed after its first callback.
 */
package cn.braletor.terminalsdk.ams;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.braletor.terminalsdk.ams.wigdets.AmsShowErrorWindow;
import cn.braletor.terminalsdk.base.BaseUrl;
import cn.braletor.terminalsdk.base.ChnnelCibn;
import cn.braletor.terminalsdk.base.config.Constant;
import cn.braletor.terminalsdk.base.jni.HttpRequest;
import cn.braletor.terminalsdk.base.utils.Lg;
import cn.braletor.terminalsdk.bean.AmsAuthResultBean;
import cn.braletor.terminalsdk.tms.DeviceAuthMethod;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import org.json.JSONObject;

public class AmsClient {
    private static volatile AmsClient amsClient = null;
    private Context context;
    final static String TAG = AmsClient.class.getSimpleName();
    /**
     * The only key ever used in hashMap, so the map holds at most one listener;
     * distinguishAuthCode also compares this value.
     */
    String keyName = "amsAuthKey_cibn";
    HashMap hashMap = new HashMap();

    /**
     * Bound to the main looper, so every listener callback and error-window call reached through
     * it runs on the main thread.
     */
    Handler mHandler;

    /**
     * AmsMessageHandler and the other callback classes match these codes as literals, so changing
     * one here means changing them there too.
     */
    private final int RSEQUEST_SUCCESS = 2000;
    private final int RSEQUEST_FAILE = 2001;

    private final int RSEQUEST_SUCCESS_START = 2002;

    private final int RSEQUEST_ERROR = 1000;
    private final int RSEQUEST_ISSHOW = 1001;


    public AmsClient() {
        mHandler = new Handler(Looper.getMainLooper(), new AmsMessageHandler(this));
    }

    public static AmsClient getInstance() {
        if (amsClient == null) {
            synchronized (AmsClient.class) {
                if (amsClient == null) {
                    amsClient = new AmsClient();
                }
            }
        }
        return amsClient;
    }


    public void initAmsAuth(Context context, AmsAuthLisitener lisitener) {
        this.context = context;
        // A null listener leaves any earlier one in place.
        if (lisitener != null) {
            hashMap.put(keyName, lisitener);
        }
        DeviceAuthMethod.getInstance().deviceAuth(new AmsAuthCallback(this));
    }


    final synchronized void amsAuth() {
        HttpRequest.getInstance().excute("comcaAmsAuth", BaseUrl.utermUrl, new AmsHttpListener(this));
    }


    /**
     * 解析信息
     */
    final void distinguishAuthCode(String response) {

        // These defaults mean an empty or unparseable reply still ends up as a success with code 0
        // and level 0.
        AmsAuthResultBean amsAuthResultBean = new AmsAuthResultBean();
        amsAuthResultBean.setCode(0);
        amsAuthResultBean.setMessage("认证成功");
        amsAuthResultBean.setLevel(0);

        if (response != null && !response.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(response);

                if (jsonObject.has("code")) {
                    amsAuthResultBean.setCode(jsonObject.getInt("code"));
                }
                if (jsonObject.has("version") && jsonObject.getString("version") != null &&
                        !jsonObject.getString("version").equals("")) {
                    // version and channelCode arrive as JSON array text and are parsed into
                    // List<String> by fastjson.
                    amsAuthResultBean.setVersion(JSON.parseArray(jsonObject.getString("version"), String.class));
                }

                if (jsonObject.has("level")) {
                    amsAuthResultBean.setLevel(jsonObject.getInt("level"));
                }

                if (jsonObject.has("message") && jsonObject.getString("message") != null &&
                        !jsonObject.getString("message").equals("")) {
                    amsAuthResultBean.setMessage(jsonObject.getString("message"));
                }
                if (jsonObject.has("channelCode") && jsonObject.getString("channelCode") != null &&
                        !jsonObject.getString("channelCode").equals("")) {
                    amsAuthResultBean.setChannelCode(JSON.parseArray(jsonObject.getString("channelCode"), String.class));

                }
            } catch (Exception e) {
                // Fields set before the failing one are kept, so a partly valid reply is still
                // reported.
                e.printStackTrace();
            }
        }

        int code = amsAuthResultBean.getCode();
        String appcode = ChnnelCibn.setPackageName();
        //指定的 appcode 或 keyName 跳过鉴权，直接按成功处理
        if(appcode != null && (appcode.equals("cn.braletor.ott")||appcode.equals("cn.braletor.paysdk"))|| keyName.equals("amsAuthKey_leshi")){
            setMsg(RSEQUEST_SUCCESS, amsAuthResultBean);
        }else{
            // Any code not listed here sends no message, so the listener gets no callback for it.
            switch (code) {
                case 0:
                case 4001:
                case 4002:
                case 4003:
                case 5001:
                    setMsg(RSEQUEST_SUCCESS, amsAuthResultBean);
                    break;
                case 4004:
                case 4005:
                case 4006:
                    // Failure codes go to handler case 2001, which checks channel and version
                    // before judgeLevel decides whether to show the error window.
                    setMsg(RSEQUEST_FAILE, amsAuthResultBean);
                    break;
            }
        }
    }

    /**
     * handler发送消息
     */
    final void setMsg(int code, Object obj) {
        Message message = new Message();
        message.obj = obj;
        message.what = code;
        mHandler.sendMessage(message);
    }

    public boolean isShowDialog() {
        return AmsShowErrorWindow.getInstance().isShowDialog();
    }

    public void setShowMsg() {
        // After 3000 ms, message 1001 asks AmsShowErrorWindow.isShow on the main thread.
        mHandler.sendEmptyMessageDelayed(RSEQUEST_ISSHOW, 3000);
    }

    /**
     * 根据level处理鉴权结果
     */
    final void judgeLevel(AmsAuthResultBean amsAuthResultBean) {
        Log.d(TAG, "judgeLevel ---->" + amsAuthResultBean.getCode() + amsAuthResultBean.getMessage());

        // Level 1 shows the window with a shield only while Constant.showFirstLevel is false, and
        // then sets the flag. The next level-1 result is reported as success instead. Every other
        // level clears the flag and shows the window: levels 2 and 3 without the extra flag, and
        // the default case, including level 0, with a shield listener.
        switch (amsAuthResultBean.getLevel()) {
            case 1:
                if (Constant.showFirstLevel == true) {
                    toSendSuccessMessage(amsAuthResultBean);
                } else {
                    Constant.showFirstLevel = true;
                    AmsShowErrorWindow.getInstance().init(context, amsAuthResultBean, true);
                    AmsShowErrorWindow.getInstance().closeShield(new AmsFirstLevelShieldListener(this,amsAuthResultBean));
                }

                break;
            case 2:
                Constant.showFirstLevel = false;
                AmsShowErrorWindow.getInstance().init(context, amsAuthResultBean);

                break;
            case 3:
                Constant.showFirstLevel = false;
                AmsShowErrorWindow.getInstance().init(context, amsAuthResultBean);
                break;
            default:
                Constant.showFirstLevel = false;

                AmsShowErrorWindow.getInstance().init(context, amsAuthResultBean, true);
                AmsShowErrorWindow.getInstance().closeShield(new AmsDefaultShieldListener(this,amsAuthResultBean));

                break;
        }

    }

    final void toSendSuccessMessage(AmsAuthResultBean amsAuthResultBean) {
        // The code is forced to 0 first, so the fallback text is always "code:0".
        amsAuthResultBean.setCode(0);
        String str = amsAuthResultBean.getMessage();
        String msg = (str != null && !str.equals("")) ? str : "code:" + amsAuthResultBean.getCode();

        if (hashMap.get(keyName) != null) {
            AmsAuthLisitener lisitener = (AmsAuthLisitener) hashMap.get(keyName);
            lisitener.onSuccess(amsAuthResultBean.getCode(), msg);
            hashMap.remove(keyName);
        }

    }

    /**
     * amstype 为 5002 时重新发起 ams 鉴权，否则解析返回结果
     */
    public void unknownAmsAuth(int code, String response, int amstype) {
        Log.d(TAG, "result ---->>" + code + "---response---->>" + response + "--------type-------->>" + amstype);

        // An empty response only logs and sends no message, so the listener is not called.
        if (TextUtils.isEmpty(response)) {
            Log.e(TAG, "unknownAmsAuth onSucess --> " + "response is null or empty !!!");
        } else {
            Lg.d(TAG, "unknownAmsAuth onSuccess --> " + response);
            // Type 5002 starts the HTTP auth request again instead of parsing this response.
            if (amstype == 5002) {
                amsAuth();
            } else {
                distinguishAuthCode(response);
            }
        }
    }


    public void setAuthLisitener(AmsAuthLisitener lisitener) {
        if (lisitener != null) {
            hashMap.put(keyName, lisitener);
        }
    }

}
