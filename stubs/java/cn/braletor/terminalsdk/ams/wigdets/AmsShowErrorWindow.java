package cn.braletor.terminalsdk.ams.wigdets;

import android.content.Context;
import android.util.Log;

import cn.braletor.terminalsdk.bean.AmsAuthResultBean;

/**
 * Stand-in for the licence provider SDK's overlay that tells the user a licence was refused. The
 * overlay is not rebuilt: it keeps the result it was given and logs when it would show. Nothing
 * closes it, so a close listener is kept and not called.
 */
public class AmsShowErrorWindow {
    private static final String TAG = "AmsShowErrorWindow";
    private static AmsShowErrorWindow sInstance;
    private AmsAuthResultBean result;
    private CloseListener closeListener;

    public interface CloseListener {
        void onClose();
    }

    public static synchronized AmsShowErrorWindow getInstance() {
        if (sInstance == null) {
            sInstance = new AmsShowErrorWindow();
        }
        return sInstance;
    }

    public void init(Context context, AmsAuthResultBean bean) {
        init(context, bean, false);
    }

    public void init(Context context, AmsAuthResultBean bean, boolean closeable) {
        result = bean;
        Log.w(TAG, "licence refused: " + bean.getCode() + " " + bean.getMessage() + (closeable ? " (closeable)" : ""));
    }

    public boolean isShowDialog() {
        return result != null;
    }

    public void isShow() {
        if (result != null) {
            Log.w(TAG, "showing: " + result.getMessage());
        }
    }

    public void closeShield(CloseListener listener) {
        closeListener = listener;
    }
}
