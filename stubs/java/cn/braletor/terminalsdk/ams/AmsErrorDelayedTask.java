package cn.braletor.terminalsdk.ams;

import cn.braletor.terminalsdk.ams.wigdets.AmsShowErrorWindow;

/**
 * Stand-in for the licence provider SDK's task run 3 s after a licence error: it shows the refusal
 * notice when one is up.
 */
final class AmsErrorDelayedTask implements Runnable {
    final AmsMessageHandler handler;

    AmsErrorDelayedTask(AmsMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (AmsShowErrorWindow.getInstance().isShowDialog()) {
            AmsShowErrorWindow.getInstance().isShow();
        }
    }
}
