/*
 * Inflates every layout in R.layout into its own FrameLayout under Robolectric. For each layout
 * named in LAYOUTS, it also checks that every listed id is found and is an instance of the listed
 * view class. LAYOUTS is parsed into a map from layout name to its id list. Each layout is removed
 * from the map as it is visited, so any entry left at the end names a layout that R.layout does
 * not have. Simple class names are turned into classes by trying the PACKAGES prefixes in order.
 */
package com.hpplay.happyplay.aw;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every layout inflates, and each one the code inflates holds every id the code looks up in it, of the type the code
 * casts it to (the host-view ids sit in fragment_main_video's container_hint).
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /**
     * Each entry reads "layout: id Type, id Type, ...". The layout name is the text before the
     * first colon; after it come comma-separated pairs of an R.id field name and a simple class
     * name, separated by a single space. A Type of View or ViewGroup only asks that the id exists.
     * A narrower Type also rejects a superclass: for example, a plain TextView found under
     * edt_input fails the EditText check.
     */
    private static final String[] LAYOUTS = {
        "activity_cast_check_fragment: rl_cast_check_root View, surfaceView SurfaceView, textureview TextureView,"
                + " videoText TextView, buttonSend5 Button, buttonSend10 Button, buttonSend15 Button, buttonSend30 Button,"
                + " checkBox1 CheckBox, radioLeft RadioButton, radioRight RadioButton, fragment_container ViewGroup",
        "activity_settings_detail: title_settings_detail TextView, desc_settings_detail TextView,"
                + " settings_detail_container ViewGroup, settings_detail_list_container LinearLayout",
        "check_performs_dialog_layout: cast_replay_valid_ok_btn Button, cast_replay_valid_cancel_btn Button",
        "content_more_layout: list_view RecyclerView, indicator IndicatorView",
        "content_home_layout: home_img_view ImageView, home_play_icon ImageView, qrcode ImageView, view_click View,"
                + " progress_layout View, progress_text TextView, progress_bar MProgressbar",
        "dialog_fragment_agreement: btn_Agreement Button, wv_agreement WebView",
        "dialog_input: tv_input_title TextView, edt_input EditText, btn_input_ok Button, btn_input_cancel Button",
        "dialog_perform_video_check: dialog_input_ok Button, dialog_input_cancel Button",
        "dialog_update: tv_description TextView, sv_update_info ScrollView, ll_update View, tv_updateinfo TextView,"
                + " tv_version TextView, tv_time TextView, bt_update Button, pb_progress MProgressbar",
        "fragment_cast_check_basic: root RelativeLayout",
        "fragment_cast_info: pin_text TextView, network_image ImageView, network_name_text TextView,"
                + " status_image ImageView, status_progress_bar ProgressBar, tv_unique_code TextView, ly_info View,"
                + " tv_desc TextView, tv_miniprogram_qr TextView, tv_miniprogram_qr_tip TextView, ly_invitation View,"
                + " tv_invitation_code TextView, ly_setting_icon View, logo_text TextView, logo_image ImageView,"
                + " layout_left View, layout_title View, ly_network View, layout_unique_code TextView, layout_status View,"
                + " status_text View, layout_pin View, desc_divide View, ly_miniprogram View, tv_setting TextView,"
                + " setting_icon_text View, tv_setting_tip TextView",
        "fragment_check_performs: check_performs_status_text TextView, check_performs_h265_video SurfaceView,"
                + " check_performs_gl_view GLSurfaceView, check_performs_texture_view TextureView, loading_progress ProgressBar",
        "fragment_check_performs_mirror: tv_top_status TextView, pb_check_mirror ProgressBar, tv_top_tip TextView,"
                + " rl_content LinearLayout, rl_result RelativeLayout, sf_check_mirror SurfaceView, btn_mirror_skip Button",
        "fragment_check_performs_report: title TextView, network TextView, delay TextView, ram TextView, codec TextView,"
                + " mirror TextView, start_check Button, content LinearLayout, buffer RelativeLayout",
        "fragment_check_performs_report2: tv_info_network TextView, tv_info_delay TextView, tv_info_memory TextView,"
                + " tv_info_video TextView, tv_info_mirror TextView, btn_action Button, btn_action2 Button",
        "fragment_check_start: check_start_btn Button, check_skip_btn Button",
        "fragment_content: content_container RelativeLayout",
        "fragment_content_multiple: iv_poster ImageView, iv_playicon ImageView, fl_click View, ll_loading View,"
                + " loading_button TextView, mpb_progress MProgressbar",
        "fragment_content_single: img_poster ImageView, img_single_icon ImageView, rl_header_icon View,"
                + " ll_download_progress View, tv_progress_percent TextView, pb_download MProgressbar",
        "fragment_content_user_center: img_poster ImageView, btn_ad ImageView, iv_user_icon ImageView,"
                + " ll_user_center View, tv_user_name TextView, tv_expire TextView, btn_login TextView",
        "fragment_content_wonderful: rv_content RecyclerView",
        "fragment_devcie_info_icon: tx_check_title TextView, fl_check_state1 FrameLayout, fl_check_state2 FrameLayout,"
                + " fl_check_state3 FrameLayout, check_image_state1 ImageTextView, check_image_state2 ImageTextView,"
                + " check_image_state3 ImageTextView",
        "fragment_devcie_info_inner: schedule_scroll_view ScrollView, checks_container LinearLayout, tx_confirm Button",
        "fragment_help_web: aw_wb_help WebView",
        "fragment_hotel_top: aw_ll_hotel_top FrameLayout",
        "fragment_info: iv_net_state_icon ImageView, tv_net_state TextView, tv_version_name TextView,"
                + " ll_panel_content_net_state View, tv_logo_text TextView, iv_logo_load_image ImageView, tv_logo_context TextView",
        "fragment_loading: ll_loading View, ll_connecting View, ll_error View, iv_loading_connecting ImageView,"
                + " btn_connect_retry Button",
        "fragment_main_video: container_video_player View, container_poster View, video_layout RelativeLayout,"
                + " iv_cover ImageView, rl_progress View, progressBar ProgressBar, iv_poster ImageView, container_hint View,"
                + " info1 TextView, page0 ViewGroup, control_fragment ViewGroup, container_side ViewGroup,"
                + " hotel_fragment ViewGroup, scan_state1 TextView, tv_tag TextView, fl_content FrameLayout,"
                + " tag_holder TextView, item_title_stats TextView",
        "fragment_perform_check_video: container ViewGroup",
        "fragment_perform_check_video_play: progress_video_loading ProgressBar, tv_load_video_tip TextView,"
                + " sv_video_preview SurfaceView",
        "fragment_perform_check_video_result: ll_perform_check_video_result LinearLayout,"
                + " btn_video_check_result_retry Button",
        "fragment_setting: scroll_view MyScrollView, ll_container LinearLayout, check_more ImageView, iv_back View,"
                + " image_back View, text_setting TextView, pull_down View",
        "fragment_title: arrow_button ImageView, scroll_tabs HorizontalScrollView, ll_title LinearLayout",
        "fragment_update: upadate_check_layout LinearLayout, fail_layout LinearLayout, fail_message TextView,"
                + " fail_action_button Button, downloading_layout LinearLayout, progressbar ProgressBar",
        "item_banner: progress MProgressbar",
        "layout_choose_device_name: choose_device_view ChooseDeviceNameView",
        "qr_scan_fragment: fl_full_screen View, video_sv SurfaceView, video_tv TextureView, message_tv TextView,"
                + " b30fps Button, b5fps Button, b10fps Button, b15fps Button, cb1280 CheckBox,"
                + " fl_setting_preview_layout ViewGroup",
    };

    /**
     * Prefixes are tried in this order, and the first one whose class loads wins. A simple name
     * that exists in an earlier package therefore hides the same name in a later one. For example,
     * "View" fails as android.widget.View and then loads as android.view.View.
     */
    private static final String[] PACKAGES = {"android.widget.", "android.view.", "android.webkit.",
            "android.opengl.", "android.support.v7.widget.", "com.hpplay.happyplay.aw.view."};

    @Test
    public void everyLayoutHoldsTheViewsTheCodeLooksUp() throws Exception {
        // Robolectric's application context, so layouts inflate with the app's own resources and
        // theme.
        Context context = RuntimeEnvironment.getApplication();
        // Layout name to the raw text after its colon. A layout named twice in LAYOUTS keeps only
        // the later entry, because put overwrites.
        Map<String, String> specs = new HashMap<>();
        for (String spec : LAYOUTS) {
            // Splits on the first colon only. The value keeps its leading space and the inner
            // commas, which the loop below splits and trims.
            specs.put(spec.substring(0, spec.indexOf(':')), spec.substring(spec.indexOf(':') + 1));
        }
        // Walks every public static field of R.layout, not just those in LAYOUTS. A layout without
        // a spec must still inflate without throwing.
        for (Field field : R.layout.class.getFields()) {
            String layout = field.getName();
            // A fresh parent for each layout, so findViewById sees only the views of the layout
            // just inflated.
            FrameLayout parent = new FrameLayout(context);
            // item_banner is a <merge> that ItemView inflates into itself.
            LayoutInflater.from(context).inflate(field.getInt(null), parent, true);
            // Layouts absent from LAYOUTS get an empty spec, so remove() returns "" instead of
            // null. Splitting "" gives one empty entry, which the check below skips.
            specs.putIfAbsent(layout, "");
            // remove() both fetches the spec and marks the layout as seen for the final leftover
            // check.
            for (String entry : specs.remove(layout).split(",")) {
                // Skips the empty entry produced by a layout with no spec.
                if (entry.trim().isEmpty()) {
                    continue;
                }
                // Assumes exactly one space between id and type after trim. Index 0 is the R.id
                // field name and index 1 the simple class name.
                String[] idAndType = entry.trim().split(" ");
                // getField throws NoSuchFieldException when no id of that name exists anywhere in
                // the app. The test then errors out before reaching the assertNotNull message.
                View view = parent.findViewById(R.id.class.getField(idAndType[0]).getInt(null));
                // A null result means the id exists in R.id but not inside this layout's inflated
                // tree.
                assertNotNull(layout + " lacks " + idAndType[0], view);
                // The message names the class actually found, so a mismatch reads like
                // "dialog_input: edt_input is a android.widget.TextView".
                assertTrue(layout + ": " + idAndType[0] + " is a " + view.getClass().getName(),
                        type(idAndType[1]).isInstance(view));
            }
        }
        // Anything left is a LAYOUTS entry with no matching R.layout field, such as a misspelt
        // layout name.
        assertTrue("layouts missing: " + specs.keySet(), specs.isEmpty());
    }

    /**
     * Loads the view class for a simple name by prefixing each entry of PACKAGES in turn. An
     * unknown name ends in an AssertionError that names it, which fails the test.
     */
    private static Class<?> type(String name) {
        for (String pkg : PACKAGES) {
            try {
                return Class.forName(pkg + name);
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        // Reached only when no prefix gives a loadable class.
        throw new AssertionError("no view class " + name);
    }
}
