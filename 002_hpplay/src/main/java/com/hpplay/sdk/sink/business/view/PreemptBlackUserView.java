/*
 * Shows a bottom-centred button whose text places a connecting device's label between resource
 * strings. The label is drawn smaller through CustomVerticalCenterSpan, and a later part is
 * coloured. show rebuilds the button, loads its background from an image path, focuses it,
 * attaches the click listener and fills the text from PreemptManager's connecting record. dismiss
 * only hides the view. handleKeyEvent lets BACK flip a visible device manager view out of switch
 * mode.
 */
package com.hpplay.sdk.sink.business.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.business.preempt.PreemptManager;
import com.hpplay.sdk.sink.business.preempt.bean.InputPreemptBean;
import com.hpplay.sdk.sink.business.preempt.bean.PreemptBean;
import com.hpplay.sdk.sink.store.PreemptSaver;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SinkUtils;

public class PreemptBlackUserView extends RelativeLayout {
    private final String TAG = "PT_BlackUserLayout";
    /**
     * Created once in initView but added to the layout only in show, which removes all children
     * first so repeated calls never stack buttons.
     */
    Button blackUserButton;
    PreemptDeviceManagerView deviceManagerView;
    InputPreemptBean inputBean;
    Context context;

    public PreemptBlackUserView(Context context) {
        this(context, null);
    }

    public PreemptBlackUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public PreemptBlackUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The view starts GONE, and nothing appears until show.
     */
    private void initView() {
        context = getContext();
        blackUserButton = new Button(context);
        blackUserButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(30));
        blackUserButton.setTextColor(Color.WHITE);
        blackUserButton.setPadding(SinkUtils.scaleWidth(41), SinkUtils.scaleWidth(28), SinkUtils.scaleWidth(41), SinkUtils.scaleWidth(30));
        blackUserButton.setBackgroundColor(Color.TRANSPARENT);
        blackUserButton.setTextColor(Color.WHITE);
        blackUserButton.setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    /**
     * A saved record that PreemptSaver matches to the input takes precedence over the input. The
     * label falls back from name to mac to ip, and an empty result leaves the button text as it
     * was.
     */
    public void updateDeviceInfo(InputPreemptBean inputBean) {
        this.inputBean = inputBean;
        PreemptBean bean = inputBean;
        PreemptBean tmpBean = PreemptSaver.getInstance(context).findUserBean(inputBean);
        if (tmpBean != null) {
            bean = tmpBean;
        }
        if (bean == null) {
            return;
        }
        String txt = bean.name;
        if (TextUtils.isEmpty(txt)) {
            txt = bean.mac;
        }
        if (TextUtils.isEmpty(txt)) {
            txt = bean.ip;
        }
        showDeviceText(txt);
    }

    private void showDeviceText(String txt) {
        if (TextUtils.isEmpty(txt)) {
            return;
        }
        String name = txt;
        // Wraps the label in parentheses unless it already starts with "(": "TV" becomes "(TV)",
        // while "(TV)" stays as it is.
        if (!name.startsWith("(")) {
            name = "(" + name + ")";
        }
        if (blackUserButton != null) {
            String frontStr = Resource.getString("has_device");
            String centerStr = Resource.getString("black_try_connect");
            String rearStr = Resource.getString("black_enter");
            String backStr = Resource.getString("checkdetail");
            String total = frontStr + name + centerStr + rearStr + backStr;
            SpannableString finalS = new SpannableString(total);
            CustomVerticalCenterSpan spacingSpan = new CustomVerticalCenterSpan(SinkUtils.scaleWidth(20), Color.parseColor("#f6a623"));
            // Offsets follow the concatenation order. The label spans [front, front + name) and is
            // redrawn by CustomVerticalCenterSpan at scaled size 20, and the rear string after
            // centerStr only gets the colour. Lengths 3, 6, 5 and 4 put the label at 3..9 and
            // colour 14..18.
            finalS.setSpan(spacingSpan, frontStr.length(), frontStr.length() + name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            finalS.setSpan(new ForegroundColorSpan(Color.parseColor("#f6a623")),
                    frontStr.length() + name.length() + centerStr.length(),
                    frontStr.length() + name.length() + centerStr.length() + rearStr.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            blackUserButton.setText(finalS);
        }
    }

    /**
     * Returns true only for a key-up BACK that toggled the manager out of switch mode 1.
     * Everything else returns false so the caller keeps handling the key.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        // 如果处理权限认证逻辑的视图存在且可见，直接在设备列表层处理返回键
        if (deviceManagerView != null && deviceManagerView.getVisibility() == VISIBLE) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // 切换视图可见时，切换到黑名单界面
                    if (event.getAction() == KeyEvent.ACTION_UP && deviceManagerView.getSwitchMode() == 1) {
                        deviceManagerView.toggleSwitchMode();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Rebuilds the layout on every call, then refreshes the text and finally makes the view
     * visible.
     */
    public void show() {
        SinkLog.i(TAG, "show");
        removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = SinkUtils.scaleWidth(61);
        addView(blackUserButton, layoutParams);
        SinkUtils.setBackgroundFromUrl(blackUserButton, Resource.getImagePath("black_user_bg"));
        blackUserButton.requestFocus();
        blackUserButton.setOnClickListener(new PreemptBlackUserClickListener(this));
        // The text is refilled from the connecting record on every show, so it names whichever
        // device is connecting at that moment.
        InputPreemptBean connectingBean = PreemptManager.getInstance(context).getConnectingBean();
        updateDeviceInfo(connectingBean);
        setVisibility(VISIBLE);
    }

    /**
     * Only hides the view. The button and its click listener stay attached until the next show
     * rebuilds them.
     */
    public void dismiss() {
        setVisibility(GONE);
    }
}
