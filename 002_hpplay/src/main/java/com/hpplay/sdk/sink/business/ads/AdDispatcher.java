/*
 * Schedules a main ad and an optional sub ad inside a given RelativeLayout and shows each through
 * a controller made by an ADControllerFactory. showAd checks the ad data and posts mainAdLoadTask
 * after the main ad's showt seconds. loadAd turns the data into an ADEffectiveBean, and startAd
 * adds a full-size controller to the container and shows it. Controllers report back through the
 * ADListener methods here, which forward each event to the outer listener and use the main ad's
 * start or end to post subAdLoadTask. When loading fails, an EmptyADController carrying the bean
 * goes to the outer listener's onADError and then onADEnd, and release tears everything down until
 * the next showAd.
 */
package com.hpplay.sdk.sink.business.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.business.ads.bean.ADEffectiveBean;
import com.hpplay.sdk.sink.business.ads.bridge.ADControllerFactory;
import com.hpplay.sdk.sink.business.ads.controller.BaseADController;
import com.hpplay.sdk.sink.business.ads.controller.EmptyADController;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Ad types: 1000 is the main ad, 1001 the sub ad.
public class AdDispatcher implements ADListener {
    private static final String tag = "AD_ADDispatcher";
    /**
     * Every controller added to the container since the last showAd. showAd clears it and release
     * sets it to null; releaseController does not remove entries, so ended controllers stay listed
     * until release.
     */
    List<BaseADController> controllers = new ArrayList<>();
    /**
     * True from a main ad start with a valid sub creative until subAdLoadTask runs or release
     * clears it; while true, release reports the sub ad as not shown.
     */
    boolean subAdStarted;
    RelativeLayout container;
    private Context context;
    private ADControllerFactory controllerFactory;
    private ADListener listener;
    /**
     * Ad data from the latest showAd, read again later by the delayed tasks and the callbacks, so
     * it has to stay set while ads run.
     */
    private ADBean.DataBean currentAd;
    /**
     * Set when the main ad's controller reports an error; onADEnd then releases the whole
     * dispatcher instead of scheduling the sub ad.
     */
    private boolean mainAdError = false;
    /**
     * Copied into every bean that loadAd builds for this showAd call.
     */
    private boolean preload = false;
    /**
     * Makes release run its teardown once; showAd resets it.
     */
    private boolean released = false;

    /**
     * Posted by hasAd. Returns early once release has set controllers to null, so a late run does
     * not add a controller to a dropped list.
     */
    private Runnable mainAdLoadTask = new Runnable() {
        @Override
        public void run() {
            if (controllers == null || container == null) {
                SinkLog.i(tag, "run already release");
                return;
            }
            loadAd(1000, "208008");
        }
    };

    /**
     * Clears subAdStarted before loading, so a later release no longer reports the sub ad as
     * unshown; loadAd reports its own failure if the sub ad cannot start.
     */
    private Runnable subAdLoadTask = new Runnable() {
        @Override
        public void run() {
            subAdStarted = false;
            loadAd(1001, "208009");
        }
    };
    private Handler handler;

    /**
     * The Handler binds to the calling thread's Looper, so both load tasks and all controller
     * creation run on that thread.
     */
    public AdDispatcher(Context context, RelativeLayout container, ADControllerFactory factory) {
        handler = new Handler();
        this.context = context;
        this.container = container;
        this.controllerFactory = factory;
    }

    public void setListener(ADListener listener) {
        this.listener = listener;
    }

    public boolean showAd(ADBean.DataBean ad) {
        return showAd(ad, false);
    }

    /**
     * Resets all per-ad state so the dispatcher can be reused after release, recreating the list
     * and handler that release nulls. A true result only means the main load was posted, not that
     * the ad showed.
     */
    public boolean showAd(ADBean.DataBean ad, boolean preload) {
        this.currentAd = ad;
        this.preload = preload;
        mainAdError = false;
        released = false;
        subAdStarted = false;
        if (controllers == null) {
            controllers = new ArrayList<>();
        } else {
            controllers.clear();
        }
        if (handler == null) {
            handler = new Handler();
        }
        boolean isValid = isAdValid(ad);
        return hasAd(isValid);
    }

    /**
     * Delay is showt seconds turned into milliseconds: showt 3 gives 3000 ms, and 0 queues the
     * task for the next pass of the looper.
     */
    private boolean hasAd(boolean isValid) {
        if (isValid && handler != null) {
            handler.postDelayed(mainAdLoadTask, currentAd.showt * 1000);
            return true;
        }
        SinkLog.w(tag, "showAD has no valid ad");
        return false;
    }

    public ADBean.DataBean getCurrentAd() {
        return currentAd;
    }

    /**
     * True once a controller exists and show() was called; whether it loads arrives later through
     * the ADListener callbacks.
     */
    public boolean startAd(ADEffectiveBean bean) {
        BaseADController controller = createController(bean);
        if (controller != null) {
            controller.show();
            return true;
        }
        return false;
    }

    /**
     * Returns null without touching the container when there is no factory or the factory yields
     * null. Otherwise the controller gets the bean, reports to this dispatcher, fills the
     * container and is tracked so release can remove it.
     */
    public BaseADController createController(ADEffectiveBean bean) {
        BaseADController controller = null;
        if (controllerFactory != null) {
            controller = controllerFactory.createController(bean);
        }
        if (controller != null) {
            controller.setBackgroundColor(Color.TRANSPARENT);
            controller.setEffectiveBean(bean);
            controller.setListener(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(controller, params);
            controllers.add(controller);
        }
        return controller;
    }

    public static ADEffectiveBean createEffectiveBean(ADBean.DataBean ad) {
        return createEffectiveBean(ad, false);
    }

    /**
     * Copies the main creative into a type 1000 bean. Returns null for null data or an empty surl,
     * which sends loadAd to createInvalidEffectiveBean for its failure report; jts, jinx and jtxt
     * are copied only when ijp is 1.
     */
    public static ADEffectiveBean createEffectiveBean(ADBean.DataBean ad, boolean preload) {
        ADEffectiveBean bean = null;
        if (ad != null) {
            bean = new ADEffectiveBean();
            bean.ads = ad.ads;
            bean.itcEnabled = ad.itc == 1;
            bean.adType = 1000;
            bean.creativeId = ad.cid;
            if (ad.subCreative != null) {
                bean.subCreativeId = ad.subCreative.cid;
            }
            bean.vmill = ad.vmill;
            bean.md5 = ad.md5;
            bean.st = ad.st;
            bean.et = ad.et;
            if (TextUtils.isEmpty(ad.surl)) {
                SinkLog.i(tag, "createEffectiveBean empty surl");
                bean = null;
            } else {
                bean.surl = ad.surl.trim();
                bean.txt = ad.txt;
                bean.tpos = ad.tpos;
                bean.showt = ad.showt;
                bean.purl = ad.purl;
                bean.tpurl = ad.tpurl;
                bean.tpurl2 = ad.tpurl2;
                bean.pt = ad.pt;
                bean.is = ad.is;
                if (ad.sd != null) {
                    bean.sdEffective = ad.sd.ef;
                }
                bean.lse = ad.lse;
                bean.fs = ad.fs;
                bean.preload = preload;
                bean.creativeType = ad.t;
                bean.tips = ad.tips;
                bean.spos = ad.spos;
                if (ad.ijp == 1) {
                    bean.jts = ad.jts;
                    bean.jinx = ad.jinx;
                    bean.jtxt = ad.jtxt;
                }
            }

        }
        return bean;
    }

    /**
     * Builds a type 1001 bean from subCreative while keeping the parent's ads, itc, cid and vmill.
     * Returns null when there is no sub creative, its cid is -1, or the URL it needs is empty:
     * curl when t is 3 with lst 1, where surl is optional, and surl otherwise.
     */
    public static ADEffectiveBean createSubEffectiveBean(ADBean.DataBean ad, boolean preload) {
        ADEffectiveBean bean = null;
        if (ad != null && ad.subCreative != null && ad.subCreative.cid != -1) {
            bean = new ADEffectiveBean();
            bean.ads = ad.ads;
            bean.itcEnabled = ad.itc == 1;
            bean.adType = 1001;
            bean.creativeId = ad.cid;
            ADBean.DataBean.SubCreativeBean subAd = ad.subCreative;
            bean.subCreativeId = subAd.cid;
            bean.lpos = subAd.lpos;
            bean.vmill = ad.vmill;
            bean.md5 = subAd.md5;
            bean.st = subAd.st;
            bean.et = subAd.et;
            bean.lqt = subAd.lqt;
            if (subAd.t == 3 && subAd.lst == 1) {
                if (TextUtils.isEmpty(subAd.curl)) {
                    SinkLog.i(tag, "createSubEffectiveBean empty curl");
                    bean = null;
                } else {
                    if (!TextUtils.isEmpty(subAd.surl)) {
                        bean.surl = subAd.surl.trim();
                    }
                    bean.curl = subAd.curl.trim();
                }
            } else {
                if (TextUtils.isEmpty(subAd.surl)) {
                    bean = null;
                    SinkLog.i(tag, "createSubEffectiveBean empty surl");
                } else {
                    bean.surl = subAd.surl.trim();
                }
            }
            if (bean != null) {
                bean.txt = subAd.txt;
                bean.tpos = subAd.tpos;
                bean.showt = subAd.showt;
                bean.purl = subAd.purl;
                bean.tpurl = subAd.tpurl;
                bean.tpurl2 = subAd.tpurl2;
                bean.preload = preload;
                bean.creativeType = subAd.t;
                bean.lst = subAd.lst;
            }
        }
        return bean;
    }

    /**
     * Builds a bean only to describe a failure, so it skips the URL checks of the two builders
     * above; for 1001 vmill comes from the sub creative instead of the parent. Returns null for
     * null data, a missing sub creative or a type other than 1000 and 1001, and callers set that
     * null on the EmptyADController as it is.
     */
    private ADEffectiveBean createInvalidEffectiveBean(ADBean.DataBean ad, int type) {
        ADEffectiveBean bean = null;
        if (ad == null) {
            SinkLog.w(tag, "createInvalidEffectiveBean invalid input");
        } else {
            if (type == 1000) {
                bean = new ADEffectiveBean();
                bean.ads = ad.ads;
                bean.itcEnabled = ad.itc == 1;
                bean.adType = 1000;
                bean.creativeId = ad.cid;
                if (ad.subCreative != null) {
                    bean.subCreativeId = ad.subCreative.cid;
                }
                bean.vmill = ad.vmill;
                bean.md5 = ad.md5;
                bean.st = ad.st;
                bean.et = ad.et;
                bean.surl = ad.surl.trim();
                bean.txt = ad.txt;
                bean.tpos = ad.tpos;
                bean.showt = ad.showt;
                bean.purl = ad.purl;
                bean.tpurl = ad.tpurl;
                bean.tpurl2 = ad.tpurl2;
                bean.pt = ad.pt;
                bean.is = ad.is;
                if (ad.sd != null) {
                    bean.sdEffective = ad.sd.ef;
                }
                bean.lse = ad.lse;
                bean.fs = ad.fs;
                bean.creativeType = ad.t;
                bean.spos = ad.spos;
                bean.tips = ad.tips;

            } else if (type == 1001) {
                if (ad.subCreative != null) {
                    bean = new ADEffectiveBean();
                    bean.ads = ad.ads;
                    bean.itcEnabled = ad.itc == 1;
                    bean.adType = 1001;
                    bean.creativeId = ad.cid;
                    ADBean.DataBean.SubCreativeBean subAd = ad.subCreative;
                    bean.subCreativeId = subAd.cid;
                    bean.lpos = subAd.lpos;
                    bean.vmill = subAd.vmill;
                    bean.md5 = subAd.md5;
                    bean.st = subAd.st;
                    bean.et = subAd.et;
                    bean.lqt = subAd.lqt;
                    if (subAd.t == 3 && subAd.lst == 1) {
                        bean.curl = subAd.curl;
                    } else {
                        bean.surl = subAd.surl;
                    }
                    bean.txt = subAd.txt;
                    bean.tpos = subAd.tpos;
                    bean.showt = subAd.showt;
                    bean.purl = subAd.purl;
                    bean.tpurl = subAd.tpurl;
                    bean.tpurl2 = subAd.tpurl2;
                    bean.creativeType = subAd.t;
                    bean.lst = subAd.lst;
                } else {
                    SinkLog.w(tag, "createInvalidEffectiveBean has no sub ad");
                }

            } else {
                SinkLog.w(tag, "createInvalidEffectiveBean invalid ad type " + type);
            }
        }
        return bean;
    }

    /**
     * Forwards only; loading needs no local state change.
     */
    @Override
    public void onADLoad(BaseADController controller) {
        SinkLog.i(tag, "onADLoad " + controller);
        if (listener != null) {
            listener.onADLoad(controller);
        }
    }

    @Override
    public void onADStart(BaseADController controller) {
        SinkLog.i(tag, "onADStart " + controller);
        if (listener != null) {
            listener.onADStart(controller);
        }
        // Only the main ad's start decides the sub ad. subAdStarted is set for any valid sub
        // creative whatever its lt, so release can report a sub ad that never loaded.
        if (controller.getEffectiveBean().adType == 1000) {
            boolean subValid = isSubAdValid(currentAd.subCreative);
            // lt 2: the sub ad is loaded once the main ad has started
            if (subValid && currentAd.subCreative.lt == 2 && handler != null) {
                handler.postDelayed(subAdLoadTask, currentAd.subCreative.showt * 1000);
            }
            if (!subValid) {
                SinkLog.i(tag, "onADStart showAD has no valid sub ad");
            } else {
                subAdStarted = true;
            }
        }
    }

    /**
     * Forwards progress unchanged to the outer listener.
     */
    @Override
    public void onADProgress(BaseADController controller, int progress) {
        SinkLog.i(tag, "onADPatch " + controller);
        if (listener != null) {
            listener.onADProgress(controller, progress);
        }
    }

    @Override
    public void onADError(BaseADController controller, String error) {
        SinkLog.i(tag, "onADError " + controller);
        if (listener != null) {
            listener.onADError(controller, error);
        }
        // Only a main ad error changes how onADEnd behaves; sub ad errors are forwarded and
        // nothing more.
        if (controller.getEffectiveBean().adType == 1000) {
            mainAdError = true;
        }
    }

    /**
     * Forwards first, then either releases everything after a main ad error or, for a main ad with
     * lt 1, posts subAdLoadTask after the sub creative's showt seconds and removes just the ended
     * controller from the container.
     */
    @Override
    public void onADEnd(BaseADController controller, int endType) {
        SinkLog.i(tag, "onADEnd " + controller);
        ADEffectiveBean bean = controller.getEffectiveBean();
        if (listener != null) {
            listener.onADEnd(controller, endType);
        }
        if (mainAdError) {
            release();
        } else {
            // lt 1: the sub ad is loaded once the main ad has ended
            if (currentAd != null && handler != null && bean != null && bean.adType == 1000 && isSubAdValid(currentAd.subCreative) && currentAd.subCreative.lt == 1) {
                handler.postDelayed(subAdLoadTask, currentAd.subCreative.showt * 1000);
            }
            releaseController(controller);
        }
    }

    /**
     * The main ad needs ef 1, surl with non-blank text and, when t is 2, an md5. A surl of only
     * spaces passes the first emptiness check but fails the trimmed one.
     */
    private boolean isAdValid(ADBean.DataBean ad) {
        return ad != null && ad.ef == 1 && !TextUtils.isEmpty(ad.surl) && !TextUtils.isEmpty(ad.surl.trim())
                && !(ad.t == 2 && TextUtils.isEmpty(ad.md5));
    }

    /**
     * Tests rules in order and logs the first one broken: data present, ef 1, md5 present for t 2,
     * lst 1 for t 3, and lt neither 0 nor 3.
     */
    private boolean isSubAdValid(ADBean.DataBean.SubCreativeBean subCreativeBean) {
        if (subCreativeBean == null) {
            SinkLog.i(tag, "isSubADValid invalid sub ad data");
        } else if (subCreativeBean.ef != 1) {
            SinkLog.i(tag, "isSubADValid unEffective");
        } else if (subCreativeBean.t == 2 && TextUtils.isEmpty(subCreativeBean.md5)) {
            SinkLog.i(tag, "isSubADValid empty video md5");
        } else if (subCreativeBean.t == 3 && subCreativeBean.lst != 1) {
            SinkLog.i(tag, "isSubADValid invalid lst value");
        } else if (subCreativeBean.lt == 0 || subCreativeBean.lt == 3) {
            SinkLog.i(tag, "isSubADValid invalid lt");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Shared by both tasks: builds the bean for the type, starts it, and on any failure sends the
     * given code to onADError and then end type 0 to onADEnd. Those go straight to the outer
     * listener, not through this class's callbacks, so mainAdError stays false and a failed main
     * ad never schedules the sub ad.
     */
    private void loadAd(int type, String errorCode) {
        SinkLog.i(tag, "loadAD type: " + type);
        // No ad data means nothing to report, so it returns without calling the listener.
        if (currentAd == null) {
            return;
        }
        ADEffectiveBean bean = null;
        boolean loadResult = false;
        if (type == 1000) {
            bean = createEffectiveBean(currentAd, preload);
        } else {
            bean = createSubEffectiveBean(currentAd, preload);
        }
        if (bean != null) {
            loadResult = startAd(bean);
        } else {
            SinkLog.w(tag, "loadAD ad bean invalid");
            // Keeps a bean for the failure report so the listener can still see which creative
            // failed.
            bean = createInvalidEffectiveBean(currentAd, type);
        }
        if (!loadResult) {
            SinkLog.i(tag, "loadAD failed: " + errorCode);
            BaseADController controller = new EmptyADController(context);
            controller.setEffectiveBean(bean);
            if (listener != null) {
                listener.onADError(controller, errorCode);
                listener.onADEnd(controller, 0);
            }
        }
    }

    /**
     * A controller with no parent counts as already removed and is skipped, so one removed in
     * onADEnd is not released again when release walks the list.
     */
    private void releaseController(BaseADController controller) {

        if (controller == null) {
            return;
        }
        if (controller.getParent() == null) {
            SinkLog.i(tag, "releaseADController ignore, controller has no parent");
        } else {
            SinkLog.i(tag, "releaseADController removeADController");
            controller.release();
            ViewGroup parent = (ViewGroup) controller.getParent();
            if (parent != null) {
                parent.removeView(controller);
            }
        }
    }

    /**
     * Order matters: the unshown sub ad is reported while currentAd and the listener are still
     * usable, then controllers are released and the list dropped, and both tasks are removed
     * before the handler is nulled so neither runs later.
     */
    public void release() {
        if (released) {
            SinkLog.i(tag, "release ignore");
            return;
        }
        SinkLog.i(tag, "release");
        // A sub ad counted as started but never loaded is reported through an EmptyADController
        // with code 208010 and end type 0.
        if (subAdStarted) {
            subAdStarted = false;

            if (currentAd != null && currentAd.subCreative != null) {
                SinkLog.i(tag, "release need report sub ad unShown");
                ADEffectiveBean bean = createInvalidEffectiveBean(currentAd, 1001);
                BaseADController controller = new EmptyADController(context);
                controller.setEffectiveBean(bean);
                if (listener != null) {
                    listener.onADError(controller, "208010");
                    listener.onADEnd(controller, 0);
                }
            }
        }
        released = true;

        if (controllers != null) {
            Iterator<BaseADController> iterator = controllers.iterator();
            while (iterator.hasNext()) {
                BaseADController controller = iterator.next();
                releaseController(controller);
                iterator.remove();
            }
            controllers = null;
        }
        if (handler != null) {
            handler.removeCallbacks(subAdLoadTask);
            handler.removeCallbacks(mainAdLoadTask);
            handler = null;
        }
    }
}
