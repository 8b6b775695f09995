/*
 * Receives the load, start and end events of an ad processor together with its ad id.
 */
package com.hpplay.sdk.sink.business.ads.bridge;

public interface ADReportListener {

    void onADLoad(ProcessDataReport processDataReport, int adId);

    void onADStart(ProcessDataReport processDataReport, int adId);

    void onADEnd(ProcessDataReport processDataReport, int adId);
}
