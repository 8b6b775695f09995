/*
 * Nine callbacks: start and stop, named close and error events, warnings, messages, a code/value
 * result, header key-values and detailed progress.
 */
package com.hpplay.sdk.sink.proxy;

/**
 * Events of a proxied HTTP exchange.
 */
public interface ProxyEventHandler {

    void onStart();

    void onStop();

    void onClose(String eventName);

    void onError(String eventName);

    void onWarning(String message);

    void onMessage(String param);

    void onResult(int code, int value, String message);

    void onHeaderEvent(String eventName, String key, String value);

    void onProgress(String eventName, String eventType, float progress, String state, String message, String details);
}
