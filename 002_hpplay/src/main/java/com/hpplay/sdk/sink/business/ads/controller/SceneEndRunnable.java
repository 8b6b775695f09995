/*
 * Runnable that SceneImageCallback posts to end the scene ad through notifyEnd once its show time
 * is up.
 */
package com.hpplay.sdk.sink.business.ads.controller;

class SceneEndRunnable implements Runnable {
    final SceneADController controller;
    SceneEndRunnable(SceneADController controller){
        this.controller = controller;
    }
    @Override
    public void run() {
        controller.notifyEnd();
    }
}
