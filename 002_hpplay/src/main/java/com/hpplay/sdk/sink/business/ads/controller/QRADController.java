/*
 * Shows a QR-code overlay. show() reports onADLoad and builds a LinearLayout panel, placed by the
 * bean's lpos and filled in one of three styles, then hands a QRBitmapTask to AsyncManager, whose
 * result reaches a QRLoadListener. That listener attaches the panel, calls notifyStart and, unless
 * keepVisible is set, posts hideRunnable to end the ad after vmill ms. A null bitmap goes to
 * notifyError, which reports an error and then ends the ad. release() ends a shown ad, recycles
 * the bitmap and cancels the pending hide.
 */
package com.hpplay.sdk.sink.business.ads.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.SinkUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class QRADController extends BaseADController{
    private final String tag = "AD_QRADController";
    /**
     * Kept for building the child views in buildView and the fill methods.
     */
    private Context context;

    /**
     * These three are package-visible because QRLoadListener and the Picasso callbacks read and
     * set them directly.
     */
    ImageView qrView;
    TextView titleView;
    /**
     * Owned by this controller: release() recycles it and clears the reference.
     */
    Bitmap qrBitmap;

    /**
     * startTimeMillis is set in notifyStart, so notifyEnd can report how long the ad was shown.
     */
    private long startTimeMillis = -1;
    /**
     * shown tells release() whether it must end the ad. ended stops notifyEnd from reporting
     * onADEnd twice. show() resets ended, so the controller can be shown again.
     */
    private boolean shown = false;
    private boolean ended = false;
    /**
     * These are the default panel margins, with a larger bottom margin. setMargins replaces them,
     * and styleType 1 replaces them with 40/30/40/30 inside buildView.
     */
    private int marginLeft = SinkUtils.scaleWidth(66);
    private int marginTop = SinkUtils.scaleWidth(66);
    private int marginRight = SinkUtils.scaleWidth(66);
    private int marginBottom = SinkUtils.scaleWidth(146);

    /**
     * Created in the constructor and set to null by release(). QRLoadListener checks it for null,
     * so a bitmap that arrives after release neither starts the ad nor schedules the hide.
     */
    Handler handler;
    /**
     * A single instance is kept so that release() can remove exactly the callback that
     * QRLoadListener posted.
     */
    Runnable hideRunnable = new QRADEndTask(this);

    public QRADController(Context context) {
        super(context);
        this.context = context;
        // A Handler made with no Looper binds to the calling thread's looper, so the controller
        // has to be constructed on a thread that has one.
        handler = new Handler();
    }

    @Override
    public void show() {
        super.show();
        SinkLog.i(tag, "showAD ");
        shown = true;
        ended = false;
        // onADLoad fires before any view exists; onADStart follows only once the QR bitmap has
        // been produced and the panel attached.
        if (listener != null) {
            listener.onADLoad(this);
        }
        buildView();
    }

    /**
     * Only a layout built afterwards is affected, because buildView reads these fields when show()
     * runs. For styleType 1, buildView overwrites them.
     */
    public void setMargins(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    private void buildView() {
        // With no bean, nothing is built and no start or error is reported. shown is already true,
        // though, so release() still reports onADEnd with -1.
        if (effectiveBean == null) {
            return;
        }
        LinearLayout qrLayout = new LinearLayout(context);
        qrLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams linearParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Done before the switch, so the switch below picks up the styleType 1 margins.
        if (effectiveBean.styleType == 1) {
            setMargins(SinkUtils.scaleWidth(40), SinkUtils.scaleWidth(30), SinkUtils.scaleWidth(40), SinkUtils.scaleWidth(30));
        }
        // lpos walks a 3x3 grid row by row: 1 to 3 top, 4 to 6 middle, 7 to 9 bottom, each left,
        // centre, right. Any other value falls into the top-left case. A margin is applied only on
        // a side that touches a parent edge; for example, 5 gets none and 9 gets right and bottom.
        switch (effectiveBean.lpos) {
            case 1:
            default:
                linearParams.addRule(ALIGN_PARENT_LEFT);
                linearParams.addRule(ALIGN_PARENT_TOP);
                linearParams.leftMargin = marginLeft;
                linearParams.topMargin = marginTop;
                break;
            case 2:
                linearParams.addRule(CENTER_HORIZONTAL);
                linearParams.addRule(ALIGN_PARENT_TOP);
                linearParams.topMargin = marginTop;
                break;
            case 3:
                linearParams.addRule(ALIGN_PARENT_RIGHT);
                linearParams.addRule(ALIGN_PARENT_TOP);
                linearParams.topMargin = marginTop;
                linearParams.rightMargin = marginRight;
                break;
            case 4:
                linearParams.addRule(ALIGN_PARENT_LEFT);
                linearParams.addRule(CENTER_VERTICAL);
                linearParams.leftMargin = marginLeft;
                break;
            case 5:
                linearParams.addRule(CENTER_IN_PARENT);
                break;
            case 6:
                linearParams.addRule(ALIGN_PARENT_RIGHT);
                linearParams.addRule(CENTER_VERTICAL);
                linearParams.rightMargin = marginRight;
                break;
            case 7:
                linearParams.addRule(ALIGN_PARENT_LEFT);
                linearParams.addRule(ALIGN_PARENT_BOTTOM);
                linearParams.leftMargin = marginLeft;
                linearParams.bottomMargin = marginBottom;
                break;
            case 8:
                linearParams.addRule(CENTER_HORIZONTAL);
                linearParams.addRule(ALIGN_PARENT_BOTTOM);
                linearParams.bottomMargin = marginBottom;
                break;
            case 9:
                linearParams.addRule(ALIGN_PARENT_RIGHT);
                linearParams.addRule(ALIGN_PARENT_BOTTOM);
                linearParams.rightMargin = marginRight;
                linearParams.bottomMargin = marginBottom;
                break;
        }

        // styleType 1 gets the titled background card. Otherwise an empty surl gives the plain
        // panel and any surl gives the background-image panel.
        if (effectiveBean.styleType == 1) {
            fillBackgroundTitleQrLayout(qrLayout);
        } else if (TextUtils.isEmpty(effectiveBean.surl)) {
            fillQrLayout(qrLayout);
        } else {
            fillBackgroundQrLayout(qrLayout);
        }

        // The panel is attached to this view only in QRLoadListener, once the bitmap exists, so
        // nothing appears if QR generation returns null.
        QRBitmapTask task = new QRBitmapTask(this);
        QRLoadListener listener = new QRLoadListener(this, qrLayout, linearParams);
        AsyncManager.getInstance().exeCallable(task, listener);
    }

    /**
     * Plain panel: a padded, rounded background around a 190x190 QR image, with an optional title
     * above or below it.
     */
    private void fillQrLayout(LinearLayout qrLayout) {
        int padding = SinkUtils.scaleWidth(22);
        qrLayout.setPadding(padding, padding, padding, padding);
        Drawable transPanBg = DrawableUtils.createDrawableNoStroke(SinkUtils.scaleWidth(10), Color.parseColor("#80464646"));
        SinkUtils.setBackground(qrLayout, transPanBg);

        // A title is built only for a non-empty txt with tpos 2 or 8. Any other tpos shows the QR
        // image alone.
        if (!TextUtils.isEmpty(effectiveBean.txt) && (effectiveBean.tpos == 2 || effectiveBean.tpos == 8)) {
            titleView = new TextView(context);
            titleView.setText(effectiveBean.txt);
            titleView.setTextColor(Color.parseColor("#ffffff"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(20));
            titleView.setIncludeFontPadding(false);
        }

        qrView = new ImageView(context);
        qrView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        LinearLayout.LayoutParams qrLp = new LinearLayout.LayoutParams(SinkUtils.scaleWidth(190), SinkUtils.scaleWidth(190));
        if (titleView != null) {
            qrLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The order of the addView calls puts the title above (tpos 2) or below (tpos 8) the
            // QR image. The 7-unit gap goes on whichever view is added second.
            if (effectiveBean.tpos == 2) {
                qrLayout.addView(titleView, tlp);
                qrLp.topMargin = SinkUtils.scaleWidth(7);
                qrLayout.addView(qrView, qrLp);
            } else if (effectiveBean.tpos == 8) {
                qrLayout.addView(qrView, qrLp);
                tlp.topMargin = SinkUtils.scaleWidth(7);
                qrLayout.addView(titleView, tlp);
            }
        } else {
            qrLayout.addView(qrView, qrLp);
        }
    }

    /**
     * Background-image panel: a 244x330 RelativeLayout that the surl image fills, with a 156x156
     * QR view centred along its bottom, 17 units up. The QR view stays INVISIBLE until
     * QRBackgroundCallback runs.
     */
    private void fillBackgroundQrLayout(LinearLayout qrLayout) {
        SinkLog.i(tag, "createBgQRView");
        RelativeLayout bglayout = new RelativeLayout(context);
        LinearLayout.LayoutParams bgLp = new LinearLayout.LayoutParams(SinkUtils.scaleWidth(244), SinkUtils.scaleWidth(330));
        qrLayout.addView(bglayout, bgLp);

        ImageView bgimage = new ImageView(context);
        bgimage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams bglp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bglayout.addView(bgimage, bglp);

        qrView = new ImageView(context);
        RelativeLayout.LayoutParams qrView_rp = new RelativeLayout.LayoutParams(SinkUtils.scaleWidth(156), SinkUtils.scaleWidth(156));
        qrView_rp.addRule(ALIGN_PARENT_BOTTOM);
        qrView_rp.addRule(CENTER_HORIZONTAL);
        qrView_rp.bottomMargin = SinkUtils.scaleWidth(17);
        bglayout.addView(qrView, qrView_rp);
        qrView.setVisibility(INVISIBLE);
        // NO_CACHE and NO_STORE make Picasso neither read nor write its memory cache for this
        // image.
        Picasso.with(context).load(effectiveBean.surl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .fit()
                .centerInside()
                .into(bgimage, new QRBackgroundCallback(this));
    }

    /**
     * Titled card: a 585x226 RelativeLayout with the surl image as background. A 188x188 QR view
     * is vertically centred 20 units from the left, and the title sits at left margin 226 near the
     * bottom. Both stay INVISIBLE until QRTitleCallback runs.
     */
    private void fillBackgroundTitleQrLayout(LinearLayout qrLayout) {
        SinkLog.i(tag, "createBgTitleQRView");
        RelativeLayout bglayout = new RelativeLayout(context);
        LinearLayout.LayoutParams bgLp = new LinearLayout.LayoutParams(SinkUtils.scaleWidth(585), SinkUtils.scaleWidth(226));
        qrLayout.addView(bglayout, bgLp);

        ImageView bgimage = new ImageView(context);
        bgimage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams bglp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bglayout.addView(bgimage, bglp);

        if (effectiveBean != null && !TextUtils.isEmpty(effectiveBean.txt)) {
            String showTitle = effectiveBean.txt;
            // For example, a 20-character txt is cut to its first 13 characters; a txt of 13 or
            // fewer is shown whole.
            if (showTitle.length() > 13) {
                showTitle = showTitle.substring(0, 13);
            }
            titleView = new TextView(context);
            titleView.setText(showTitle);
            titleView.setTextColor(Color.WHITE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(26));
            titleView.setIncludeFontPadding(false);

            RelativeLayout.LayoutParams titleView_rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleView_rp.addRule(ALIGN_PARENT_LEFT);
            titleView_rp.addRule(ALIGN_PARENT_BOTTOM);
            titleView_rp.bottomMargin = SinkUtils.scaleWidth(19);
            titleView_rp.leftMargin = SinkUtils.scaleWidth(226);
            bglayout.addView(titleView, titleView_rp);
            titleView.setVisibility(INVISIBLE);
        }
        qrView = new ImageView(context);
        RelativeLayout.LayoutParams qrViewRp = new RelativeLayout.LayoutParams(SinkUtils.scaleWidth(188), SinkUtils.scaleWidth(188));
        qrViewRp.addRule(CENTER_VERTICAL);
        qrViewRp.leftMargin = SinkUtils.scaleWidth(20);
        bglayout.addView(qrView, qrViewRp);
        qrView.setVisibility(INVISIBLE);
        String imageUrl = effectiveBean.surl;
        Picasso.with(context).load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .fit()
                .centerInside()
                .into(bgimage, new QRTitleCallback(this));
    }

    /**
     * The start time is taken here, when the panel has just been attached, so the duration
     * notifyEnd reports counts display time, not bitmap generation time.
     */
    final void notifyStart() {
        SinkLog.i(tag, "makeStart");
        startTimeMillis = System.currentTimeMillis();
        if (listener != null) {
            listener.onADStart(this);
        }
    }

    /**
     * The error is always followed by notifyEnd, so the listener sees onADError and then onADEnd.
     * Because no start was recorded, the duration is -1.
     */
    final void notifyError() {
        SinkLog.i(tag, "makeError");
        if (listener != null) {
            String errorCode = "208011";
            listener.onADError(this, errorCode);
        }
        notifyEnd();
    }

    /**
     * Needs a listener: with none, ended stays false, so a later call can still report. The
     * duration is rounded to whole seconds, for example 7,499 ms gives 7 and 7,500 ms gives 8. The
     * timed hide and release() can both reach this method, and the ended flag keeps the second
     * call silent.
     */
    final void notifyEnd() {
        if (!ended) {
            if (listener != null) {
                SinkLog.i(tag, "makeADEnd");
                ended = true;
                // A positive start time means notifyStart ran for this show. It is reset after
                // use, so a value left over from an earlier show is not reused.
                if (startTimeMillis > 0) {
                    long endTime = System.currentTimeMillis();
                    long duration = endTime - startTimeMillis;
                    int durationInt = Math.round((float) duration / 1000.0f);
                    listener.onADEnd(this, durationInt);
                    startTimeMillis = -1;
                } else {
                    listener.onADEnd(this, -1);
                }
            }
        }
    }

    @Override
    public int getAdType() {
        return effectiveBean.adType;
    }

    @Override
    public boolean isSkippable() {
        return false;
    }

    /**
     * The ad is ended before the bitmap is recycled. Setting handler to null stops a late
     * QRLoadListener result from starting the ad or scheduling another end.
     */
    @Override
    public void release() {
        SinkLog.i(tag, "release");
        if (shown) {
            notifyEnd();
        }
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
        if (handler != null) {
            handler.removeCallbacks(hideRunnable);
            handler = null;
        }
    }
}
