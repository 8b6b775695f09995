/*
 * Builds a menu grid of tiles at runtime and turns tile clicks into activity launches plus report
 * events. initViews registers with the EventBus, adds a centred vertical container to the layout's
 * FrameLayout, and fills it with rows of COLUMN_COUNT tiles taken from the parallel menuIds and
 * menuIcons arrays. Each tile uses its string resource id as its view id, which onClick matches to
 * start an activity and report a position code. The device tile comes from createPointItem and
 * carries an extra version label. Focus, hover and visibility callbacks drive scale and fade
 * effects, onEvent updates the session and user state from bus messages, and onDestroy ends the
 * EventBus registration made in initViews.
 */
package com.hpplay.happyplay.aw.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.app.CastCheckActivity;
import com.hpplay.happyplay.aw.app.DeviceActivity;
import com.hpplay.happyplay.aw.app.MirrorSettingActivity;
import com.hpplay.happyplay.aw.app.ProtectionActivity;
import com.hpplay.happyplay.aw.app.RepairActivity;
import com.hpplay.happyplay.aw.app.SettingActivity;
import com.hpplay.happyplay.aw.app.UserUseActivity;
import com.hpplay.happyplay.aw.event.EventBus;
import com.hpplay.happyplay.aw.event.Subscribe;
import com.hpplay.happyplay.aw.event.MessageEvent;
import com.hpplay.happyplay.aw.listener.FragmentListener;
import com.hpplay.happyplay.aw.manager.DataReportHelper;
import com.hpplay.happyplay.aw.manager.DeviceStateManager;
import com.hpplay.happyplay.aw.manager.SourceManager;
import com.hpplay.happyplay.aw.manager.UserManager;
import com.hpplay.happyplay.aw.model.Report;
import com.hpplay.happyplay.aw.view.PointImageView;
import com.hpplay.happyplay.app.util.AppConfig;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.DeviceUtil2;
import com.hpplay.happyplay.app.util.DimenScale;
import com.hpplay.happyplay.app.util.DrawableUtils;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.PreferenceUtils;

public class HotelTopFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener, View.OnHoverListener, View.OnKeyListener {

    private static final String TAG = "HotelTopFragment";
    private FragmentListener listener;
    /**
     * With eight menu entries and four columns, initViews builds two rows.
     */
    private final static int COLUMN_COUNT = 4;
    private View firstItem;

    /**
     * Its duration is set at the end of initViews; setUserVisibleHint plays it.
     */
    private AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);


    /**
     * Index i here and in menuIcons describe the same tile, so both arrays must keep the same
     * length and order; these values also become the tile view ids that onClick compares against.
     */
    private int[] menuIds = {R.string.aw_hotel_user_login, R.string.aw_hotel_cast
            , R.string.aw_hotel_protection, R.string.aw_hotel_repair
            , R.string.aw_hotel_help, R.string.aw_hotel_more
            , R.string.aw_hotel_device, R.string.aw_hotel_setting
    };

    private int[] menuIcons = {R.drawable.aw_user_login, R.drawable.aw_cast
            , R.drawable.aw_protection, R.drawable.aw_repair
            , R.drawable.aw_help, R.drawable.aw_more
            , R.drawable.aw_device, R.drawable.aw_mirror_setting
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hotel_top;
    }

    @Override
    public void initViews() {
        // Paired with unregister in onDestroy; without that, the bus would keep delivering onEvent
        // to a destroyed fragment.
        EventBus.getInstance().register(this);
        View view = getView();
        FrameLayout rootLayout = (FrameLayout) view.findViewById(R.id.aw_ll_hotel_top);
        // A click on the background reaches onClick with the id aw_ll_hotel_top and asks the
        // listener to remove this fragment.
        rootLayout.setOnClickListener(this);
        LinearLayout itemRoot = new LinearLayout(getContext());
        itemRoot.setOrientation(LinearLayout.VERTICAL);
        // Clipping is turned off so that tiles scaled to 1.05 in onFocusChange can draw past their
        // parent's bounds.
        itemRoot.setClipToPadding(false);
        itemRoot.setClipChildren(false);
        itemRoot.setPadding(DimenScale.dimen100px, DimenScale.dimen100px, DimenScale.dimen100px, DimenScale.dimen100px);
        android.widget.FrameLayout.LayoutParams p = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.CENTER;
        rootLayout.addView(itemRoot, p);
        LinearLayout lineLayout = null;
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(0, DimenScale.dimen12px, 0, 0);
        View viewItem;
        for (int i = 0; i < menuIds.length; i++) {
            // A new row starts whenever i is a multiple of COLUMN_COUNT, so at i = 0 and i = 4;
            // lineLayout is therefore never null when a tile is added.
            if (0 == i % COLUMN_COUNT) {
                lineLayout = new LinearLayout(getContext());
                lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                lineLayout.setClipToPadding(false);
                itemRoot.setClipChildren(false);
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only rows after the first get a top gap, so the second row sits 10px below the
                // first.
                if (0 != i) {
                    lineParams.setMargins(0, DimenScale.dimen10px, 0, 0);
                }
                itemRoot.addView(lineLayout, lineParams);
            }
            if (R.string.aw_hotel_device == menuIds[i]) {
                viewItem = createPointItem(menuIds[i], menuIcons[i], textParams);
            } else {
                LinearLayout lineItem = new LinearLayout(getContext());
                viewItem = lineItem;
                lineItem.setOrientation(LinearLayout.VERTICAL);
                lineItem.setFocusable(true);
                lineItem.setGravity(Gravity.CENTER);
                ImageView icon = new ImageView(getContext());
                icon.setScaleType(ImageView.ScaleType.FIT_XY);
                icon.setImageResource(menuIcons[i]);
                lineItem.addView(icon, DimenScale.dimen80px, DimenScale.dimen80px);
                TextView text = new TextView(getContext());
                text.setGravity(Gravity.CENTER);
                text.setTextColor(AppUtils.getColorRes(R.color.aw_hp_gray526));
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenScale.dimen36px);
                text.setText(menuIds[i]);
                lineItem.addView(text, textParams);
            }
            // The string resource id doubles as the view id, which is how onClick tells the tiles
            // apart.
            viewItem.setId(menuIds[i]);
            viewItem.setBackgroundDrawable(DrawableUtils.getItemBackground());
            viewItem.setOnClickListener(this);
            viewItem.setOnFocusChangeListener(this);
            viewItem.setOnHoverListener(this);
            viewItem.setOnKeyListener(this);
            viewItem.setFocusableInTouchMode(true);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(DimenScale.dimen400px, DimenScale.dimen242px);
            // Tiles in columns 1 to 3 get a left gap; for example, i = 5 gives 5 % 4 = 1 and gets
            // a margin, while i = 4 gives 0 and gets none.
            if (0 != i % COLUMN_COUNT) {
                itemParams.setMargins(DimenScale.dimen10px, 0, 0, 0);
            }
            lineLayout.addView(viewItem, itemParams);
            // The first tile takes the initial focus and is kept so that setUserVisibleHint can
            // give focus back to it.
            if (0 == i) {
                firstItem = viewItem;
                firstItem.requestFocus();
            }
        }
        fadeIn.setDuration(AppConfig.pageFadeDuration);
    }

    /**
     * Returns a focusable RelativeLayout that holds a centred column (a PointImageView icon over a
     * label) with a small version line below it; the listeners set in initViews attach to this
     * root.
     */
    private View createPointItem(int menuId, int drawableId, LinearLayout.LayoutParams textParams) {
        RelativeLayout frameLayout = new RelativeLayout(getContext());
        frameLayout.setFocusable(true);
        LinearLayout lineItem = new LinearLayout(getContext());
        // The id lets the version line's BELOW rule refer to this column.
        lineItem.setId(2020);
        lineItem.setOrientation(LinearLayout.VERTICAL);
        lineItem.setGravity(Gravity.CENTER);
        android.widget.RelativeLayout.LayoutParams rp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.CENTER_IN_PARENT);
        frameLayout.addView(lineItem, rp);

        PointImageView icon = new PointImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        icon.setImageResource(drawableId);
        icon.setPointParams(DimenScale.dimen11px, DimenScale.dimen7px);
        lineItem.addView(icon, DimenScale.dimen80px, DimenScale.dimen80px);
        // The children are not focusable, so focus and the scale effect stay on the RelativeLayout
        // root.
        icon.setFocusable(false);
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextColor(AppUtils.getColorRes(R.color.aw_hp_gray526));
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenScale.dimen36px);
        text.setText(menuId);
        text.setFocusable(false);
        // When the device state flag is set, the label is replaced by a different string resource
        // looked up by its numeric id.
        if (DeviceStateManager.getInstance().showAltLabel) {
            text.setText(AppUtils.getStringRes(2131296483));
        }
        lineItem.addView(text, textParams);
        TextView version = new TextView(getContext());
        version.setGravity(Gravity.CENTER);
        version.setTextColor(AppUtils.getColorRes(R.color.aw_hp_gray526));
        version.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenScale.dimen20px);
        // The version text is the resource string followed by a full-width colon and a fixed
        // version string.
        version.setText(AppUtils.getStringRes(R.string.aw_source_version) + "：8.4.78");
        version.setFocusable(false);
        android.widget.RelativeLayout.LayoutParams vp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        vp.addRule(RelativeLayout.BELOW, lineItem.getId());
        frameLayout.addView(version, vp);
        return frameLayout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.log(TAG, "setUserVisibleHint isVisibleToUser: " + isVisibleToUser);
        if (isVisibleToUser) {
            if (null != firstItem) {
                firstItem.requestFocus();
            }
            if (null != getView() && AppConfig.isDebug) {
                getView().startAnimation(fadeIn);
            }
        } else {
            if (null != getView()) {
                fadeIn.cancel();
                getView().clearAnimation();
            }
        }
    }

    /**
     * Receives removeHotelFragment on a background click; if it is null, such clicks do nothing.
     */
    public void setListener(FragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        // Each branch launches its screen and then reports a position code that differs from the
        // tile index; for example, the help tile at index 4 reports 7.
        if (view.getId() == R.string.aw_hotel_user_login) {
            SourceManager.getInstance().showLogin(getActivity());
            reportPosition(9);
        } else if (view.getId() == R.string.aw_hotel_cast) {
            Intent intent = new Intent(getActivity(), CastCheckActivity.class);
            startActivity(intent);
            reportPosition(1);
        } else if (view.getId() == R.string.aw_hotel_protection) {
            Intent intent = new Intent(getActivity(), ProtectionActivity.class);
            startActivity(intent);
            reportPosition(2);
        } else if (view.getId() == R.string.aw_hotel_repair) {
            Intent intent = new Intent(getActivity(), RepairActivity.class);
            startActivity(intent);
            reportPosition(3);
        } else if (view.getId() == R.string.aw_hotel_help) {
            Intent intent = new Intent(getActivity(), UserUseActivity.class);
            startActivity(intent);
            reportPosition(7);
        } else if (view.getId() == R.string.aw_hotel_more) {
            Intent intent = new Intent(getActivity(), MirrorSettingActivity.class);
            startActivity(intent);
            reportPosition(10);
        } else if (view.getId() == R.string.aw_hotel_device) {
            // When the device entry is disabled, the click starts nothing and sends no report.
            if (DeviceUtil2.isDeviceEntryEnabled()) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), DeviceActivity.class);
                // The "type" extra is 8, the same value as the reported position.
                intent.putExtra("type", 8);
                startActivity(intent);
                reportPosition(8);
            }
        } else if (view.getId() == R.string.aw_hotel_setting) {
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            startActivity(intent);
            reportPosition(6);
        } else if (view.getId() == R.id.aw_ll_hotel_top) {
            if (listener != null) {
                listener.removeHotelFragment();
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // A focused tile grows to 105% and returns to 100% when focus leaves.
        float scale = b ? 1.05f : 1.0f;
        AppUtils.scaleView(view, scale);
    }

    @Override
    public boolean onHover(View view, MotionEvent motionEvent) {
        // Hovering moves focus, so a pointer gets the same scale effect as key navigation;
        // returning false leaves the event unconsumed.
        if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            view.requestFocus();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_EXIT) {

        }
        return false;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        Logger.d(TAG, "onKey view: " + view + " -- i: " + i + " -- keyEvent: " + keyEvent);
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {

        }
        return false;
    }

    @Subscribe
    public void onEvent(MessageEvent event) {

        // what == 1 with a non-empty title stores the title under "key_session" and then refreshes
        // the user; what == 2 refreshes without storing anything; any other case, including what
        // == 1 with an empty title, logs the user out.
        if (event != null) {
            if (event.what == 1 && !TextUtils.isEmpty(event.title)) {// stores the session, then refreshes the user
                PreferenceUtils.putString("key_session", event.title);
                // The fragment's hashCode, as a string, is passed as the first argument of each
                // request.
                UserManager.getInstance().requestUser("" + hashCode(), null, true);
            } else if (event.what == 2) {
                UserManager.getInstance().requestUser("" + hashCode(), null, true);
            } else {
                UserManager.getInstance().logout();
            }
        }

    }


    /**
     * Sends a Report with st "501", sn "8" and the position as a decimal string, so
     * reportPosition(9) sends pos "9".
     */
    private void reportPosition(int position) {
        Report report = new Report();
        report.st = "501";
        report.sn = "8";
        report.pos = position + "";
        DataReportHelper.reportEvent(report);
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }
}
