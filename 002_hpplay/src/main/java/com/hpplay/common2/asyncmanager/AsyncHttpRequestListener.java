/*
 * Called on the main thread with the same AsyncHttpParameter, out filled in.
 */
package com.hpplay.common2.asyncmanager;

public interface AsyncHttpRequestListener {
    void onRequestResult(AsyncHttpParameter parameter);
}
