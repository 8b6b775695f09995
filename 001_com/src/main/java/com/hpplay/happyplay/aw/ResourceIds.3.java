package com.hpplay.happyplay.aw;

/**
 * Resource identifiers, grouped by resource type.
 */
public final class ResourceIds {

    /**
     * View ids, which Android packs as 0xPPTTEEEE: package byte, type byte, entry index. For
     * example, ac_about_1 = 2131492870 = 0x7F0C0006, which is package 0x7F, type 0x0C and entry 6.
     * Every value in this group begins with 0x7F0C. These are compile-time constants, so javac
     * copies each value into the code that reads it. After changing a value, recompile every
     * caller, or old numbers will stay in their bytecode. Each value must also match the packaged
     * resource table, or a lookup by id will fail or find a different view.
     */
    public static final class IdRes {
        /**
         * Fields are sorted by name, not by value. Entry numbers skip around, so the next free id
         * cannot be found by reading down the list.
         */
        public static final int ac_about_1 = 2131492870;
        public static final int ac_about_2 = 2131492871;
        public static final int ac_about_3 = 2131492874;
        public static final int ac_about_5 = 2131492875;
        public static final int ac_about_6 = 2131492879;
        public static final int ac_about_img = 2131492878;
        public static final int ac_conatienr = 2131492867;
        public static final int ac_tel_layout = 2131492872;
        public static final int allow_btn = 2131492985;
        public static final int apk_update_progressbar = 2131493144;
        public static final int auth_failed = 2131493032;
        public static final int back_layout = 2131492943;
        public static final int banner_list_ll = 2131493095;
        public static final int blur_img = 2131492868;
        public static final int bottom_iv = 2131492949;
        public static final int browse_layout_ll = 2131493103;
        public static final int btn_cancel = 2131492993;
        public static final int btn_enter = 2131492994;
        public static final int btn_go_main = 2131493078;
        public static final int btn_go_on = 2131493016;
        public static final int btn_next_step = 2131493060;
        public static final int btn_recheck = 2131493019;
        public static final int btn_skip_check = 2131493083;
        public static final int btn_start_check = 2131493082;
        public static final int cancel_tv = 2131492976;
        /**
         * Names such as checkBox1 and textView1 stand as they are. The constant's name does not
         * have to match anything at run time; only the number is used.
         */
        public static final int checkBox1 = 2131492937;
        public static final int circle = 2131492865;
        public static final int connect_status_layout = 2131493042;
        /**
         * The same name also appears in DrawableRes. The two constants do not clash. This one is
         * 0x7F0C0010, while the drawable is 0x7F03000D; the type bytes differ.
         */
        public static final int contact_us_qq = 2131492880;
        public static final int contact_us_weixin = 2131492877;
        public static final int content_fragment_relativelayout = 2131493085;
        public static final int content_ll = 2131492948;
        public static final int content_more_cv = 2131493093;
        public static final int content_sv = 2131492947;
        public static final int content_video_img_iv = 2131493087;
        public static final int content_wonderful_cv = 2131493102;
        public static final int curtain_view = 2131493124;
        public static final int des_txt = 2131492991;
        public static final int device_im = 2131493147;
        public static final int device_img = 2131493118;
        public static final int device_list_rc = 2131493108;
        public static final int device_name_label_tv = 2131493040;
        public static final int device_name_layout = 2131493041;
        public static final int device_setting_root = 2131492988;
        public static final int devicename_tv = 2131493045;
        public static final int dialog_contact_edit_txt = 2131492996;
        public static final int dialog_contact_jump = 2131492997;
        public static final int dialog_contact_ok = 2131492998;
        public static final int dialog_recurrent_cancel = 2131493001;
        public static final int dialog_recurrent_ok = 2131493002;
        public static final int dialog_setting_device_cancel = 2131493005;
        public static final int dialog_setting_device_edit_txt = 2131493004;
        public static final int dialog_setting_device_ok = 2131493006;
        public static final int dialog_setting_device_title_txt = 2131493003;
        public static final int disallow_btn = 2131492986;
        public static final int dmp_back = 2131493104;
        public static final int dmp_content_fl = 2131492885;
        public static final int dmp_refresh = 2131493105;
        public static final int download_name_tv = 2131493091;
        public static final int download_pgb = 2131493092;
        public static final int dummy_button = 2131492933;
        public static final int dummy_button1 = 2131492934;
        public static final int dummy_button2 = 2131492935;
        public static final int dummy_button3 = 2131492936;
        public static final int f_choose_name_view = 2131493084;
        /**
         * Its layout namesake in LayoutRes is 0x7F040019. Because the type byte differs, passing
         * one where the other is expected does not raise a compile error. The call resolves to the
         * wrong kind of resource, or to none at all.
         */
        public static final int f_help_web = 2131493015;
        public static final int feedback_action_tv = 2131492894;
        public static final int feedback_av_async_tv = 2131492906;
        public static final int feedback_contact_title_tv = 2131492995;
        public static final int feedback_loading_failed_tv = 2131492904;
        public static final int feedback_mirror_av_async_tv = 2131492919;
        public static final int feedback_mirror_caton_tv = 2131492917;
        public static final int feedback_mirror_landscape_failed_tv = 2131492923;
        public static final int feedback_mirror_no_screen_tv = 2131492911;
        public static final int feedback_mirror_play_exit_tv = 2131492913;
        public static final int feedback_mirror_question_others_tv = 2131492925;
        public static final int feedback_mirror_screen_scale_tv = 2131492921;
        public static final int feedback_mirror_truddy_tv = 2131492915;
        public static final int feedback_no_screen_tv = 2131492896;
        public static final int feedback_play_exit_tv = 2131492900;
        public static final int feedback_play_failed_tv = 2131492898;
        public static final int feedback_question_others_tv = 2131492908;
        public static final int feedback_screen_scale_tv = 2131492902;
        public static final int file_list_rc = 2131493109;
        public static final int file_type_tv = 2131493145;
        public static final int fix_result_ll = 2131492981;
        public static final int fixing_ll = 2131492978;
        public static final int fixing_progress = 2131492980;
        public static final int fixing_tip = 2131492979;
        public static final int fullscreen_content_controls = 2131492932;
        public static final int gl_check_sur_view = 2131493081;
        public static final int go_to_hotel_layout = 2131493054;
        public static final int go_to_setting_lable = 2131493057;
        public static final int head_portrait_riv = 2131493097;
        public static final int hotel_root = 2131493117;
        public static final int icon_loaded = 2131493074;
        public static final int ignore = 2131493000;
        public static final int img_back_arrow = 2131492944;
        public static final int img_mirror_status = 2131493066;
        public static final int img_report_status = 2131493068;
        public static final int img_video_status = 2131493064;
        public static final int indicator_qv = 2131493094;
        public static final int invitation_code_layout = 2131493052;
        public static final int invitation_code_tv = 2131493053;
        public static final int item_img_iv = 2131493149;
        public static final int item_layout = 2131493146;
        /**
         * 2131492864 = 0x7F0C0000, entry 0 and the lowest id in this group. The highest is
         * wv_agreement's neighbour item_img_iv, 2131493149 = 0x7F0C011D, entry 285.
         */
        public static final int item_touch_helper_previous_elevation = 2131492864;
        public static final int iv_protection_arrow_left_lan = 2131492967;
        public static final int iv_protection_arrow_left_wan = 2131492956;
        public static final int iv_protection_arrow_right_lan = 2131492969;
        public static final int iv_protection_arrow_right_wan = 2131492958;
        public static final int layout_bottom = 2131493077;
        public static final int layout_check = 2131493069;
        public static final int layout_check_container = 2131492881;
        public static final int layout_check_result = 2131493073;
        public static final int layout_container = 2131493135;
        public static final int layout_container_view = 2131492886;
        public static final int layout_content_view = 2131492869;
        public static final int layout_device_check_status = 2131493063;
        public static final int layout_device_info_root = 2131493061;
        public static final int layout_img_content = 2131492876;
        public static final int layout_item_container = 2131492946;
        public static final int layout_lan_select = 2131492966;
        public static final int layout_line_container1 = 2131492893;
        public static final int layout_line_container2 = 2131492901;
        public static final int layout_line_container3 = 2131492910;
        public static final int layout_line_container4 = 2131492918;
        public static final int layout_mirro_check_status = 2131493067;
        public static final int layout_no_report_container = 2131493030;
        public static final int layout_report_container = 2131493020;
        public static final int layout_video_check_result = 2131493079;
        public static final int layout_video_check_status = 2131493065;
        public static final int layout_wan_select = 2131492955;
        public static final int line_split = 2131493048;
        public static final int linear_lan_protextion_root = 2131492962;
        public static final int linear_protection_root = 2131492951;
        public static final int ll_protection_device_list_lan = 2131492970;
        public static final int ll_protection_device_list_wan = 2131492959;
        public static final int ll_protection_mode_lan = 2131492964;
        public static final int ll_protection_mode_wan = 2131492953;
        public static final int loading_cp = 2131492941;
        public static final int loading_gif_iv = 2131493120;
        public static final int log_address = 2131492889;
        public static final int logo_img = 2131493035;
        public static final int logo_name_tv = 2131493036;
        public static final int main_content_fl = 2131492942;
        public static final int main_fm_cast_info_fl = 2131493133;
        public static final int main_fm_content_fl = 2131493123;
        public static final int main_fm_hotel_top_fl = 2131493134;
        public static final int main_fm_info_fl = 2131493131;
        public static final int main_fm_loading = 2131493132;
        public static final int main_fm_tile_fl = 2131493130;
        public static final int member_riv = 2131493101;
        public static final int mini_qr_iv = 2131493088;
        public static final int music_icon = 2131493114;
        public static final int music_name = 2131493115;
        public static final int name_tv = 2131493148;
        public static final int net_work_info_layout = 2131493034;
        public static final int network_img = 2131493038;
        public static final int no_network_failed_ll = 2131492939;
        public static final int ok_tv = 2131492977;
        public static final int pay_web = 2131492938;
        public static final int performs_start_container = 2131492884;
        public static final int photo_play_vp = 2131493116;
        public static final int pic_iv = 2131493127;
        public static final int pic_rl = 2131493126;
        public static final int pinCode_label_tv = 2131493046;
        public static final int pinCode_tv = 2131493047;
        public static final int placeholder = 2131493037;
        public static final int play_icon = 2131493089;
        public static final int point_view = 2131493056;
        public static final int preforms_content_container = 2131492883;
        public static final int preforms_icons_container = 2131492882;
        public static final int press_menu_label = 2131493055;
        public static final int progressbar_ll = 2131493090;
        public static final int qr_layout = 2131493049;
        public static final int qr_tv = 2131493050;
        public static final int qr_txt_hintTv_tv = 2131493051;
        public static final int refresh_iv = 2131493106;
        public static final int refresh_progress = 2131493107;
        public static final int relogin = 2131492999;
        public static final int rename_et = 2131492975;
        public static final int rename_layout = 2131492973;
        public static final int request_failed_ll = 2131492940;
        public static final int request_time_out_ll = 2131493121;
        public static final int requesting_ll = 2131493119;
        public static final int result_title = 2131492982;
        public static final int retry_btn = 2131493122;
        public static final int root_container = 2131493031;
        public static final int root_layout = 2131493033;
        public static final int root_view = 2131493018;
        public static final int round = 2131492866;
        public static final int save_to_favorit_tv = 2131492984;
        public static final int server_progress = 2131493043;
        public static final int server_state_riv = 2131493044;
        public static final int setting = 2131492983;
        public static final int setting_device_layout = 2131492989;
        public static final int setting_device_title_tx = 2131492990;
        public static final int setting_iv = 2131493138;
        public static final int surface_view = 2131492929;
        public static final int sv_check_content = 2131493059;
        public static final int sv_check_sur_view = 2131493072;
        public static final int tab_check_basic = 2131492927;
        public static final int tab_check_overall = 2131492928;
        public static final int tab_layout = 2131493129;
        public static final int tab_qr_layout = 2131493128;
        public static final int table_tile_sv = 2131493136;
        public static final int textView1 = 2131492931;
        public static final int texture_view = 2131492930;
        public static final int tile_tab_ll = 2131493137;
        public static final int title = 2131492974;
        public static final int tv_back_label = 2131492945;
        public static final int tv_bottom_tip = 2131493058;
        public static final int tv_bottom_tip2 = 2131493076;
        public static final int tv_call_label = 2131492873;
        public static final int tv_check_report_title = 2131493021;
        public static final int tv_check_title = 2131493062;
        public static final int tv_check_tur_view = 2131493080;
        public static final int tv_confirm_text = 2131492992;
        public static final int tv_feedback_tip = 2131492888;
        public static final int tv_feedback_title = 2131492887;
        public static final int tv_label_lan_device_manager = 2131492971;
        public static final int tv_label_lan_device_manager_arrow_right = 2131492972;
        public static final int tv_label_lan_is_enable = 2131492965;
        public static final int tv_label_over_lan = 2131492963;
        public static final int tv_label_over_wan = 2131492952;
        public static final int tv_label_video_casting = 2131492892;
        public static final int tv_label_video_mirroring = 2131492909;
        public static final int tv_label_wan_device_manager = 2131492960;
        public static final int tv_label_wan_device_manager_arrow_right = 2131492961;
        public static final int tv_label_wan_is_enable = 2131492954;
        public static final int tv_mirror_des = 2131493029;
        public static final int tv_mirror_frame = 2131493075;
        public static final int tv_mirror_label = 2131493028;
        public static final int tv_net_type_des = 2131493023;
        public static final int tv_net_type_label = 2131493022;
        public static final int tv_play_status = 2131493071;
        public static final int tv_protection_mode_lan = 2131492968;
        public static final int tv_protection_mode_wan = 2131492957;
        public static final int tv_protection_title = 2131492950;
        public static final int tv_ram_des = 2131493025;
        public static final int tv_ram_label = 2131493024;
        public static final int tv_select_label = 2131492890;
        public static final int tv_select_select_tip = 2131492891;
        public static final int tv_video_des = 2131493027;
        public static final int tv_video_label = 2131493026;
        public static final int uid_mac_tv = 2131492926;
        public static final int update_btn = 2131493014;
        public static final int update_checking_ll = 2131493139;
        public static final int update_content_ll = 2131493009;
        public static final int update_content_sv = 2131493008;
        public static final int update_des_tv = 2131493010;
        public static final int update_ok_btn = 2131493142;
        public static final int update_pgb = 2131493013;
        public static final int update_result_ll = 2131493140;
        public static final int update_result_msg = 2131493141;
        public static final int update_time_tv = 2131493012;
        public static final int update_title_tv = 2131493007;
        public static final int update_version_tv = 2131493011;
        public static final int updating_ll = 2131493143;
        public static final int user_center_v = 2131493096;
        public static final int user_login_tv = 2131493100;
        public static final int user_name_tv = 2131493098;
        public static final int user_state_tv = 2131493099;
        public static final int video_img_rl = 2131493086;
        public static final int video_layout = 2131493111;
        public static final int video_loading_progress = 2131493070;
        public static final int video_paly_rl = 2131493110;
        public static final int video_play_btn_iv = 2131493125;
        public static final int video_play_vv = 2131493112;
        public static final int video_progress = 2131493113;
        public static final int view_space1 = 2131492895;
        public static final int view_space10 = 2131492920;
        public static final int view_space11 = 2131492922;
        public static final int view_space12 = 2131492924;
        public static final int view_space2 = 2131492897;
        public static final int view_space3 = 2131492899;
        public static final int view_space4 = 2131492903;
        public static final int view_space5 = 2131492905;
        public static final int view_space6 = 2131492907;
        public static final int view_space7 = 2131492912;
        public static final int view_space8 = 2131492914;
        public static final int view_space9 = 2131492916;
        public static final int welcome_whole_framelayout = 2131492987;
        public static final int wifiname_tv = 2131493039;
        public static final int wv_agreement = 2131493017;
    }

    /**
     * Drawable ids use type byte 0x03. For example, back = 2130903040 = 0x7F030000, which is entry
     * 0. In this group the entries run in the same order as the names, ending with xiaomiappstore
     * = 0x7F03004B, entry 75. A drawable added in the middle of the name order shifts every later
     * entry. Every constant after it, and every caller compiled against the old values, would then
     * need updating together.
     */
    public static final class DrawableRes {
        public static final int back = 2130903040;
        public static final int bg_main_video = 2130903041;
        public static final int bg_recommend_default = 2130903042;
        public static final int btn_play_f = 2130903043;
        public static final int btn_play_n = 2130903044;
        public static final int btn_play_press = 2130903045;
        public static final int check_performs_devices_info_loaded = 2130903046;
        public static final int check_performs_devices_info_loading = 2130903047;
        public static final int check_performs_start_bg = 2130903048;
        public static final int checkbox_checked_f = 2130903049;
        public static final int checkbox_checked_n = 2130903050;
        public static final int checkbox_unchecked_f = 2130903051;
        public static final int checkbox_unchecked_n = 2130903052;
        /**
         * Shares its name with an IdRes field. Refer to it qualified as DrawableRes.contact_us_qq
         * so the two are not confused in code that imports both nested classes.
         */
        public static final int contact_us_qq = 2130903053;
        public static final int file_f = 2130903054;
        public static final int file_n = 2130903055;
        public static final int guide_refresh = 2130903056;
        public static final int head_frame = 2130903057;
        public static final int head_sculpture = 2130903058;
        public static final int home_data_loading = 2130903059;
        public static final int hotel_set_detection_pre = 2130903060;
        public static final int hotel_set_help = 2130903061;
        public static final int hotel_set_mine = 2130903062;
        public static final int hotel_set_mirror = 2130903063;
        public static final int hotel_set_protection = 2130903064;
        public static final int hotel_set_repair_pre = 2130903065;
        public static final int hotel_set_set_copy = 2130903066;
        public static final int hotel_set_update = 2130903067;
        public static final int icon_check_performs_device_info_finish = 2130903068;
        public static final int icon_check_performs_mirror_finish = 2130903069;
        public static final int icon_check_performs_mirror_start = 2130903070;
        public static final int icon_check_performs_report_finish = 2130903071;
        public static final int icon_check_performs_report_start = 2130903072;
        public static final int icon_check_performs_video_finish = 2130903073;
        public static final int icon_check_performs_video_start = 2130903074;
        public static final int img_qr_code = 2130903075;
        public static final int img_qr_dangbei_code = 2130903076;
        public static final int invitation_code = 2130903077;
        public static final int lebo_game_icon = 2130903078;
        public static final int lebo_game_icon_alibaba = 2130903079;
        public static final int lebo_game_icon_xiaomi = 2130903080;
        public static final int line_is_checked = 2130903081;
        public static final int line_is_checking = 2130903082;
        public static final int line_wait_check = 2130903083;
        public static final int loading_image_2 = 2130903084;
        public static final int loading_image_3 = 2130903085;
        public static final int loding_juhua_black = 2130903086;
        public static final int lunch_bg = 2130903087;
        public static final int menu = 2130903088;
        public static final int music_f = 2130903089;
        public static final int music_n = 2130903090;
        public static final int network_device = 2130903091;
        public static final int network_error = 2130903092;
        public static final int network_wifi = 2130903093;
        public static final int network_wired = 2130903094;
        public static final int picture_f = 2130903095;
        public static final int picture_n = 2130903096;
        public static final int qr_icon = 2130903097;
        public static final int refresh = 2130903098;
        public static final int request_failed = 2130903099;
        public static final int request_time_out = 2130903100;
        public static final int right_arrow = 2130903101;
        public static final int set_arrow_left = 2130903102;
        public static final int set_arrow_right = 2130903103;
        public static final int set_home_default = 2130903104;
        public static final int set_home_selected = 2130903105;
        public static final int setting_bg = 2130903106;
        public static final int setting_bottom_bg = 2130903107;
        public static final int start_bg = 2130903108;
        public static final int storage_f = 2130903109;
        public static final int to_down = 2130903110;
        public static final int to_up = 2130903111;
        public static final int update_button = 2130903112;
        public static final int video_f = 2130903113;
        public static final int video_n = 2130903114;
        public static final int xiaomiappstore = 2130903115;
    }

    /**
     * String ids use type byte 0x07. devicenames = 2131165184 = 0x7F070000, so the three entries
     * are 0, 1 and 2. The _en and _zhhk suffixes are separate resource names with separate ids,
     * not locale qualifiers. Choosing among them is up to the caller; the resource system does not
     * do it.
     */
    public static final class StringRes {
        public static final int devicenames = 2131165184;
        public static final int devicenames_en = 2131165185;
        public static final int devicenames_zhhk = 2131165186;
    }

    /**
     * Layout ids use type byte 0x04. ac_help = 2130968576 = 0x7F040000, entry 0, and
     * item_wonderful = 0x7F040039, entry 57. As with drawables, entries follow the name order one
     * by one. Inserting a layout renumbers everything after it.
     */
    public static final class LayoutRes {
        public static final int ac_help = 2130968576;
        public static final int activity_about = 2130968577;
        public static final int activity_check_performs = 2130968578;
        public static final int activity_dmp = 2130968579;
        public static final int activity_feedback = 2130968580;
        public static final int activity_fullscreen = 2130968581;
        public static final int activity_h5 = 2130968582;
        public static final int activity_main = 2130968583;
        public static final int activity_mirror_setting = 2130968584;
        public static final int activity_protection = 2130968585;
        public static final int activity_rename = 2130968586;
        public static final int activity_repair = 2130968587;
        public static final int activity_setting = 2130968588;
        public static final int activity_tip = 2130968589;
        public static final int activity_useruse = 2130968590;
        public static final int activity_welcome = 2130968591;
        public static final int activity_welcome_sign_failed = 2130968592;
        public static final int device_setting_layout = 2130968593;
        public static final int dialog_check_video_confirm = 2130968594;
        public static final int dialog_contact_input = 2130968595;
        public static final int dialog_logout = 2130968596;
        public static final int dialog_recurrent = 2130968597;
        public static final int dialog_request = 2130968598;
        public static final int dialog_setting_device = 2130968599;
        public static final int dialog_update = 2130968600;
        /**
         * Same name as IdRes.f_help_web but a different number, 0x7F040019 against 0x7F0C009F.
         * Inflating uses this value; finding the view inside the inflated tree uses the IdRes one.
         */
        public static final int f_help_web = 2130968601;
        public static final int fragment_agreement_dialog = 2130968602;
        public static final int fragment_cast_check_basic = 2130968603;
        public static final int fragment_cast_check_overall = 2130968604;
        public static final int fragment_cast_info = 2130968605;
        public static final int fragment_check_performs_device_info = 2130968606;
        public static final int fragment_check_performs_device_info_inner = 2130968607;
        public static final int fragment_check_performs_icon = 2130968608;
        public static final int fragment_check_performs_mirror = 2130968609;
        public static final int fragment_check_performs_report = 2130968610;
        public static final int fragment_check_performs_video_play = 2130968611;
        public static final int fragment_check_performs_video_result = 2130968612;
        public static final int fragment_check_performs_view = 2130968613;
        public static final int fragment_check_start = 2130968614;
        public static final int fragment_choose_name = 2130968615;
        public static final int fragment_content = 2130968616;
        public static final int fragment_content_home = 2130968617;
        public static final int fragment_content_more = 2130968618;
        public static final int fragment_content_mutiple = 2130968619;
        public static final int fragment_content_single = 2130968620;
        public static final int fragment_content_user_center = 2130968621;
        public static final int fragment_content_wonderful = 2130968622;
        public static final int fragment_dmp = 2130968623;
        public static final int fragment_hote_top = 2130968624;
        public static final int fragment_info = 2130968625;
        public static final int fragment_loading = 2130968626;
        public static final int fragment_main = 2130968627;
        public static final int fragment_performs_check_video = 2130968628;
        public static final int fragment_setting = 2130968629;
        public static final int fragment_tile = 2130968630;
        public static final int fragment_update = 2130968631;
        public static final int item_dmp_view = 2130968632;
        public static final int item_wonderful = 2130968633;
    }
}
