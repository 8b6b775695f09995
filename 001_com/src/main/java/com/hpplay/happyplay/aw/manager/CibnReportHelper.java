/*
 * Drives a third-party terminal SDK. init2 initialises it with the app channel, identifyAms runs
 * its AMS authorisation 200 ms later, and reportUrl passes a cast's title and URL to its player
 * client. The outcome of the authorisation is only logged, and the class keeps no state of its
 * own.
 */
package com.hpplay.happyplay.aw.manager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.braletor.terminalsdk.TerminalsSdk;
import cn.braletor.terminalsdk.ams.AmsAuthLisitener;
import cn.braletor.terminalsdk.ams.AmsClient;
import cn.braletor.terminalsdk.bean.PlayerClientBean;
import cn.braletor.terminalsdk.player.PlayerClient;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.ChannelUtil;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.sdk.sink.api.CastInfo;

/**
 * 与CIBN相关的功能逻辑，包括初始化CIBNSDK，进行ams鉴权，上报播放地址
 */
public class CibnReportHelper {
    public static final String LOG_TAG = "CIBNReportHelper";

    //初始化CIBNSDK
    public static void init2(Context context) {
        Logger.d(LOG_TAG, "CIBN SDK init");
        TerminalsSdk.getInstance().init(context, ChannelUtil.channel);
    }

    //请求ams鉴权
    public static void identifyAms() {
        Logger.d(LOG_TAG, "identifyAms: request AMS identify result");
        // new Handler() binds to the calling thread's Looper, so identifyAms must be called from a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runAmsAuth();
            }
        }, 200);
    }

    private static void runAmsAuth() {
        // Any exception thrown while starting the authorisation is logged and swallowed, so it
        // does not escape the posted Runnable.
        try {
            AmsClient.getInstance().initAmsAuth(AppUtils.getAppContext(), new AmsAuthLisitener() {
                @Override
                public void onSuccess(int responseCode, String message) {
                    Logger.d(LOG_TAG, "identifyAms: CIBN Ams identify success, responseCode:" + responseCode + ",message: " + message);
                }

                @Override
                public void onError(String message) {
                    Logger.d(LOG_TAG, "identifyAms: CIBN Ams identify fail, error message: " + message);
                }
            });
        } catch (Exception e) {
            Logger.e(LOG_TAG, e.toString());
        }
    }

    //上传播放地址
    public static void reportUrl(CastInfo castInfo) {
        Logger.d(LOG_TAG, "reportUrl: upload url to CIBN");
        PlayerClient playerClient = PlayerClient.getInstance();
        // Nothing is reported when the SDK returns no player client or castInfo is null.
        if (playerClient != null && castInfo != null) {
            PlayerClientBean playerClientBean = new PlayerClientBean();
            if (!TextUtils.isEmpty(castInfo.mediaTitle)) {
                playerClientBean.setVname(castInfo.mediaTitle);
            } else {
                // When there is no media title, the localised default push title is sent instead.
                playerClientBean.setVname(AppUtils.getStringRes(R.string.aw_default_push_title));
            }
            playerClient.setVideoDisc(playerClientBean);
            // The start position passed along with the URL is always 0.
            playerClient.setPlayDataSource(castInfo.url, 0L);
        }
    }
}
