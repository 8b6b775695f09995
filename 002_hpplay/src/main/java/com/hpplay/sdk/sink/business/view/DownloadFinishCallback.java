/*
 * Single-method callback that receives an integer download result code.
 */
package com.hpplay.sdk.sink.business.view;

public interface DownloadFinishCallback {
    public void onDownloadFinish(int i);
}
