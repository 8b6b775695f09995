/*
 * Provides a focusable tile that reports gaining focus to its listener, zooms on focus changes,
 * and draws a rounded focus border when enabled. When its item is type 3 with a non-empty appurl,
 * it registers itself with DownloadManager as that URL's download callback. It then shows the
 * inflated progress bar while the manager accepts it. Progress callbacks update the bar, and
 * completion installs the apk at the reported path and hides the bar.
 */
package com.hpplay.happyplay.aw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.listener.DownloadListener2;
import com.hpplay.happyplay.aw.manager.DownloadManager;
import com.hpplay.happyplay.aw.model.Report;
import com.hpplay.happyplay.aw.model.SubBean;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.DeviceUtil2;
import com.hpplay.happyplay.app.util.Logger;

public class ItemView extends FrameLayout implements View.OnFocusChangeListener, DownloadListener2 {
    private static final String TAG = "ItemView";
    /**
     * Zoom runs while this is >= 0, so the default 0 enables it; only a negative value turns it
     * off.
     */
    private int scaleStatus;
    /**
     * The border is drawn only when this is > 0, so the default 0 leaves it off.
     */
    private int borderStatus;
    private OnItemSelectedListener listener;
    private Paint paint;
    private MProgressbar progressBar;
    private SubBean.Item banner;

    public ItemView(Context context) {
        super(context);
        View view = inflate(context, R.layout.item_banner, this);
        paint = new Paint();
        setFocusable(true);
        setOnFocusChangeListener(this);
        progressBar = (MProgressbar) view.findViewById(R.id.progress);
        // Must run after progressBar is assigned, because it styles that view.
        initProgressColors();
    }

    public interface OnItemSelectedListener {
        public void onItemSelected(View view);
    }

    public void setOnItemSelectedLitener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setScaleStatus(int scaleStatus) {
        this.scaleStatus = scaleStatus;
    }

    public void setBorderStatus(int borderStatus) {
        this.borderStatus = borderStatus;
    }

    public void setBanner(SubBean.Item banner) {
        this.banner = banner;
        // type 3 marks an app item whose apk may be downloading
        if (this.banner != null && this.banner.type == 3 && !TextUtils.isEmpty(this.banner.appurl) && DownloadManager.getInstance().updateCallback(this.banner.appurl, this)) {
            progressBar.setVisibility(VISIBLE);
            return;
        }
        // Reached for a null banner, any other type, an empty appurl, or when updateCallback
        // returns false.
        progressBar.setVisibility(GONE);
    }

    public void refreshAppStatus(Report report) {
        // Passes this view as listener along with the report; the bar stays visible only when the
        // manager returns true.
        if (banner != null && banner.type == 3 && !TextUtils.isEmpty(banner.appurl) && DownloadManager.getInstance().downloadApkWithReport(banner.appurl, this, report)) {
            progressBar.setVisibility(VISIBLE);
            return;
        }
        progressBar.setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawFocusBorder(canvas);
    }

    private void drawFocusBorder(Canvas canvas) {
        // The border appears only while focused, so onFocusChange calls invalidate to add or
        // remove it.
        if (!hasFocus() || borderStatus <= 0) {
            return;
        }
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        RectF rectF = new RectF();
        // Insetting by 1.5 on every side, half the 3.0 stroke width, keeps the centred stroke
        // fully inside the view bounds.
        rectF.left = 1.5f;
        rectF.top = 1.5f;
        rectF.right = getWidth() - 1.5f;
        rectF.bottom = getHeight() - 1.5f;
        paint.setColor(DeviceUtil2.getFocusColor());
        paint.setStrokeWidth(3.0f);
        canvas.drawRoundRect(rectF, 6.0f, 6.0f, paint);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && listener != null) {
            listener.onItemSelected(v);
        }
        // invalidate is called only when zoom is enabled, so with zoom off the border is not
        // explicitly redrawn on focus change.
        if (scaleStatus >= 0) {
            if (hasFocus) {
                AppUtils.zoomIn(this);
            } else {
                AppUtils.zoomOut(this);
            }
            invalidate();
        }
    }

    @Override
    public void onComplete(String path) {
        Logger.d(TAG, "onComplete path: " + path);
        // The apk path goes to the installer first, and the bar is hidden afterwards.
        AppUtils.installApk(path);
        progressBar.setVisibility(GONE);
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onProgress(String url, long currentSize, long totalSize) {
        Logger.d(TAG, "onProgress currentSize: " + currentSize + " -- totalSize: " + totalSize);
        // The max is set on every callback before the progress, so each value is measured against
        // the latest reported total.
        progressBar.setMaxValue(totalSize);
        progressBar.setProgress(currentSize);
    }

    private void initProgressColors() {
        progressBar.setProgressColor(Color.parseColor("#ffb808"));
        progressBar.setBackgroundColor(Color.parseColor("#80ffffff"));
    }
}
