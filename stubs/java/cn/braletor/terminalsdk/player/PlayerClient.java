package cn.braletor.terminalsdk.player;

import cn.braletor.terminalsdk.base.utils.Lg;
import cn.braletor.terminalsdk.bean.PlayerClientBean;

/**
 * Stand-in for the licence provider SDK's play report. Its server can't be had: the video's
 * description and address are kept and logged, and sent nowhere.
 */
public class PlayerClient {
    private static final String TAG = "PlayerClient";
    private static PlayerClient sInstance;
    private PlayerClientBean videoDisc;

    public static synchronized PlayerClient getInstance() {
        if (sInstance == null) {
            sInstance = new PlayerClient();
        }
        return sInstance;
    }

    public void setVideoDisc(PlayerClientBean bean) {
        videoDisc = bean;
    }

    public void setPlayDataSource(String url, long position) {
        Lg.d(TAG, "play " + (videoDisc == null ? "" : videoDisc.getVname()) + " " + url + " at " + position);
    }
}
