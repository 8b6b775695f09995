/*
 * Builds a settings list and sends clicks on its rows to other screens. loadData fills items with
 * five fixed rows and up to two optional ones. renderItems turns each row into an ItemView2 whose
 * id is its list index, and focus handling compares these ids to pick a scroll direction. openItem
 * finds the clicked row by its title text. EventBus events and cast server callbacks rewrite the
 * status and description text of two rows held in fields; registration happens in initViews and
 * openItem and is undone in onDestroy.
 */
package com.hpplay.happyplay.aw.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.happyplay.aw.DynamicScreenUtil;
import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.app.AboutActivity;
import com.hpplay.happyplay.aw.app.DeviceActivity;
import com.hpplay.happyplay.aw.app.DeviceNameUtil;
import com.hpplay.happyplay.aw.event.EventBus;
import com.hpplay.happyplay.aw.event.DeviceNameChangeEvent;
import com.hpplay.happyplay.aw.event.Subscribe;
import com.hpplay.happyplay.aw.event.NetworkStatusEvent;
import com.hpplay.happyplay.aw.listener.DeviceListener;
import com.hpplay.happyplay.aw.manager.CastServerHelper;
import com.hpplay.happyplay.aw.manager.DataReportHelper;
import com.hpplay.happyplay.aw.manager.SourceManager;
import com.hpplay.happyplay.aw.model.ItemBean;
import com.hpplay.happyplay.aw.model.PassMsgBean;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.DeviceUtil2;
import com.hpplay.happyplay.app.util.DimenScale;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.PreferenceUtils;
import com.hpplay.happyplay.aw.view.ItemView2;
import com.hpplay.happyplay.aw.view.ItemView2.TextType;
import com.hpplay.happyplay.aw.view.ItemView2.ViewType;
import com.hpplay.happyplay.aw.view.MyScrollView;
import com.hpplay.sdk.sink.api.CastInfo;
import com.hpplay.sdk.sink.api.ClientInfo;

import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener, View.OnHoverListener, View.OnKeyListener, DeviceListener, MyScrollView.OnScrollListener {
    private static final String TAG = "SettingFragment";
    /**
     * Gap between rows; together with itemHeight it also sets the scroll step used in
     * scrollToFocused.
     */
    private static final int dividerHeight = DimenScale.dimen42px;
    private static final int itemHeight = DimenScale.dimen102px;
    private LinearLayout container;
    private ImageView moreArrow;
    private List<ItemBean> items = new ArrayList<>();
    private int pendingIndex;
    private boolean pendingFlag;
    /**
     * Index of the row focused before the current one; it starts at 0, and scrollToFocused
     * compares it with the new id to tell down from up.
     */
    private int lastFocusId;
    /**
     * Description text of the set-top cast row; refreshDeviceDes writes the device name into it.
     */
    private TextView deviceDesView;
    /**
     * Open/close label of the airplay helper row, rewritten by refreshStatus.
     */
    private TextView statusView;
    private MyScrollView scrollView;

    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    public void initViews() {
        EventBus.getInstance().register(this);
        scrollView = (MyScrollView) getView().findViewById(R.id.scroll_view);
        scrollView.setOnScrollListener(this);
        container = (LinearLayout) getView().findViewById(R.id.ll_container);
        moreArrow = (ImageView) getView().findViewById(R.id.check_more);
        getView().findViewById(R.id.iv_back).setOnClickListener(this);
    }

    /**
     * Clears and rebuilds the list on each call, so a second call does not duplicate rows. The
     * set-top cast and slide-hide rows depend on DeviceUtil2, which gives five to seven rows, and
     * the order of adding becomes the view ids.
     */
    public void loadData() {
        if (items != null) {
            items.clear();
        }
        ItemBean item = new ItemBean();
        item.title = getString(R.string.setting_device_name);
        item.des = getString(R.string.setting_device_name_des);
        item.viewType = ViewType.TYPE_TEXT;
        item.txtType = TextType.TYPE_TEXT_VERTICAL;
        item.lineHeight = dividerHeight;
        item.backgroundDrawable = DeviceUtil2.getItemBackground();
        items.add(item);

        item = new ItemBean();
        item.title = getString(R.string.setting_airplay_helper);
        item.des = getString(R.string.setting_airplay_helper_des);
        // A stored value of 1, or no stored value, shows the open label; any other value shows
        // close. refreshStatus applies the same rule later.
        item.statusText = PreferenceUtils.getInt("key_airplay_helper_status", 1) == 1 ?
                AppUtils.getStringRes(R.string.text_open) : AppUtils.getStringRes(R.string.text_close);
        item.viewType = ViewType.TYPE_TEXT;
        item.txtType = TextType.TYPE_TEXT_VERTICAL;
        item.lineHeight = dividerHeight;
        item.backgroundDrawable = DeviceUtil2.getItemBackground();
        items.add(item);

        item = new ItemBean();
        item.title = getString(R.string.setting_auth_free);
        item.des = getString(R.string.setting_auth_free_des);
        item.viewType = ViewType.TYPE_TEXT;
        item.txtType = TextType.TYPE_TEXT_VERTICAL;
        item.lineHeight = dividerHeight;
        item.backgroundDrawable = DeviceUtil2.getItemBackground();
        items.add(item);

        if (DeviceUtil2.isSetTopBox()) {
            item = new ItemBean();
            item.title = getString(R.string.setting_settop_cast);
            item.des = getString(R.string.setting_settop_cast_des);
            item.viewType = ViewType.TYPE_TEXT;
            item.txtType = TextType.TYPE_TEXT_VERTICAL;
            item.lineHeight = dividerHeight;
            item.backgroundDrawable = DeviceUtil2.getItemBackground();
            items.add(item);
        }

        item = new ItemBean();
        item.title = getString(R.string.setting_device_manager);
        item.des = getString(R.string.setting_device_manager_des);
        item.viewType = ViewType.TYPE_TEXT;
        item.txtType = TextType.TYPE_TEXT_VERTICAL;
        item.lineHeight = dividerHeight;
        item.backgroundDrawable = DeviceUtil2.getItemBackground();
        items.add(item);

        if (DeviceUtil2.isSlideHideEnabled()) {
            item = new ItemBean();
            item.title = getString(R.string.setting_silde_hide);
            item.des = getString(R.string.setting_silde_hide_des);
            item.viewType = ViewType.TYPE_TEXT;
            item.txtType = TextType.TYPE_TEXT_VERTICAL;
            item.lineHeight = dividerHeight;
            item.backgroundDrawable = DeviceUtil2.getItemBackground();
            items.add(item);
        }
        // The about row is the only one without a description or the vertical text type.
        item = new ItemBean();
        item.title = getString(R.string.text_about_us_2);
        item.viewType = ViewType.TYPE_TEXT;
        item.lineHeight = dividerHeight;
        item.backgroundDrawable = DeviceUtil2.getItemBackground();
        items.add(item);
        renderItems();
    }

    /**
     * Empties the container first, so a rebuild replaces the old rows rather than appending to
     * them.
     */
    private void renderItems() {
        if (container != null) {
            container.removeAllViews();
        }
        // One LayoutParams instance is shared by every row: width dimen1000px plus dimen240px,
        // height itemHeight, centered vertically.
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(DimenScale.dimen1000px + DimenScale.dimen240px, itemHeight);
        contentLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        for (int i = 0; i < items.size(); i++) {
            ItemBean bean = items.get(i);
            ItemView2 view = new ItemView2(getContext(), bean);
            // The id equals the list index, which onFocusChange and scrollToFocused rely on to
            // order rows and to find the last one.
            view.setId(i);
            view.setOnClickListener(this);
            view.setOnFocusChangeListener(this);
            container.addView(view, contentLayoutParams);

            // A divider follows each row except the last; for example, seven rows give six
            // dividers, so the container holds thirteen children.
            if (bean.lineHeight > 0 && i < items.size() - 1) {
                container.addView(new View(getContext()), new LinearLayout.LayoutParams(-1, bean.lineHeight));
            }
            // Rows are matched by their localized title, so deviceDesView and statusView stay null
            // if that row is absent, and the refresh methods then do nothing.
            if (bean.title.equals(getString(R.string.setting_settop_cast))) {
                deviceDesView = view.getDesView();
                refreshDeviceDes();
            }
            // Only the last row gets the key listener.
            if (i == items.size() - 1) {
                view.setOnKeyListener(this);
            }
            if (bean.title.equals(getString(R.string.setting_airplay_helper))) {
                statusView = view.getStatusText();
            }
        }
    }

    /**
     * On gaining focus the scroll runs before lastFocusId is updated, because scrollToFocused
     * needs the previous id. A focused row scales to 1.03 and returns to 1.0 when it loses focus.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            scrollToFocused(view, lastFocusId, view.getId());
            lastFocusId = view.getId();
        }
        AppUtils.scaleView(view, hasFocus ? 1.03f : 1.0f);
    }

    /**
     * Hover entry moves focus to the view, so pointer movement goes through the same focus and
     * scroll path. Returning false leaves the event to other handlers.
     */
    @Override
    public boolean onHover(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_ENTER:
                v.requestFocus();
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                break;
        }
        return false;
    }

    /**
     * The back view finishes the hosting activity unless it is already finishing. Any other view
     * is treated as a row, and its tag, converted to text, selects the action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
                break;
            default:
                //点击设置项,跳转，或者设置
                String command = String.valueOf(v.getTag());
                openItem(command);
                break;
        }
    }

    /**
     * Compares the command with each row title in turn and stops at the first match. Most matches
     * start DeviceActivity with a different type extra, and some also report a status number. A
     * command that matches no title does nothing.
     */
    public void openItem(String command) {
        if (command.equals(getString(R.string.setting_device_name))) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), DeviceActivity.class);
            intent.putExtra("type", 10);
            getActivity().startActivity(intent);
            DataReportHelper.reportStatus(821);
            return;
        }
        if (command.equals(getString(R.string.setting_airplay_helper))) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), DeviceActivity.class);
            intent.putExtra("type", 13);
            getActivity().startActivity(intent);
            return;
        }
        if (command.equals(getString(R.string.setting_auth_free))) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), DeviceActivity.class);
            intent.putExtra("type", 16);
            getActivity().startActivity(intent);
            return;
        }
        // The listener key is this fragment's hashCode as text, the same key onDestroy removes, so
        // server callbacks reach onServerStart and onServerError until then.
        if (command.equals(getString(R.string.setting_settop_cast))) {
            //注册监听，回调时刷新设备名称
            CastServerHelper.createInstance().addListener(hashCode() + "", this);
            Intent intent = new Intent();
            intent.setClass(getActivity(), DeviceActivity.class);
            intent.putExtra("type", 1);
            getActivity().startActivity(intent);
            DataReportHelper.reportStatus(871);
            return;
        }
        if (command.equals(getString(R.string.setting_device_manager))) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), DeviceActivity.class);
            intent.putExtra("type", 7);
            getActivity().startActivity(intent);
            DataReportHelper.reportStatus(891);
            return;
        }
        // The slide-hide row opens AboutActivity directly, with no type extra.
        if (command.equals(getString(R.string.setting_silde_hide))) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), AboutActivity.class);
            getActivity().startActivity(intent);
            DataReportHelper.reportStatus(8101);
            return;
        }
        // The about row is handed to SourceManager instead of an intent built here.
        if (command.equals(getString(R.string.text_about_us_2))) {
            SourceManager.getInstance().showAboutUs(getActivity());
            return;
        }
        // NET_WORK_POST can only match the row appended by addDomainItem, since loadData never
        // adds that title.
        if (command.equals(NET_WORK_POST)) {
            //域名修改
            Intent intent = new Intent();
            intent.setClass(getActivity(), DeviceActivity.class);
            intent.putExtra("type", 12);
            getActivity().startActivity(intent);
            return;
        }
    }

    @Override
    public void onScrolled(int l, int t, int oldL, int oldT) {

    }

    /**
     * Keeps the focused row in view by scrolling one row plus divider at a time over 250 ms.
     * Moving to a higher id scrolls down once the row's top is more than dimen500px below the
     * visible top. Moving to an equal or lower id scrolls up once the top is less than one row
     * height from it. For example, a row at y 900 with scroll 300 sits 600 below the top, so
     * moving down scrolls only if dimen500px is under 600.
     */
    private void scrollToFocused(View currentView, int lastFocusId, int currentId) {
        Logger.log(TAG, "" + currentView.getY() + " -- " + (currentView.getY() - scrollView.getScrollY()));
        if (currentId > lastFocusId) {
            if (currentView.getY() - scrollView.getScrollY() > DimenScale.dimen500px) {
                scrollView.animateScrollBy(0, itemHeight + dividerHeight, 250);
            }
        } else {
            if (currentView.getY() - scrollView.getScrollY() < itemHeight) {
                scrollView.animateScrollBy(0, -(itemHeight + dividerHeight), 250);
            }
        }
        // The more arrow is hidden only while the last row has focus.
        if (currentId == items.size() - 1) {
            moreArrow.setVisibility(View.GONE);
        } else {
            moreArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A device-name change refreshes the set-top cast description.
     */
    @Subscribe
    public void onEvent(DeviceNameChangeEvent event) {
        if (event != null) {
            refreshDeviceDes();
        }
    }

    /**
     * Network status events re-read the airplay helper preference.
     */
    @Subscribe
    public void onEvent(NetworkStatusEvent event) {
        if (event != null) {
            refreshStatus();
        }
    }

    /**
     * Applies the same open/close rule as loadData and requests layout so the new text is measured
     * again.
     */
    private void refreshStatus() {
        if (statusView == null) {
            return;
        }
        statusView.setText(PreferenceUtils.getInt("key_airplay_helper_status", 1) == 1 ?
                AppUtils.getStringRes(R.string.text_open) : AppUtils.getStringRes(R.string.text_close));
        statusView.requestLayout();
    }

    /**
     * The text is the fixed description followed directly by the server device name with no
     * separator. The span call then marks the description white and the name in the theme color.
     */
    private void refreshDeviceDes() {
        if (deviceDesView == null) {
            return;
        }
        deviceDesView.setText(getString(R.string.setting_settop_cast_des)
                + DeviceNameUtil.getServerDeviceName());
        // 描述文字与设备名分段着色，参数为文字与颜色交替
        AppUtils.applyColorSpans(deviceDesView, getString(R.string.setting_settop_cast_des),
                getResources().getColor(R.color.white),
                DeviceNameUtil.getServerDeviceName(),
                DeviceUtil2.getThemeColor());
        deviceDesView.requestLayout();
    }

    /**
     * Sets the size, margins, padding and text size of the header and list views, one ViewParams
     * per view, each passed to DynamicScreenUtil.scaleViewParams. Plain numbers are given beside
     * WRAP_CONTENT and MATCH_PARENT constants. It needs getView() to be non-null.
     */
    private void layoutHeaderViews() {
        DynamicScreenUtil.ViewParams ivBackViewParams = new DynamicScreenUtil.ViewParams();
        ivBackViewParams.view = getView().findViewById(R.id.iv_back);
        ivBackViewParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        ivBackViewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ivBackViewParams.marginLeft = 40;
        ivBackViewParams.marginTop = 115;
        DynamicScreenUtil.scaleViewParams(ivBackViewParams);

        DynamicScreenUtil.ViewParams ivBackIconViewParams = new DynamicScreenUtil.ViewParams();
        ivBackIconViewParams.view = getView().findViewById(R.id.image_back);
        ivBackIconViewParams.width = 36;
        ivBackIconViewParams.height = 36;
        DynamicScreenUtil.scaleViewParams(ivBackIconViewParams);

        DynamicScreenUtil.ViewParams textSettingViewParams = new DynamicScreenUtil.ViewParams();
        textSettingViewParams.view = getView().findViewById(R.id.text_setting);
        textSettingViewParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        textSettingViewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        textSettingViewParams.marginLeft = 66;
        textSettingViewParams.textSize = 48;
        DynamicScreenUtil.scaleViewParams(textSettingViewParams);

        DynamicScreenUtil.ViewParams pullDownViewParams = new DynamicScreenUtil.ViewParams();
        pullDownViewParams.view = getView().findViewById(R.id.pull_down);
        pullDownViewParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        pullDownViewParams.height = 724;
        pullDownViewParams.marginTop = 91;
        DynamicScreenUtil.scaleViewParams(pullDownViewParams);

        DynamicScreenUtil.ViewParams scrollViewParams = new DynamicScreenUtil.ViewParams();
        scrollViewParams.view = getView().findViewById(R.id.scroll_view);
        scrollViewParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        scrollViewParams.height = 692;
        DynamicScreenUtil.scaleViewParams(scrollViewParams);

        DynamicScreenUtil.ViewParams containerViewParams = new DynamicScreenUtil.ViewParams();
        containerViewParams.view = getView().findViewById(R.id.ll_container);
        containerViewParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        containerViewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        containerViewParams.paddingLeft = 40;
        containerViewParams.paddingRight = 40;
        DynamicScreenUtil.scaleViewParams(containerViewParams);

        DynamicScreenUtil.ViewParams checkMoreViewParams = new DynamicScreenUtil.ViewParams();
        checkMoreViewParams.view = getView().findViewById(R.id.check_more);
        checkMoreViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        checkMoreViewParams.height = 330;
        DynamicScreenUtil.scaleViewParams(checkMoreViewParams);
    }

    /**
     * The layout pass is applied again on every resume, not only once.
     */
    @Override
    public void onResume() {
        super.onResume();
        layoutHeaderViews();
    }


    public void onStatusChanged(String status) {

    }

    /**
     * Both server start and server error rewrite the set-top cast description so it shows the
     * current server device name.
     */
    @Override
    public void onServerStart() {
        refreshDeviceDes();
    }

    @Override
    public void onServerError() {
        refreshDeviceDes();
    }

    @Override
    public void onServerStop() {

    }

    @Override
    public void onConnect(int key, ClientInfo info) {

    }

    @Override
    public void onCast(int result, CastInfo castInfo) {

    }

    @Override
    public void onPassMessage(PassMsgBean bean) {

    }

    /**
     * Removes the cast listener under the same hashCode key used in openItem, whether or not
     * openItem ever added one, and then ends the EventBus registration made in initViews.
     */
    @Override
    public void onDestroy() {
        CastServerHelper.createInstance().removeListener(hashCode() + "");
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * Always returns false, so key presses on the last row are never consumed here.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_UP) {
            event.getKeyCode();
        }
        return false;
    }

    /**
     * Title of the extra row built by addDomainItem and matched in openItem.
     */
    private static final String NET_WORK_POST = "域名修改";

    /**
     * Appends one more row after the rendered ones without a rebuild. The divider comes first
     * because renderItems adds none after its last row. The new row's id is its index in items, so
     * the id order stays in step with the row order.
     */
    private void addDomainItem() {
        container.addView(new View(getContext()), new LinearLayout.LayoutParams(-1, dividerHeight));
        ItemBean item = new ItemBean();
        item.title = NET_WORK_POST;
        item.viewType = ViewType.TYPE_TEXT;
        item.backgroundDrawable = DeviceUtil2.getItemBackground();
        item.lineHeight = dividerHeight;
        items.add(item);
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(DimenScale.dimen1000px + DimenScale.dimen240px, itemHeight);
        contentLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        ItemView2 view = new ItemView2(getContext(), item);
        view.setId(items.size() - 1);
        view.setOnClickListener(this);
        view.setOnFocusChangeListener(this);
        container.addView(view, contentLayoutParams);
    }
}
