/*
 * Runnable that QRLoadListener posts to end the QR ad through notifyEnd once vmill ms have passed.
 */
package com.hpplay.sdk.sink.business.ads.controller;

class QRADEndTask implements Runnable {
    final QRADController controller;
    QRADEndTask(QRADController controller){
        this.controller = controller;
    }
    @Override
    public void run() {
        controller.notifyEnd();
    }
}
