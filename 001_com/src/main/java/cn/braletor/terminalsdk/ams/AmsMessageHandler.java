/*
 * Runs on the main looper and turns AmsClient's messages into actions. 2002 starts the HTTP auth.
 * 2000 delivers onSuccess. 2001 checks the result's channel and version lists before showing an
 * error. 1000 delivers onError. 1001 asks the error window to show. Each delivery to the listener
 * removes it from the client's map, so only the first result of a run reaches it.
 */
package cn.braletor.terminalsdk.ams;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.braletor.terminalsdk.ams.wigdets.AmsShowErrorWindow;
import cn.braletor.terminalsdk.base.config.Constant;
import cn.braletor.terminalsdk.base.utils.Lg;
import cn.braletor.terminalsdk.base.utils.SharePrefUtils;
import cn.braletor.terminalsdk.bean.AmsAuthResultBean;

import java.util.List;

 final  class AmsMessageHandler implements Handler.Callback {
     final AmsClient client;

    AmsMessageHandler(AmsClient client) {
        this.client = client;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Returning false lets the Handler's own handleMessage run after this callback as well.
        if (msg != null) {
            switch (msg.what) {
                case 2000: {

                    AmsAuthResultBean amsAuthResultBean;
                    if (msg.obj != null) {
                        amsAuthResultBean = (AmsAuthResultBean) msg.obj;
                    } else {
                        // A missing bean is reported as onSuccess(0, "0").
                        amsAuthResultBean = new AmsAuthResultBean();
                        amsAuthResultBean.setCode(0);
                        amsAuthResultBean.setLevel(0);
                        amsAuthResultBean.setMessage("0");
                    }

                    Lg.d(AmsClient.TAG, "responseCode ---->>>>" + amsAuthResultBean.getCode());
                    String str = amsAuthResultBean.getMessage();

                    // An empty message falls back to the code, so code 4001 with no text becomes
                    // "code:4001".
                    String msg1 = (str != null && !str.equals("")) ? str : "code:" + amsAuthResultBean.getCode();

                    if (client.hashMap.get(client.keyName) != null) {
                        AmsAuthLisitener lisitener = (AmsAuthLisitener) client.hashMap.get(client.keyName);
                        lisitener.onSuccess(amsAuthResultBean.getCode(), msg1);
                        client.hashMap.remove(client.keyName);
                    }

                    break;
                }

                case 2002:
                    client.amsAuth();
                    break;

                case 2001: {

                    AmsAuthResultBean amsbean;
                    if (msg.obj != null) {
                        amsbean = (AmsAuthResultBean) msg.obj;

                    } else {
                        amsbean = new AmsAuthResultBean();
                        amsbean.setCode(0);
                        amsbean.setLevel(0);
                        amsbean.setMessage("0");
                    }
                    Lg.d(AmsClient.TAG, "ChannelCode ------>" + amsbean.getChannelCode());
                    Lg.d(AmsClient.TAG, "Version ------>" + amsbean.getVersion());

                    // The error is shown only when every list that is present contains a match.
                    // Channel codes are compared with the stored preference string, and versions
                    // with Constant.getVersionName(). Example: channels ["A","B"] with "B" stored,
                    // and versions ["1.0"] while the app is "2.0", gives i=1, j=0, so code 0 is
                    // reported as success.
                    if (amsbean.getChannelCode() != null && amsbean.getChannelCode().size() > 0
                            && amsbean.getVersion() != null && amsbean.getVersion().size() > 0) {
                        int i = 0;
                        int j = 0;
                        // Each entry re-reads the same preference, and i stays 1 once any entry
                        // matches.
                        for (String str : (List<String>) amsbean.getChannelCode()) {
                            String chnnelStr = SharePrefUtils.getString("cibnkey1024", "");
                            Log.d(AmsClient.TAG, "chnnelStr ------>" + chnnelStr);
                            Log.d(AmsClient.TAG, "getChannelCode ------>" + str);
                            if (str.equals(chnnelStr)) {
                                i = 1;
                            }
                        }

                        for (String s : (List<String>) amsbean.getVersion()) {
                            Log.d(AmsClient.TAG, "getVersionName ------>" + Constant.getVersionName());
                            Log.d(AmsClient.TAG, "s ------>" + s);
                            if (s.equals(Constant.getVersionName())) {
                                j = 1;
                            }
                        }
                        Lg.d(AmsClient.TAG, "i ------>" + i + "--------j----------->" + j);
                        if (i == 1 && j == 1) {
                            client.judgeLevel(amsbean);
                        } else {
                            amsbean.setCode(0);
                            client.setMsg(2000, amsbean);
                        }
                    } else if (amsbean.getVersion() != null && amsbean.getVersion().size() > 0) {
                        int j = 0;
                        for (String s : (List<String>) amsbean.getVersion()) {
                            Log.d(AmsClient.TAG, "getVersionName ------>" + Constant.getVersionName());
                            Log.d(AmsClient.TAG, "s ------>" + s);

                            if (s.equals(Constant.getVersionName())) {
                                j = 1;
                            }
                        }
                        Lg.d(AmsClient.TAG, "i ------>" + j);
                        if (j == 0) {
                            amsbean.setCode(0);
                            client.setMsg(2000, amsbean);
                        } else {
                            client.judgeLevel(amsbean);
                        }
                    } else if (amsbean.getChannelCode() != null && amsbean.getChannelCode().size() > 0) {
                        int i = 0;
                        for (String str : (List<String>) amsbean.getChannelCode()) {
                            String chnnelStr = SharePrefUtils.getString("cibnkey1024", "");
                            Log.d(AmsClient.TAG, "chnnelStr ------>" + chnnelStr);

                            Log.d(AmsClient.TAG, "getChannelCode ------>" + str);
                            if (str.equals(chnnelStr)) {
                                i = 1;
                            }
                        }
                        Lg.d(AmsClient.TAG, "i ------>" + i);
                        if (i == 0) {
                            // Unlike the other no-match branches, the code is not reset here, so
                            // onSuccess receives the failure code, such as 4004.
                            client.setMsg(2000, amsbean);
                        } else {
                            client.judgeLevel(amsbean);
                        }
                    } else {
                        // With neither list present, the level alone decides what to do.
                        client.judgeLevel(amsbean);
                    }

                    break;
                }

                case 1000: {
                    // The delayed task is posted before the listener check, so it runs even when
                    // no listener is registered.
                    Runnable r = new AmsErrorDelayedTask(this);
                    this.client.mHandler.postDelayed(r, 3000);
                    String error;
                    if (msg.obj != null) {
                        error = (String) msg.obj;
                    } else {
                        // A null error text is replaced with a fixed message before it is logged
                        // and passed to onError.
                        error = " AmsAuth is error";
                    }
                    Lg.d(AmsClient.TAG, "error ---->>>>" + error);
                    if (this.client.hashMap.get(this.client.keyName) != null) {
                        AmsAuthLisitener lisitener = (AmsAuthLisitener) this.client.hashMap.get(this.client.keyName);
                        lisitener.onError(error);
                        this.client.hashMap.remove(this.client.keyName);
                    }

                    break;
                }

                case 1001:
                    // Reached through AmsClient.setShowMsg, 3000 ms after that call.
                    AmsShowErrorWindow.getInstance().isShow();


                    break;
            }
        }
        return false;
    }
}
