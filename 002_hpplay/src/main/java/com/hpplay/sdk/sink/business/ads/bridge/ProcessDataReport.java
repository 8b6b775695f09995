/*
 * Base for ad processors: subclasses create controllers through ADControllerFactory and act as the
 * ADListener those controllers call back. Each callback forwards to a static report method with
 * the stored parameters and ad id. That method reads the controller's effective bean and ad type:
 * 1000 goes to the main-ad reports, -1 is only logged, and other values take a sub-ad branch that
 * differs per event. Start and end also ping the bean's tracking URLs through ADRequest.
 * setParameters should run before any callback; otherwise parameters stay null and adId 0.
 */
package com.hpplay.sdk.sink.business.ads.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.hpplay.sdk.sink.bean.cloud.InteractiveBean;
import com.hpplay.sdk.sink.business.ads.ADListener;
import com.hpplay.sdk.sink.business.ads.bean.ADEffectiveBean;
import com.hpplay.sdk.sink.business.ads.cloud.ADRequest;
import com.hpplay.sdk.sink.business.ads.controller.BaseADController;
import com.hpplay.sdk.sink.cloud.PublicCastClient;
import com.hpplay.sdk.sink.cloud.SinkDataReport;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public abstract class ProcessDataReport extends ADControllerFactory implements ADListener {
    /**
     * Static, so it is shared by every instance; setParameters rewrites it, and all instances then
     * log with the id set last.
     */
    private static String logTag = "AD_ProcessDataReport";
    protected OutParameters parameters;
    protected ADReportListener listener;
    private Context context;

    public ProcessDataReport(Context context) {
        this.context = context;
    }

    private int adId = 0;

    /**
     * Stores the parameters and id used by every later report; adId 7 gives the tag
     * "AD_ProcessDataReport 7 ".
     */
    public void setParameters(OutParameters parameters, int adId) {
        this.parameters = parameters;
        this.adId = adId;
        logTag = "AD_ProcessDataReport" + " " + adId + " ";
    }

    public int getAdId() {
        return adId;
    }

    public void setListener(ADReportListener listener) {
        this.listener = listener;
    }

    @Override
    public void onADLoad(BaseADController controller) {
        reportADLoad(parameters, adId, controller);
    }

    @Override
    public void onADStart(BaseADController controller) {
        reportADStart(context, parameters, adId, controller);
    }

    @Override
    public void onADError(BaseADController controller, String error) {
        reportADError(parameters, adId, controller, error);
    }

    @Override
    public void onADEnd(BaseADController controller, int time) {
        reportADEnd(context, parameters, adId, controller, time);
    }

    /**
     * Only main type 1000 is sent to SinkDataReport as a completed request; sub ads are only
     * logged. The id is passed as a string, so 7 becomes "7".
     */
    public static void reportADLoad(OutParameters parameters, int adId, BaseADController controller) {
        SinkLog.i(logTag, "reportADLoad");
        ADEffectiveBean adEffectiveBean = controller.getEffectiveBean();
        int adType = controller.getAdType();
        if (adType == -1) {
            SinkLog.w(logTag, "onADLoad adType -1,never should be here");
        } else if (adType == 1000) {
            SinkLog.i(logTag, "onADLoad main");
            SinkDataReport.getInstance().onAdRequestComplete(parameters, adEffectiveBean.ads, adId + "", adEffectiveBean.creativeId, adEffectiveBean.type, adEffectiveBean.interactive);
        } else {
            SinkLog.i(logTag, "onADLoad sub");
        }
    }

    /**
     * Main ads are reported as shown with success true and an empty error. The sub branch requires
     * the bean's own adType to be 1001, not the controller's. Every type except -1 then pings purl
     * and each tpurl entry.
     */
    public static void reportADStart(Context context, OutParameters parameters, int adId, BaseADController controller) {
        SinkLog.i(logTag, "reportSuccess");
        ADEffectiveBean adEffectiveBean = controller.getEffectiveBean();
        int adType = controller.getAdType();
        if (adType == -1) {
            SinkLog.w(logTag, "onADStart adType -1,never should be here");
        } else {
            if (adType == 1000) {
                SinkLog.i(logTag, "onADStart main");
                SinkDataReport.getInstance().onMainAdShown(parameters, adEffectiveBean.ads, adId + "", adEffectiveBean.creativeId, adEffectiveBean.type, true, "", adEffectiveBean.interactive);
                // Interactive main ads also send an InteractiveBean to the casting source, which
                // needs a non-empty sourceUid to address it.
                if(adEffectiveBean.interactive ){
                    if (parameters != null && !TextUtils.isEmpty(parameters.sourceUid)) {
                        Session session = Session.getInstance();
                        InteractiveBean interactiveBean = new InteractiveBean();
                        interactiveBean.ads = adEffectiveBean.ads;
                        // appid carries the session id; creativeid and u are turned into strings
                        // by concatenation.
                        interactiveBean.appid = session.sessionId;
                        interactiveBean.creativeid = adEffectiveBean.creativeId + "";
                        interactiveBean.hid = session.getHid();
                        interactiveBean.u = session.getUid(context) + "";
                        PublicCastClient.getInstanceFromApp().sendInteractive(parameters.sourceUid, interactiveBean);
                    } else {
                        SinkLog.i(logTag, "onADLoad has no source uid");
                    }
                }
            } else if (adEffectiveBean.adType == 1001) {
                SinkLog.i(logTag, "onADStart sub");
                SinkDataReport.getInstance().onSubAdShown(parameters, adEffectiveBean.ads, adId + "", adEffectiveBean.creativeId, adEffectiveBean.type, true, "", adEffectiveBean.interactive);
            }
            // purl is passed without a null check, unlike tpurl.
            ADRequest.reportShowAD(adEffectiveBean.purl, context);
            if (adEffectiveBean.tpurl != null) {
                for (String url : adEffectiveBean.tpurl) {
                    ADRequest.reportShowAD(url, context);
                }
            }
        }
    }

    /**
     * Errors reuse the shown reports with success false and the error text: main for type 1000,
     * sub for any other type except -1.
     */
    public static void reportADError(OutParameters parameters, int adId, BaseADController controller, String error) {
        SinkLog.i(logTag, "reportError");
        ADEffectiveBean adEffectiveBean = controller.getEffectiveBean();
        int adType = controller.getAdType();
        if (adType == -1) {
            SinkLog.w(logTag, "onADError adType -1,never should be here");
        } else if (adType == 1000) {
            SinkLog.i(logTag, "onADError main");
            SinkDataReport.getInstance().onMainAdShown(parameters, adEffectiveBean.ads, adId + "", adEffectiveBean.creativeId, adEffectiveBean.type, false, error, adEffectiveBean.interactive);
        } else {
            SinkDataReport.getInstance().onSubAdShown(parameters, adEffectiveBean.ads, adId + "", adEffectiveBean.creativeId, adEffectiveBean.type, false, error, adEffectiveBean.interactive);
            SinkLog.i(logTag, "onADError sub");
        }
    }

    /**
     * Only main ads get an end report with the watch time; sub ads are only logged.
     */
    public static void reportADEnd(Context context, OutParameters parameters, int adId, BaseADController controller, int time) {
        SinkLog.i(logTag, "reportEnd");
        ADEffectiveBean adEffectiveBean = controller.getEffectiveBean();
        int adType = controller.getAdType();
        if (adType == -1) {
            SinkLog.w(logTag, "onADEnd adType -1,never should be here");
        } else {
            if (adType == 1000) {
                SinkLog.i(logTag, "onADEnd main");
                SinkDataReport.getInstance().onMainAdEnd(parameters, adEffectiveBean.ads, adId + "", adEffectiveBean.creativeId, adEffectiveBean.type,
                        time, adEffectiveBean.interactive);
            } else {
                SinkLog.i(logTag, "onADEnd sub");
            }
            // End pings need a positive watch time, so an ad ended at 0 reports to no tpurl2
            // address.
            if (time > 0 && adEffectiveBean.tpurl2 != null) {
                for (String url : adEffectiveBean.tpurl2) {
                    ADRequest.reportEndAD(context, url, time);
                }
            }
        }
    }

    /**
     * By default every key is ignored; subclasses that handle keys override this method.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        return false;
    }

}
