/*
 * Passes an incoming message to the UI handler as what 1, but only when a non-null listener is
 * registered for its opt. Delivery then happens on that handler's thread.
 */
package com.hpplay.sdk.sink.im;

//消息转发
class MessageForwarder extends ImMessageListener {

    final ConnectionManager client;

    MessageForwarder(ConnectionManager client) {
        this.client = client;
    }

    @Override
    public void onMsg(long opt, String msg) {
        super.onMsg(opt, msg);

        if (client.listenerMap.containsKey(opt)) {
            if (client.listenerMap.get(opt) != null) {
                ImMessage message = new ImMessage(opt, msg);
                client.uiHandler.obtainMessage(1, message).sendToTarget();
            }
        }
    }
}
