/*
 * Called on the main thread with the same upload parameter, out filled in.
 */
package com.hpplay.common2.asyncmanager;

public interface AsyncUploadFileListener {
    void onRequestResult(AsyncUploadFileParameter parameter);
}
