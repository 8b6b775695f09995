/*
 * Builds a bottom-anchored prompt that asks whether an incoming sender may take over the
 * connection, with allow and reject buttons that each open a two-item submenu. The constructor
 * runs buildLayout, which creates every view. It must finish before any other method runs, because
 * the show and key code use the submenu buttons and panels without null checks. setPreemptBean
 * fills the title and records in validBean whether the sender has any identifier, and setCountdown
 * fills the timer line. Remote keys enter through handleKeyEvent, which dispatches on whichever of
 * the six buttons has focus. Clicks go to one shared PreemptConnectClickListener that holds this
 * dialog, and focus changes repaint buttons through setButtonState.
 */
package com.hpplay.sdk.sink.business.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.business.preempt.bean.InputPreemptBean;
import com.hpplay.sdk.sink.business.preempt.bean.PreemptBean;
import com.hpplay.sdk.sink.store.PreemptSaver;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SinkUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

/**
 * 抢占连接会话框
 */
public class PreemptConnectDialog extends RelativeLayout {
    private final String TAG = "PT_PreemptConnectDialog";
    private Context context;
    /**
     * 状态常量
     */
    private final int STATE_FOCUSED = 1, STATE_NORMAL = 2, STATE_DISABLED = 3;
    /**
     * 取消按钮，允许按钮默认状态文字颜色
     */
    private final int normalTextColor = Color.parseColor("#3e3e3e");
    /**
     * 按钮焦点状态文字颜色
     */
    private final int focusedTextColor = Color.parseColor("#ffffff");
    /**
     * 按钮不可用状态文字颜色
     */
    private final int disabledTextColor = Color.parseColor("#ffffff");

    /**
     * Shared rounded backgrounds made once in buildLayout. roundWhiteBg backs both submenus,
     * roundWhiteFocusBg is the normal button state, roundBlueBg is the focused state and
     * roundGrayBg is the disabled state.
     */
    private Drawable roundWhiteBg;
    private Drawable roundBlueBg;
    private Drawable roundWhiteFocusBg;
    private Drawable roundGrayBg;

    /**
     * Holds the listener from setCallback; nothing in this class reads it, so only code holding
     * this dialog can use it.
     */
    PreemptConnectChoiceListener callback;
    /**
     * 询问连接标题
     */
    private TextView nameView;
    /**
     * 询问连接倒计时
     */
    private TextView countdownText;
    /**
     * 允许按钮
     */
    Button allowButton;
    /**
     * 拒绝按钮
     */
    Button rejectButton;
    /**
     * 一次允许、所有白、一次取消、加入黑、取消按钮
     */
    Button allowOnceButton, allowWhiteButton, rejectOnceButton, blackRejectButton;
    /**
     * 二级按钮panel的宽度
     */
    private int subButtonWidth;
    /**
     * 点击了允许或者取消按钮后，用户的选择有效
     */
    boolean validBean = true;
    /**
     * 允许按钮上的二级菜单
     */
    private View allowPanel;
    /**
     * 取消按钮上的二级菜单
     */
    private View rejectPanel;

    /**
     * Builds the whole view tree at once, so all buttons and panels exist as soon as the
     * constructor returns.
     */
    public PreemptConnectDialog(Context context) {
        super(context);
        this.context = context;
        buildLayout();
    }

    public void buildLayout() {
        // Semi-transparent black fill over the whole view, behind the centred panel.
        setBackgroundColor(Color.parseColor("#80000000"));

        // All four drawables share a corner radius of 5 scaled units. They are made before the
        // submenus because buildAllowPanel and buildRejectPanel read roundWhiteBg.
        roundWhiteBg = DrawableUtils.createDrawableNoStroke(SinkUtils.scaleWidth(5), Color.parseColor("#FFFFFF"));
        roundBlueBg = DrawableUtils.createDrawableNoStroke(SinkUtils.scaleWidth(5), Color.parseColor("#2C83FE"));
        roundWhiteFocusBg = DrawableUtils.createDrawableNoStroke(SinkUtils.scaleWidth(5), Color.parseColor("#FFFFFF"));
        roundGrayBg = DrawableUtils.createDrawableNoStroke(SinkUtils.scaleWidth(5), Color.parseColor("#9B9B9B"));

        // 整体框
        LinearLayout panel = new LinearLayout(context);
        int input_prompt_bg_color = Color.parseColor("#ccffffff");
        int input_prompt_stroke_color = Color.parseColor("#1a000000");
        int corner = SinkUtils.scaleWidth(14);//圆角
        int stroke = 2;//线宽
        // Rounded translucent white background with a thin stroke, 14 scaled units at the corners.
        Drawable backDrawable = DrawableUtils.createStrokedDrawable(corner, input_prompt_bg_color, stroke, input_prompt_stroke_color);
        SinkUtils.setBackground(panel, backDrawable);
        panel.setOrientation(LinearLayout.HORIZONTAL);
        panel.setGravity(Gravity.CENTER);
        LayoutParams longLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Pins the main panel to the bottom, centred, 116 scaled units up; the submenus further
        // down use 206 so they sit higher than this panel's bottom edge.
        longLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        longLayoutParams.addRule(CENTER_HORIZONTAL);
        longLayoutParams.bottomMargin = SinkUtils.scaleWidth(116);
        this.addView(panel, longLayoutParams);

        ImageView iconView = new ImageView(context);

        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams icon = new LinearLayout.LayoutParams(SinkUtils.scaleWidth(44), SinkUtils.scaleWidth(78));
        icon.leftMargin = SinkUtils.scaleWidth(44);
        panel.addView(iconView, icon);
        // NO_CACHE skips reading Picasso's memory cache and NO_STORE skips writing to it, so the
        // icon is loaded fresh each time the layout is built.
        Picasso.with(context)
                .load(Resource.getImagePath("source"))
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(iconView);

        // 文字框
        LinearLayout textPanel = new LinearLayout(context);
        textPanel.setOrientation(LinearLayout.VERTICAL);
        textPanel.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams textPanelLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textPanelLayoutParams.leftMargin = SinkUtils.scaleWidth(27);
        panel.addView(textPanel, textPanelLayoutParams);

        nameView = new TextView(context);
        nameView.setTextColor(Color.parseColor("#4a4a4a"));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(25));
        LinearLayout.LayoutParams nameLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textPanel.addView(nameView, nameLayoutParams);

        countdownText = new TextView(context);
        countdownText.setTextColor(Color.parseColor("#4a4a4a"));
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(25));
        LinearLayout.LayoutParams cdLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textPanel.addView(countdownText, cdLayoutParams);

        //分割线
        View divide = new View(context);
        divide.setBackgroundColor(Color.parseColor("#979797"));
        // Divider is 1 px wide and 134 scaled units tall; because the panel wraps its content,
        // this also sets the panel to at least that height.
        LinearLayout.LayoutParams divideParams = new LinearLayout.LayoutParams(1, SinkUtils.scaleWidth(134));
        divideParams.leftMargin = SinkUtils.scaleWidth(50);
        panel.addView(divide, divideParams);

        allowButton = new Button(context);
        allowButton.setId(SinkUtils.generateViewId());
        allowButton.setText(Resource.getString("allow"));
        // This white text is replaced when buildLayout ends, where setButtonState with
        // STATE_NORMAL applies normalTextColor.
        allowButton.setTextColor(Color.parseColor("#ffffff"));
        allowButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(24));

        allowButton.setIncludeFontPadding(false);
        allowButton.setPadding(0, 0, 0, 0);
        // clickListener is a field initializer, so it is already set here even though it is
        // declared lower in the class.
        allowButton.setOnClickListener(clickListener);

        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                SinkUtils.scaleWidth(116), SinkUtils.scaleWidth(46));
        buttonLayoutParams.leftMargin = SinkUtils.scaleWidth(34);
        panel.addView(allowButton, buttonLayoutParams);

        rejectButton = new Button(context);
        rejectButton.setId(SinkUtils.generateViewId());
        rejectButton.setText(Resource.getString("reject"));
        rejectButton.setTextColor(Color.parseColor("#ffffff"));
        rejectButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(24));

        rejectButton.setIncludeFontPadding(false);
        rejectButton.setPadding(0, 0, 0, 0);
        rejectButton.setOnClickListener(clickListener);

        LinearLayout.LayoutParams buttonRejectLayoutParams = new LinearLayout.LayoutParams(
                SinkUtils.scaleWidth(116), SinkUtils.scaleWidth(46));
        buttonRejectLayoutParams.leftMargin = SinkUtils.scaleWidth(22);
        buttonRejectLayoutParams.rightMargin = SinkUtils.scaleWidth(34);
        panel.addView(rejectButton, buttonRejectLayoutParams);

        // Must be set before buildAllowPanel and buildRejectPanel, which size submenu buttons with
        // it; if it were set later those widths would be 0. showAllowPanel and showRejectPanel
        // also use it for centring.
        this.subButtonWidth = SinkUtils.scaleWidth(166);

        // 二级菜单
        buildAllowPanel();
        // Submenus start hidden and are added after the main panel, so RelativeLayout draws them
        // on top of it when shown.
        allowPanel.setVisibility(View.GONE);
        // Only a bottom rule is set, with no horizontal rule; showAllowPanel places the panel
        // across by calling setX at show time.
        LayoutParams allowLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        allowLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        allowLayoutParams.bottomMargin = SinkUtils.scaleWidth(206);
        this.addView(allowPanel, allowLayoutParams);

        buildRejectPanel();
        rejectPanel.setVisibility(View.GONE);
        LayoutParams rejectLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rejectLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        rejectLayoutParams.bottomMargin = SinkUtils.scaleWidth(206);
        this.addView(rejectPanel, rejectLayoutParams);

        // Gives all six buttons the normal look now; after this the focus listener switches them
        // between focused and normal.
        setButtonState(allowButton, STATE_NORMAL);
        setButtonState(allowOnceButton, STATE_NORMAL);
        setButtonState(allowWhiteButton, STATE_NORMAL);
        setButtonState(rejectButton, STATE_NORMAL);
        setButtonState(rejectOnceButton, STATE_NORMAL);
        setButtonState(blackRejectButton, STATE_NORMAL);

        allowButton.setOnFocusChangeListener(focusListener);
        allowOnceButton.setOnFocusChangeListener(focusListener);
        allowWhiteButton.setOnFocusChangeListener(focusListener);
        rejectButton.setOnFocusChangeListener(focusListener);
        rejectOnceButton.setOnFocusChangeListener(focusListener);
        blackRejectButton.setOnFocusChangeListener(focusListener);
    }

    /**
     * 创建二级菜单：允许按钮
     */
    private void buildAllowPanel() {
        // Creates allowOnceButton and allowWhiteButton in a vertical white box and stores the box
        // in allowPanel, which buildLayout then adds. Needs roundWhiteBg and subButtonWidth set
        // first.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        SinkUtils.setBackground(layout, roundWhiteBg);

        allowOnceButton = new Button(context);
        allowOnceButton.setText(Resource.getString("allow_once"));
        allowOnceButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(22));
        allowOnceButton.setIncludeFontPadding(false);
        allowOnceButton.setPadding(0, 0, 0, 0);
        allowOnceButton.setOnClickListener(clickListener);
        LinearLayout.LayoutParams onceLayoutParams = new LinearLayout.LayoutParams(
                SinkUtils.scaleWidth(166), SinkUtils.scaleWidth(40));
        layout.addView(allowOnceButton, onceLayoutParams);

        allowWhiteButton = new Button(context);
        allowWhiteButton.setText(Resource.getString("allow_white"));
        allowWhiteButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(22));
        allowWhiteButton.setIncludeFontPadding(false);
        allowWhiteButton.setPadding(0, 0, 0, 0);
        allowWhiteButton.setOnClickListener(clickListener);
        LinearLayout.LayoutParams whiteLayoutParams = new LinearLayout.LayoutParams(
                subButtonWidth, SinkUtils.scaleWidth(40));
        layout.addView(allowWhiteButton, whiteLayoutParams);

        allowPanel = layout;
    }

    /**
     * 创建二级菜单：拒绝按钮
     */
    private void buildRejectPanel() {
        // Mirrors buildAllowPanel for rejectOnceButton and blackRejectButton, storing the box in
        // rejectPanel.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        SinkUtils.setBackground(layout, roundWhiteBg);

        rejectOnceButton = new Button(context);
        rejectOnceButton.setText(Resource.getString("reject_once"));
        rejectOnceButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(22));
        rejectOnceButton.setIncludeFontPadding(false);
        rejectOnceButton.setPadding(0, 0, 0, 0);
        rejectOnceButton.setOnClickListener(clickListener);
        LinearLayout.LayoutParams rejectOnceLayoutParams = new LinearLayout.LayoutParams(
                subButtonWidth, SinkUtils.scaleWidth(40));
        layout.addView(rejectOnceButton, rejectOnceLayoutParams);

        blackRejectButton = new Button(context);
        blackRejectButton.setText(Resource.getString("black_reject"));
        blackRejectButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(22));
        blackRejectButton.setIncludeFontPadding(false);
        blackRejectButton.setPadding(0, 0, 0, 0);
        blackRejectButton.setOnClickListener(clickListener);
        LinearLayout.LayoutParams blackLayoutParams = new LinearLayout.LayoutParams(
                subButtonWidth, SinkUtils.scaleWidth(40));
        layout.addView(blackRejectButton, blackLayoutParams);

        rejectPanel = layout;
    }

    /**
     * 选择默认选中的按钮
     */
    public void focusAllowButton() {
        // If allowButton already has focus, requestFocus fires no focus change, so the focused
        // look is also set directly.
        if (allowButton != null) {
            allowButton.requestFocus();
            setButtonState(allowButton, STATE_FOCUSED);
        }
    }

    public void setCallback(PreemptConnectChoiceListener listener) {
        callback = listener;
    }

    /**
     * Null input only logs, so the title and validBean from an earlier call stay as they were.
     */
    public void setPreemptBean(InputPreemptBean inputBean) {
        if (inputBean == null) {
            SinkLog.w(TAG, "setPreemptBean invalid input");
            return;
        }
        // netType 100 and 101 pick the first allow item's label; any other value leaves the label
        // from before.
        switch (inputBean.netType) {
            case 100:
                allowOnceButton.setText(Resource.getString("allow_once"));
                break;
            case 101:
                allowOnceButton.setText(Resource.getString("all_interim"));
                break;
            default:
                break;
        }
        if (nameView != null) {
            // A saved record from PreemptSaver takes priority for the title; the input bean is
            // used only when the lookup returns null.
            PreemptBean addressBean = PreemptSaver.getInstance(context).findUserBean(inputBean);
            if (addressBean == null) {
                addressBean = inputBean;
            }
            // Title order is name, then MAC, then IP, then the generic text. For example, an empty
            // name with a non-empty mac fills the mac_connect template and ignores ip.
            if (!TextUtils.isEmpty(addressBean.name)) {
                nameView.setText(addressBean.name);
            } else if (!TextUtils.isEmpty(addressBean.mac)) {
                String tpl = Resource.getString("mac_connect");
                if (!TextUtils.isEmpty(tpl)) {
                    // If the template string is empty, the title is left unchanged rather than
                    // cleared.
                    nameView.setText(tpl.replace("__MAC__", addressBean.mac));
                }
            } else if (!TextUtils.isEmpty(addressBean.ip)) {
                String tpl = Resource.getString("ip_connect");
                if (!TextUtils.isEmpty(tpl)) {
                    nameView.setText(tpl.replace("__IP__", addressBean.ip));
                }
            } else {
                nameView.setText(Resource.getString("common_connect"));
                SinkLog.w(TAG, "setPreemptBean there has no valid name");
            }
        }

        // validBean is cleared first so the early return below leaves it false. It is only set
        // back to true once at least one identifier is found, and each call recomputes it.
        validBean = false;
        // The bean counts as valid if any one of hid, mac, idfa or uids is non-empty; it is
        // invalid only when all four are empty.
        if (TextUtils.isEmpty(inputBean.hid) && TextUtils.isEmpty(inputBean.mac)
                && TextUtils.isEmpty(inputBean.idfa) && TextUtils.isEmpty(inputBean.getUids())) {
            SinkLog.w(TAG, "setPreemptBean has no valid id, " + inputBean);
            return;
        }
        validBean = true;
    }

    /**
     * 设置倒计时
     */
    public void setCountdown(int countdown) {
        // Replaces __TIME__ in the ask_connect template with the number, so a countdown of 15 puts
        // "15" where the placeholder was. An empty template leaves the old text in place.
        if (countdownText != null) {
            String tpl = Resource.getString("ask_connect");
            if (!TextUtils.isEmpty(tpl)) {
                countdownText.setText(tpl.replace("__TIME__", "" + countdown));
            }
        }
    }

    /**
     * 按钮焦点变化事件
     */
    View.OnFocusChangeListener focusListener = new OnFocusChangeListener() {

        // The cast is sound because buildLayout attaches this listener only to the six buttons.
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                setButtonState((Button) v, STATE_FOCUSED);
            } else {
                setButtonState((Button) v, STATE_NORMAL);
            }
        }

    };

    /**
     * 设置按钮状态
     *
     * @param button 按钮
     * @param state  状态
     */
    void setButtonState(Button button, int state) {
        // Null buttons are ignored, and a state other than the three constants leaves the button
        // unchanged.
        if (button != null) {
            switch (state) {
                case STATE_FOCUSED:
                    SinkUtils.setBackground(button, roundBlueBg);
                    button.setTextColor(focusedTextColor);
                    break;
                case STATE_NORMAL:
                    SinkUtils.setBackground(button, roundWhiteFocusBg);
                    button.setTextColor(normalTextColor);
                    break;
                case STATE_DISABLED:
                    SinkUtils.setBackground(button, roundGrayBg);
                    button.setTextColor(disabledTextColor);
                    break;
            }
        }
    }


    /**
     * Field initializers run before the constructor body, so this is set before buildLayout hands
     * it to the buttons.
     */
    private View.OnClickListener clickListener = new PreemptConnectClickListener(this);

    /**
     * 允许按钮事件触发后显示二级菜单
     */
    final void showAllowPanel() {
        // Hiding the other panel keeps at most one submenu visible at a time.
        allowPanel.setVisibility(View.VISIBLE);
        rejectPanel.setVisibility(View.GONE);
        // Centres the submenu on allowButton using its x inside the main panel plus the panel's x
        // in this view. For example, button x 300, panel x 500, width 116 and sub width 166 give
        // 800 − 25 = 775. This needs layout to have run, since getWidth returns 0 before then.
        allowPanel.setX(allowButton.getX() + ((View) allowButton.getParent()).getX() - (subButtonWidth - allowButton.getWidth()) / 2);
        // Moving focus into the submenu makes handleKeyEvent route later keys to
        // handleAllowOnceKey.
        allowOnceButton.requestFocus();
    }

    private void hideAllowPanel() {
        // Changes only visibility; callers move focus back to the parent button themselves.
        allowPanel.setVisibility(View.GONE);
    }

    private boolean isAllowPanelShowing() {
        return allowPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * 取消按钮事件触发后显示二级菜单
     */
    final void showRejectPanel() {
        rejectPanel.setVisibility(View.VISIBLE);
        allowPanel.setVisibility(View.GONE);
        rejectPanel.setX(rejectButton.getX() + ((View) rejectButton.getParent()).getX() - (subButtonWidth - rejectButton.getWidth()) / 2);
        rejectOnceButton.requestFocus();
    }

    private void hideRejectPanel() {
        rejectPanel.setVisibility(View.GONE);
    }

    private boolean isRejectPanelShowing() {
        return rejectPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * 处理按键事件，true是处理了，false没处理。
     */
    public boolean handleKeyEvent(KeyEvent event) {
        // Works out which button has focus and hands the key to that button's handler. If none of
        // the six has focus, it returns false so the caller deals with the key.
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        return allowButton.hasFocus() ? handleAllowKey(keyCode, action) :
                allowOnceButton.hasFocus() ? handleAllowOnceKey(keyCode, action) :
                        allowWhiteButton.hasFocus() ? this.handleAllowWhiteKey(keyCode, action) :
                                rejectButton.hasFocus() ? this.handleRejectKey(keyCode, action) :
                                        rejectOnceButton.hasFocus() ? this.handleRejectOnceKey(keyCode, action) : blackRejectButton.hasFocus() && this.handleBlackRejectKey(keyCode, action);
    }

    /**
     * All four D-pad keys are consumed so focus cannot leave the dialog; only RIGHT does anything.
     * Other keys, such as BACK or confirm, return false.
     */
    private boolean handleAllowKey(int keyCode, int action) {

        boolean consume = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Acts only on key up, but key down is still consumed, so Android's own focus
                // search never moves focus on the press.
                if (action == KeyEvent.ACTION_UP) {
                    rejectButton.requestFocus();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                break;
            default:
                consume = false;
                break;
        }
        return consume;
    }

    /**
     * BACK closes the allow submenu and returns focus to allowButton; DOWN moves to the second
     * item; the other D-pad keys are absorbed.
     */
    private boolean handleAllowOnceKey(int keyCode, int action) {
        boolean consume = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (action == KeyEvent.ACTION_UP) {
                    hideAllowPanel();
                    allowButton.requestFocus();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (action == KeyEvent.ACTION_UP) {
                    allowWhiteButton.requestFocus();
                }
                break;
            default:
                consume = false;
                break;
        }
        return consume;
    }

    /**
     * UP goes back to the first item and DOWN is absorbed at the bottom of the list; BACK closes
     * the submenu as in handleAllowOnceKey.
     */
    private boolean handleAllowWhiteKey(int keyCode, int action) {
        boolean consume = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (action == KeyEvent.ACTION_UP) {
                    hideAllowPanel();
                    allowButton.requestFocus();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (action == KeyEvent.ACTION_UP) {
                    allowOnceButton.requestFocus();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                break;
            default:
                consume = false;
                break;
        }
        return consume;
    }

    /**
     * LEFT returns to allowButton and RIGHT is absorbed, because rejectButton is the rightmost
     * control.
     */
    private boolean handleRejectKey(int keyCode, int action) {
        boolean consume = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (action == KeyEvent.ACTION_UP) {
                    allowButton.requestFocus();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                break;
            default:
                consume = false;
        }
        return consume;
    }

    /**
     * Same as handleAllowOnceKey for the reject submenu: BACK closes it and refocuses
     * rejectButton, and DOWN moves to blackRejectButton.
     */
    private boolean handleRejectOnceKey(int keyCode, int action) {
        boolean consume = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (action == KeyEvent.ACTION_UP) {
                    hideRejectPanel();
                    rejectButton.requestFocus();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (action == KeyEvent.ACTION_UP) {
                    blackRejectButton.requestFocus();
                }
                break;
            default:
                consume = false;
                break;
        }
        return consume;
    }

    /**
     * UP returns to rejectOnceButton and BACK closes the reject submenu; DOWN is absorbed at the
     * bottom.
     */
    private boolean handleBlackRejectKey(int keyCode, int action) {
        boolean consume = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (action == KeyEvent.ACTION_UP) {
                    hideRejectPanel();
                    rejectButton.requestFocus();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (action == KeyEvent.ACTION_UP) {
                    rejectOnceButton.requestFocus();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                break;
            default:
                consume = false;
                break;
        }
        return consume;
    }
}
