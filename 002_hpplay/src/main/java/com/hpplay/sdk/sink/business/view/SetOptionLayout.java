/*
 * Builds a vertical list of choices for one settings entry, chosen by the entry's index, and marks
 * the stored choice when shown. setOption stores the entry and rebuilds everything: the label and
 * value arrays, a label-to-value map, a translucent container with dividers, one PlayerMenu per
 * map entry, and an optional subtitle below. The click and key listeners read the package-visible
 * menus, option, menuListener and controller fields. show needs a finished build, because it reads
 * labels, values and menus to find the item to select and focus.
 */
package com.hpplay.sdk.sink.business.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.business.PlayController;
import com.hpplay.sdk.sink.business.UISession;
import com.hpplay.sdk.sink.business.controller.AbsMenuController;
import com.hpplay.sdk.sink.business.player.PlayerView;
import com.hpplay.sdk.sink.business.view.model.ViewEntry;
import com.hpplay.sdk.sink.business.widget.PlayerMenu;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SinkUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class SetOptionLayout extends RelativeLayout {
    /**
     * Its index picks the choice set and its subtitle the optional banner; the click listener
     * reads it.
     */
    ViewEntry option;
    private RelativeLayout container;
    /**
     * Holds one view per choice in build order and is replaced on each rebuild.
     */
    PlayerMenu[] menus;
    private final String logTag;
    PlayerSetMenuCallback menuListener;
    private Preference preference;
    AbsMenuController controller;
    /**
     * Its size, not the arrays' length, decides how many items and dividers are built.
     */
    private Map<String, String> valueMap;
    /**
     * These arrays are parallel: labels[i] is shown, and values[i] becomes the tag of the same
     * item.
     */
    private String[] labels;
    private String[] values;
    private Context context;
    private OnClickListener clickListener;

    public SetOptionLayout(Context context, ViewEntry entry) {
        super(context);
        logTag = "SetOptionLayout";
        preference = Preference.getInstance();
        valueMap = new HashMap<>();
        clickListener = new SetOptionClickListener(this);
        this.context = context;
        setOption(entry);
    }

    /**
     * Removes all children first, so a repeat call never stacks a second list; a null option
     * leaves the view empty.
     */
    private void buildViews() {
        removeAllViews();
        SinkLog.i("SetOptionLayout", "initView " + option);
        if (option != null) {
            SinkLog.i("SetOptionLayout", "initView " + option.index);
            // For example, index 101 gives six speeds, 0.5X to 2.0X, with values 0.5 to 2.0. An
            // index not listed keeps the arrays from the previous build.
            switch (option.index) {
                case 300:
                    labels = new String[]{Resource.getString("mi_auto_fit"),
                            Resource.getString("mi_full_screen")};
                    values = new String[]{String.valueOf(0), String.valueOf(1)};
                    break;
                case 101:
                    labels = new String[]{"0.5X", "0.75X", "1.0X", "1.25X", "1.5X", "2.0X"};
                    values = new String[]{"0.5", "0.75", "1.0", "1.25", "1.5", "2.0"};
                    break;
                case 100:
                    labels = new String[]{Resource.getString("surface_auto_choose"),
                            Resource.getString("player_system"), Resource.getString("player_lebo")};
                    values = new String[]{String.valueOf(0),
                            String.valueOf(1), String.valueOf(2)};
                    break;
                case 1:
                    labels = new String[]{Resource.getString("surface_auto_adapt"),
                            Resource.getString("surface_surfaceview"),
                            Resource.getString("surface_glsurfaceview")};
                    values = new String[]{String.valueOf(0),
                            String.valueOf(1),
                            String.valueOf(2)};
                    break;
                case 2:
                    labels = new String[]{"1920X1080", "1280X720", "1280X1080"};
                    values = new String[]{"1920*1080", "1280*720", "1280*1080"};
                    break;
                case 3:
                    labels = new String[]{Resource.getString("surface_auto_choose"), "30FPS", "60FPS"};
                    values = new String[]{"0", "30", "60"};
                    break;
                case 4:
                    labels = new String[]{Resource.getString("surface_auto_adapt"),
                            Resource.getString("mirror_reset_open"),
                            Resource.getString("mirror_reset_close")};
                    values = new String[]{String.valueOf(0),
                            String.valueOf(1), String.valueOf(2)};
                    break;
                case 302:
                    labels = new String[]{Resource.getString("open"), Resource.getString("close")};
                    // The first label maps to 1 and the second to 0, the reverse of index 300's
                    // order.
                    values = new String[]{String.valueOf(1), String.valueOf(0)};
                    break;
            }
            // Filled before sizing, because the map size drives the container height and the item
            // count.
            fillValueMap(labels, values);
            container = new RelativeLayout(context);
            container.setId(SinkUtils.generateViewId());
            GradientDrawable diff = DrawableUtils.createDrawableNoStroke(SinkUtils.scaleWidth(6), Color.parseColor("#33ffffff"));
            SinkUtils.setBackground(container, diff);
            // Height is one row per choice; for example, three choices give scaleWidth(96) * 3.
            LayoutParams params = new LayoutParams(SinkUtils.scaleWidth(422), SinkUtils.scaleWidth(96) * valueMap.size());
            int margin = SinkUtils.scaleWidth(25);
            params.setMargins(margin, margin, margin, margin);
            addView(container, params);
            // Dividers go between rows only: three rows get lines at 96 and 192 scaled units from
            // the top.
            for (int i = 1; i < valueMap.size(); i++) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#80000000"));
                LayoutParams params2 = new LayoutParams(-1, 1);
                params2.topMargin = SinkUtils.scaleWidth(96) * i;
                container.addView(line, params2);
            }
            int[] viewIds = new int[valueMap.size()];
            menus = new PlayerMenu[valueMap.size()];
            for (int i = 0; i < valueMap.size(); i++) {
                viewIds[i] = SinkUtils.generateViewId();
                PlayerMenu itemMenu = new PlayerMenu(context);
                itemMenu.setId(viewIds[i]);
                // Sideways focus points back at the item itself, so the key listener handles left
                // and right instead.
                itemMenu.setNextFocusLeftId(itemMenu.getId());
                itemMenu.setNextFocusRightId(itemMenu.getId());
                itemMenu.setLabel(labels[i]);
                itemMenu.setTag(values[i]);
                LayoutParams menuParams = new LayoutParams(SinkUtils.scaleWidth(422), SinkUtils.scaleWidth(96));
                // Every item aligns left with the container. The first also aligns with its top,
                // and later items stack below the previous id.
                menuParams.addRule(ALIGN_LEFT, container.getId());
                if (i > 0) {
                    menuParams.addRule(BELOW, viewIds[i - 1]);
                    if (i == valueMap.size() - 1) {
                        // Down focus on the last item targets itself, so focus stays in the list.
                        itemMenu.setNextFocusDownId(itemMenu.getId());
                    }
                } else {
                    menuParams.addRule(ALIGN_TOP, container.getId());
                }
                addView(itemMenu, menuParams);
                itemMenu.setOnClickListener(clickListener);
                itemMenu.setOnKeyListener(new SetOptionKeyListener(this));
                menus[i] = itemMenu;
            }
        }
        // The banner needs the same non-null option as the build, so container exists when the
        // banner is placed below it.
        if (option != null && !TextUtils.isEmpty(option.subtitle)) {
            TextView banner = new TextView(context);
            banner.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(32));
            banner.setTextColor(-1);
            banner.setGravity(Gravity.LEFT);
            banner.setText(option.subtitle);
            banner.setPadding(0, 0, 0, 0);
            banner.setIncludeFontPadding(false);
            LayoutParams bannerParams = new LayoutParams(SinkUtils.scaleWidth(422), LayoutParams.WRAP_CONTENT);
            bannerParams.addRule(BELOW, container.getId());
            bannerParams.topMargin = SinkUtils.scaleWidth(84);
            bannerParams.leftMargin = SinkUtils.scaleWidth(25);
            addView(banner, bannerParams);
        }
    }

    /**
     * The whole view is rebuilt here, and no item is selected until show runs.
     */
    public void setOption(ViewEntry entry) {
        this.option = entry;
        buildViews();
    }

    public ViewEntry getOption() {
        return option;
    }

    public void setMenuListener(PlayerSetMenuCallback menuListener) {
        this.menuListener = menuListener;
    }

    public void setController(AbsMenuController controller) {
        this.controller = controller;
    }

    /**
     * Finds the label of the stored setting for this option, then selects and focuses the item
     * with that label and deselects the rest.
     */
    public void show() {
        if (option != null) {
            // An index not handled below leaves this empty, so only an item with an empty label
            // could match.
            String value = "";
            switch (option.index) {
                case 300:
                    // A stored 0 picks the first label; any other value picks the second.
                    int autoFit = preference.getMiRotation();
                    value = autoFit == 0 ? Resource.getString("mi_auto_fit") : Resource.getString("mi_full_screen");
                    break;
                case 101:
                    // With no controller or player, speed stays 0 and the display falls back to
                    // 1.0X.
                    PlayController controller = UISession.getInstance().getPlayController();
                    float speed = 0f;
                    if (controller != null) {
                        PlayerView player = controller.getPlayerView();
                        if (player != null) {
                            speed = player.getSpeed();
                        }
                    }
                    SinkLog.i("SetOptionLayout", "show speed:" + speed);
                    if (speed > 0) {
                        for (int i = 0; i < values.length; i++) {
                            // compareTo ignores scale, so "1.0" equals 1. new BigDecimal(speed)
                            // keeps the float's exact binary value, which equals the decimal
                            // string for all six listed speeds.
                            BigDecimal rate = new BigDecimal(values[i]);
                            int result = rate.compareTo(new BigDecimal(speed));
                            if (result == 0) {
                                value = labels[i];
                                break;
                            }
                        }
                    }
                    // no matching speed option falls back to normal speed
                    if (value.isEmpty()) {
                        value = "1.0X";
                    }
                    break;
                case 100:
                    // The stored value indexes labels directly, so it must be 0, 1 or 2.
                    int playerType = preference.getPlayerType();
                    value = labels[playerType];
                    break;
                case 1:
                    int videoSurface = preference.getVideoSurface();
                    value = labels[videoSurface];
                    break;
                case 2:
                    int[] defaultResolution = preference.getResolution(context);
                    // Only an exact 1920x1080 or 1280x720 pair gets its own label. Any other
                    // two-element pair shows as 1280X1080, and another length leaves the value
                    // empty.
                    value = defaultResolution.length == 2 ? (defaultResolution[0] == 1920 && defaultResolution[1] == 1080 ? "1920X1080" : (defaultResolution[0] == 1280 && defaultResolution[1] == 720 ? "1280X720" : "1280X1080")) : "";
                    break;
                case 3:
                    int fps = preference.getVideoFps();
                    // For example, 60 becomes 60FPS, which matches a built label only for 30 or
                    // 60.
                    value = fps == 0 ? Resource.getString("surface_auto_choose") : fps + "FPS";
                    break;
                case 302:
                    int barrage = preference.getPreemptBarrage();
                    value = barrage == 1 ? Resource.getString("open") : Resource.getString("close");
                    break;
                case 4:
                    int mirrorReset = preference.getMirrorReset();
                    // Also indexes labels directly, so the stored value must be 0, 1 or 2.
                    value = labels[mirrorReset];
                    break;
            }
            // Matching uses the displayed label text, not the value, and the match gets both
            // selection and focus.
            for (int i = 0; i < menus.length; i++) {
                PlayerMenu menu = menus[i];
                String item = menu.getLabel();
                if (TextUtils.equals(item, value)) {
                    menu.setIconSelected(true);
                    menu.requestFocus();
                } else {
                    menu.setIconSelected(false);
                }
            }
        }
    }

    /**
     * Labels and values are added only when both arrays are the same length; the map is
     * cleared first, so entries from earlier builds do not remain.
     */
    private void fillValueMap(String[] items, String[] values) {
        valueMap.clear();
        // With mismatched lengths the map stays empty, so buildViews makes no items and a
        // zero-height container.
        if (items.length == values.length) {
            for (int i = 0; i < items.length; i++) {
                // A repeated label replaces its earlier pair, so the map shrinks and fewer items
                // are built than labels exist.
                valueMap.put(items[i], values[i]);
            }
        }
    }
}
