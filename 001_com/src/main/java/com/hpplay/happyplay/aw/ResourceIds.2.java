package com.hpplay.happyplay.aw;

/**
 * Holds the integer handles of the app's string resources. Each value follows the standard Android
 * layout 0xPPTTEEEE: package byte, type byte, then a 16-bit entry index. 2131296256 is 0x7F090000,
 * so package 0x7F (the app's own resources), type 0x09, entry 0. Every value here must equal the
 * ID the packaged resource table assigns to the same name. A hand-edited or renumbered value would
 * resolve to a different string or fail the lookup at run time.
 */
public final class ResourceIds {
    /**
     * The nested class is named string, in lowercase, to mirror the Android R.string convention.
     * Code refers to entries as ResourceIds.string.name. Renaming the class would break every such
     * reference.
     */
    public static final class string {
        /**
         * The IDs run consecutively from entry 0 (2131296256) to entry 434 (2131296690), with no
         * gaps and no repeats. Each new name takes the next entry index. Two names must never
         * share a value, or one string would silently shadow the other.
         */
        public static final int about_us = 2131296256;
        /**
         * These are static final int constants initialised with literals, so Java inlines them
         * into every class that reads them. Any code compiled against an older copy keeps the old
         * numbers until it is recompiled too.
         */
        public static final int ad = 2131296257;
        public static final int allow = 2131296258;
        public static final int already_fix_connect = 2131296259;
        public static final int app_installed = 2131296260;
        public static final int app_name = 2131296261;
        public static final int authorization_failed = 2131296262;
        public static final int buisness_coopration_hint = 2131296263;
        public static final int button_agreen_go_on = 2131296264;
        public static final int button_i_know = 2131296265;
        public static final int button_next_step = 2131296266;
        public static final int button_skip_check_performs = 2131296267;
        public static final int button_start_check_performs = 2131296268;
        public static final int button_text_normal = 2131296269;
        public static final int button_text_recheck = 2131296270;
        public static final int button_text_start_lebo = 2131296271;
        public static final int button_text_start_overall_check = 2131296272;
        public static final int button_text_unusual = 2131296273;
        public static final int cancel = 2131296274;
        public static final int cast_device_name_hint = 2131296275;
        public static final int cast_pin_code_hint = 2131296276;
        public static final int check_android_version = 2131296277;
        public static final int check_cast_delay = 2131296278;
        public static final int check_cast_delay_des = 2131296279;
        public static final int check_cast_unsupport = 2131296280;
        public static final int check_device = 2131296281;
        public static final int check_mac = 2131296282;
        public static final int check_manufacturer = 2131296283;
        public static final int check_net = 2131296284;
        public static final int check_net_5g_des = 2131296285;
        public static final int check_net_delay = 2131296286;
        public static final int check_net_delay_des = 2131296287;
        public static final int check_performs_Label_playing_b_frame_video = 2131296288;
        public static final int check_performs_h265_result_label = 2131296289;
        public static final int check_performs_label_confirm = 2131296290;
        public static final int check_performs_label_loading_mirror = 2131296291;
        public static final int check_performs_label_loading_video = 2131296292;
        public static final int check_performs_label_mirror_result = 2131296293;
        public static final int check_performs_label_playing_mirror = 2131296294;
        public static final int check_performs_label_playing_video = 2131296295;
        public static final int check_performs_mirror_result_frame = 2131296296;
        public static final int check_performs_overall_tip = 2131296297;
        public static final int check_performs_report_des_net_wifi_24 = 2131296298;
        public static final int check_performs_report_des_net_wifi_5 = 2131296299;
        public static final int check_performs_report_des_net_wired_bad = 2131296300;
        public static final int check_performs_report_des_net_wired_good = 2131296301;
        public static final int check_performs_report_des_start_label = 2131296302;
        public static final int check_performs_report_des_video = 2131296303;
        public static final int check_performs_report_des_video_play_type = 2131296304;
        public static final int check_performs_report_des_video_support_b_frame = 2131296305;
        public static final int check_performs_report_des_video_support_h265 = 2131296306;
        public static final int check_performs_report_des_video_unsupport_all = 2131296307;
        public static final int check_performs_report_des_video_unsupport_b_frame = 2131296308;
        public static final int check_performs_report_des_video_unsupport_h265 = 2131296309;
        public static final int check_performs_report_label_mirror = 2131296310;
        public static final int check_performs_report_label_net_wifi = 2131296311;
        public static final int check_performs_report_label_net_wired = 2131296312;
        public static final int check_performs_report_label_ram = 2131296313;
        public static final int check_performs_report_label_video = 2131296314;
        public static final int check_performs_repost_des_mirror_support_frame_30 = 2131296315;
        public static final int check_performs_repost_des_mirror_support_frame_60 = 2131296316;
        public static final int check_performs_repost_des_mirror_unsupport = 2131296317;
        public static final int check_performs_repost_des_ram_high = 2131296318;
        public static final int check_performs_repost_des_ram_low = 2131296319;
        public static final int check_performs_text_bottom_tip = 2131296320;
        public static final int check_performs_text_check_video_confirm = 2131296321;
        public static final int check_performs_title_confirm = 2131296322;
        public static final int check_performs_title_device = 2131296323;
        public static final int check_performs_title_mirror = 2131296324;
        public static final int check_performs_title_report = 2131296325;
        public static final int check_performs_title_video = 2131296326;
        public static final int check_performs_unsupport_mirror = 2131296327;
        public static final int check_performs_video_result_label = 2131296328;
        public static final int check_performs_view_type = 2131296329;
        public static final int check_resolution = 2131296330;
        public static final int check_tab_text_basic = 2131296331;
        public static final int check_tab_text_overall = 2131296332;
        public static final int checking = 2131296333;
        public static final int checking_apk_update = 2131296334;
        public static final int choose_name_hint1 = 2131296335;
        public static final int choose_name_hint2 = 2131296336;
        public static final int choose_tv_name = 2131296337;
        public static final int click_to_download = 2131296338;
        public static final int close = 2131296339;
        public static final int connot_input_empty = 2131296340;
        public static final int cpu_low_hint = 2131296341;
        public static final int current = 2131296342;
        public static final int current_new_apk = 2131296343;
        public static final int current_version = 2131296344;
        public static final int detection = 2131296345;
        public static final int disallow = 2131296346;
        public static final int download_error = 2131296347;
        public static final int downloading_app = 2131296348;
        /**
         * Entry indices continue across the blank lines. The gaps in the listing do not skip any
         * IDs: 2131296349 here is followed directly by 2131296350.
         */
        public static final int egrqudao = 2131296349;

        /**
         * This entry is 2131296350, index 94, right after the previous one. Blank lines in this
         * class only group the listing and never reserve entries.
         */
        public static final int expire_time = 2131296350;
        public static final int failed_fix_connect = 2131296351;
        public static final int feedback = 2131296352;
        public static final int feedback_av_async = 2131296353;
        public static final int feedback_choose_type = 2131296354;
        public static final int feedback_contact_title_email = 2131296355;
        public static final int feedback_contact_title_phone = 2131296356;
        public static final int feedback_input_empty = 2131296357;
        public static final int feedback_landscape_failed = 2131296358;
        public static final int feedback_loading_failed = 2131296359;
        public static final int feedback_logging = 2131296360;
        public static final int feedback_mirror_caton = 2131296361;
        public static final int feedback_mirror_play_exit = 2131296362;
        public static final int feedback_mirror_title = 2131296363;
        public static final int feedback_mirror_truddy = 2131296364;
        public static final int feedback_no_screen = 2131296365;
        public static final int feedback_play_exit = 2131296366;
        public static final int feedback_play_failed = 2131296367;
        public static final int feedback_press_submmit = 2131296368;
        public static final int feedback_question_others = 2131296369;
        public static final int feedback_recurrent = 2131296370;
        public static final int feedback_recurrent_hint = 2131296371;
        public static final int feedback_screen_scale = 2131296372;
        public static final int feedback_submit_failed = 2131296373;
        public static final int feedback_submit_ignore = 2131296374;
        public static final int feedback_submit_success = 2131296375;
        public static final int feedback_submit_tip = 2131296376;
        public static final int feedback_url_caton = 2131296377;
        public static final int feedback_url_title = 2131296378;
        public static final int feedback_video_no_screen = 2131296379;
        public static final int feedback_writer_log_hint = 2131296380;
        public static final int find_new_apk_version = 2131296381;
        public static final int fix_connect = 2131296382;
        public static final int fps_max_auto = 2131296383;
        public static final int go_to_setting_hint = 2131296384;

        /**
         * Alphabetical order within this block continues from the previous block. Entry 129
         * (2131296385) follows entry 128 without a break.
         */
        public static final int he = 2131296385;
        public static final int help = 2131296386;
        public static final int if_doubt_contact = 2131296387;
        public static final int if_doubt_contact_alibaba = 2131296388;
        public static final int if_doubt_contact_overseas = 2131296389;
        public static final int ignore = 2131296390;
        public static final int input_device_name = 2131296391;
        public static final int invitation_code_hint = 2131296392;
        public static final int is_restore_default_setting = 2131296393;
        public static final int item_adaptive = 2131296394;
        public static final int item_close = 2131296395;
        public static final int item_compatibility = 2131296396;
        public static final int item_decoder_software = 2131296397;
        public static final int item_is_closed = 2131296398;
        public static final int item_is_opened = 2131296399;
        public static final int item_mirror_standard_auto = 2131296400;
        public static final int item_mirror_standard_hisi = 2131296401;
        public static final int item_mirror_standard_system = 2131296402;
        public static final int item_normal = 2131296403;
        public static final int item_open = 2131296404;
        public static final int item_player_auto = 2131296405;
        public static final int item_player_lebo = 2131296406;
        public static final int item_player_system = 2131296407;
        public static final int item_video_play_model_auto = 2131296408;
        public static final int item_video_play_model_compatible = 2131296409;
        public static final int item_video_play_model_extended = 2131296410;
        public static final int item_video_play_model_normal = 2131296411;

        public static final int jump = 2131296412;
        public static final int loading = 2131296413;
        public static final int loading_data = 2131296414;
        public static final int loading_failed = 2131296415;
        public static final int login = 2131296416;
        public static final int logout_hint = 2131296417;
        public static final int mine = 2131296418;
        /**
         * Names are case-sensitive Java identifiers. mirror_model_Non_force and mirror_model_force
         * are separate constants with separate IDs, 2131296419 and 2131296420.
         */
        public static final int mirror_model_Non_force = 2131296419;
        public static final int mirror_model_force = 2131296420;
        public static final int mirror_setting = 2131296421;
        public static final int mobile_network = 2131296422;
        public static final int modify_success = 2131296423;
        public static final int net_error = 2131296424;
        public static final int network_not_connect = 2131296425;
        public static final int no_vip_hint = 2131296426;
        public static final int nolike_change = 2131296427;
        public static final int ok = 2131296428;
        public static final int one_more_back_exit = 2131296429;
        public static final int open = 2131296430;
        public static final int press_back_hint = 2131296431;
        public static final int press_menu_hint = 2131296432;
        public static final int protection = 2131296433;
        public static final int protection_is_open = 2131296434;
        public static final int protection_lan = 2131296435;
        public static final int protection_lan_device_list = 2131296436;
        public static final int protection_wan = 2131296437;
        public static final int protection_wan_device_list = 2131296438;

        public static final int question_support = 2131296439;
        public static final int question_support_alibaba = 2131296440;
        public static final int question_support_dangbei_shadow = 2131296441;
        public static final int question_support_overseas = 2131296442;
        public static final int relogin = 2131296443;
        public static final int repair = 2131296444;
        public static final int request_time_out = 2131296445;
        public static final int restore_success = 2131296446;
        public static final int retry = 2131296447;
        public static final int same_network_hint = 2131296448;
        public static final int save_to_favorit_hint = 2131296449;
        public static final int scan_to_connect = 2131296450;
        public static final int server_failed_retry = 2131296451;
        public static final int set_frame_rate = 2131296452;
        public static final int setting = 2131296453;
        public static final int setting_airplay_helper = 2131296454;
        public static final int setting_airplay_helper_des = 2131296455;
        public static final int setting_connect_us = 2131296456;
        public static final int setting_connect_us_des = 2131296457;
        public static final int setting_define_name = 2131296458;
        public static final int setting_define_name_des = 2131296459;
        public static final int setting_define_name_hint = 2131296460;
        public static final int setting_developer_options = 2131296461;
        public static final int setting_developer_options_des = 2131296462;
        public static final int setting_forced_mirror_rotation = 2131296463;
        public static final int setting_forced_mirror_rotation_des = 2131296464;
        public static final int setting_max_frame_rate = 2131296465;
        public static final int setting_max_frame_rate_des = 2131296466;
        public static final int setting_mirror_from = 2131296467;
        public static final int setting_mirror_from_des = 2131296468;
        public static final int setting_mirror_mode = 2131296469;
        public static final int setting_mirror_mode_des = 2131296470;
        public static final int setting_mirror_resolution = 2131296471;
        public static final int setting_mirror_resolution_des = 2131296472;
        public static final int setting_mirror_standard = 2131296473;
        public static final int setting_restore_default_setting = 2131296474;
        public static final int setting_restore_default_setting_des = 2131296475;
        public static final int setting_version_update = 2131296476;
        public static final int setting_video_play_model = 2131296477;
        public static final int setting_video_play_model_des = 2131296478;
        public static final int setting_video_player = 2131296479;
        public static final int setting_video_player_des = 2131296480;
        public static final int sign_changed_hint = 2131296481;
        public static final int soft_down_loading = 2131296482;
        public static final int soft_local_update_info = 2131296483;
        public static final int soft_update_hide = 2131296484;
        public static final int soft_update_time = 2131296485;
        public static final int soft_updating = 2131296486;
        public static final int text_label_check_fail = 2131296487;
        public static final int text_title_agreement = 2131296488;
        public static final int to_hurry_click_wait = 2131296489;
        public static final int unknow = 2131296490;
        public static final int unknow_media_name = 2131296491;
        public static final int update = 2131296492;
        public static final int user_agreements = 2131296493;
        public static final int user_rivacy = 2131296494;

        /**
         * The first alphabetical run ends at wireless_network, entry 249 (2131296505). The names
         * after it start a second sorted run, but their indices still continue upward.
         */
        public static final int user_use = 2131296495;
        public static final int version_update = 2131296496;
        public static final int vip_agreements = 2131296497;
        public static final int watermark_name = 2131296498;
        public static final int wechat_scan = 2131296499;
        public static final int wechat_scan_dangbei_shadow = 2131296500;
        public static final int wechat_scan_flow = 2131296501;
        public static final int weixingongzonghao = 2131296502;
        public static final int wifi_channel = 2131296503;
        public static final int wired_network = 2131296504;
        public static final int wireless_network = 2131296505;

        /**
         * A second alphabetical run begins here at entry 250 (2131296506), even though allcast
         * sorts before every earlier name. Order in this file follows entry index, not name.
         * Inserting a name alphabetically near the top would shift every later index by one.
         */
        public static final int allcast_res_fhd = 2131296506;
        public static final int allcast_res_hd = 2131296507;
        /**
         * The app_id_ names keep the exact case used for their resources, for example Adayo, GIMI
         * and HIMEDIAhisi. The lookup is by ID, but the names must still match the resource names
         * for the IDs to line up at build time.
         */
        public static final int app_id_Adayo = 2131296508;
        public static final int app_id_GIMI = 2131296509;
        /**
         * app_id_GIMI20 is a separate entry from app_id_GIMI, at 2131296510 versus 2131296509.
         * Neither derives from the other.
         */
        public static final int app_id_GIMI20 = 2131296510;
        public static final int app_id_HIMEDIA = 2131296511;
        public static final int app_id_HIMEDIAhisi = 2131296512;
        public static final int app_id_Haier = 2131296513;
        public static final int app_id_Hispot = 2131296514;
        public static final int app_id_Jcg = 2131296515;
        public static final int app_id_alibaba = 2131296516;
        public static final int app_id_chengzi = 2131296517;
        public static final int app_id_cibn = 2131296518;
        public static final int app_id_coocaa = 2131296519;
        public static final int app_id_coolux = 2131296520;
        public static final int app_id_cvte = 2131296521;
        public static final int app_id_damai = 2131296522;
        public static final int app_id_damai_oversea = 2131296523;
        public static final int app_id_dangbei_shadow = 2131296524;
        public static final int app_id_dream_world = 2131296525;
        public static final int app_id_dream_world_overseas = 2131296526;
        public static final int app_id_egreatworld = 2131296527;
        public static final int app_id_feixun = 2131296528;
        public static final int app_id_fiberhome = 2131296529;
        public static final int app_id_fujian_sva = 2131296530;
        public static final int app_id_gome = 2131296531;
        public static final int app_id_guanfang = 2131296532;
        public static final int app_id_guangqu = 2131296533;
        public static final int app_id_happytest = 2131296534;
        public static final int app_id_imilab = 2131296535;
        public static final int app_id_jcgleboh3 = 2131296536;
        public static final int app_id_jiangsu_mobile = 2131296537;
        public static final int app_id_jianguo = 2131296538;
        public static final int app_id_jianguo_overseas = 2131296539;
        public static final int app_id_jiangxi_sva = 2131296540;
        public static final int app_id_jingling = 2131296541;
        public static final int app_id_kk = 2131296542;
        public static final int app_id_lenovotouying = 2131296543;
        public static final int app_id_mgtv = 2131296544;
        public static final int app_id_miguyz = 2131296545;
        public static final int app_id_pptv = 2131296546;
        public static final int app_id_pptvbox = 2131296547;
        public static final int app_id_sharpyz = 2131296548;
        public static final int app_id_shenhua = 2131296549;
        public static final int app_id_shumashixun = 2131296550;
        public static final int app_id_skyworthbox = 2131296551;
        public static final int app_id_skyworthbox720 = 2131296552;
        public static final int app_id_taoxia = 2131296553;
        public static final int app_id_togic = 2131296554;
        public static final int app_id_xiaomi = 2131296555;
        public static final int app_id_xiaoniao = 2131296556;
        public static final int app_id_yingfeike = 2131296557;
        public static final int app_id_yuzhishang = 2131296558;
        public static final int app_id_zeco = 2131296559;
        public static final int app_id_ztesys = 2131296560;

        /**
         * A third sorted run starts here at entry 305 (2131296561) and runs to the end of the
         * class.
         */
        public static final int buisness_coopration_number = 2131296561;
        public static final int buisness_coopration_number_dangbei_shadow = 2131296562;
        public static final int check_appid = 2131296563;
        public static final int check_hid = 2131296564;
        public static final int check_uid = 2131296565;
        /**
         * The inschl names are kept exactly as spelled, including mixed case such as inschlSharp
         * next to inschlsharp. These two are distinct constants, 2131296568 and 2131296649.
         * Merging them would leave one resource unreachable.
         */
        public static final int inschl51vapp = 2131296566;
        public static final int inschl7po = 2131296567;
        /**
         * inschlSharp sorts before the all-lowercase names that follow it because uppercase
         * letters order before lowercase in this run. Moving it would not change its ID but would
         * hide that ordering.
         */
        public static final int inschlSharp = 2131296568;
        public static final int inschladayo = 2131296569;
        public static final int inschlaiqiyi = 2131296570;
        public static final int inschlalibaba = 2131296571;
        public static final int inschlaligame = 2131296572;
        public static final int inschlallcast = 2131296573;
        public static final int inschlallcasts = 2131296574;
        public static final int inschlallwinner = 2131296575;
        public static final int inschlbaidu = 2131296576;
        public static final int inschlbeta = 2131296577;
        public static final int inschlcantv = 2131296578;
        public static final int inschlchanghong = 2131296579;
        public static final int inschlchengzi = 2131296580;
        public static final int inschlchuangyingxin = 2131296581;
        public static final int inschlcibn = 2131296582;
        public static final int inschlcoocaa = 2131296583;
        public static final int inschlcoolux = 2131296584;
        public static final int inschldamai = 2131296585;
        public static final int inschldaman = 2131296586;
        public static final int inschldangbei = 2131296587;
        public static final int inschldianshijia = 2131296588;
        public static final int inschldianshimao = 2131296589;
        public static final int inschldianshizhijia = 2131296590;
        public static final int inschldiyoumeite = 2131296591;
        public static final int inschlegreatworld = 2131296592;
        public static final int inschlfeixun = 2131296593;
        public static final int inschlfunshion = 2131296594;
        public static final int inschlgaoqingfan = 2131296595;
        public static final int inschlgenshore = 2131296596;
        public static final int inschlgimi = 2131296597;
        public static final int inschlgoogleplay = 2131296598;
        public static final int inschlguanfang = 2131296599;
        public static final int inschlguangqu = 2131296600;
        public static final int inschlhaier = 2131296601;
        public static final int inschlhaierxiaoshuai = 2131296602;
        public static final int inschlhaixinshangcheng = 2131296603;
        public static final int inschlhenanyouxian = 2131296604;
        public static final int inschlhimedia = 2131296605;
        public static final int inschlhimediahisi = 2131296606;
        public static final int inschlhisense = 2131296607;
        public static final int inschlhisenseno = 2131296608;
        public static final int inschlhisi = 2131296609;
        public static final int inschlhisida = 2131296610;
        public static final int inschlhisihisense = 2131296611;
        public static final int inschlhisihisenseno = 2131296612;
        public static final int inschlhisijyd = 2131296613;
        public static final int inschlhisiskyworth = 2131296614;
        public static final int inschlhisitest = 2131296615;
        public static final int inschlhispot = 2131296616;
        public static final int inschlhonorbox = 2131296617;
        public static final int inschlhualu = 2131296618;
        public static final int inschlhuawei = 2131296619;
        public static final int inschlijiatv = 2131296620;
        public static final int inschlinfocus = 2131296621;
        public static final int inschljavoda = 2131296622;
        public static final int inschljcg = 2131296623;
        public static final int inschljcgleboh3 = 2131296624;
        public static final int inschljiangsuyidong = 2131296625;
        public static final int inschljianguo = 2131296626;
        public static final int inschljingling = 2131296627;
        public static final int inschlkonka = 2131296628;
        public static final int inschllebotest = 2131296629;
        public static final int inschllenovo = 2131296630;
        public static final int inschllenovotouying = 2131296631;
        public static final int inschllenovotv = 2131296632;
        public static final int inschlletv = 2131296633;
        public static final int inschlmakeweishi = 2131296634;
        public static final int inschlmdi = 2131296635;
        public static final int inschlmgtv = 2131296636;
        public static final int inschlmifeng = 2131296637;
        public static final int inschlmigu = 2131296638;
        public static final int inschlmiguyz = 2131296639;
        public static final int inschlntech = 2131296640;
        public static final int inschlpanasonic = 2131296641;
        public static final int inschlpanasonicktc = 2131296642;
        public static final int inschlpptv = 2131296643;
        public static final int inschlpptvbox = 2131296644;
        public static final int inschlpraytech = 2131296645;
        public static final int inschlqikong = 2131296646;
        public static final int inschlquanhezi = 2131296647;
        public static final int inschlsdk = 2131296648;
        public static final int inschlsharp = 2131296649;
        public static final int inschlshenhua = 2131296650;
        public static final int inschlshumashixun = 2131296651;
        public static final int inschlsida = 2131296652;
        public static final int inschlskyworthbox = 2131296653;
        public static final int inschlskyworthbox720 = 2131296654;
        public static final int inschlsofa = 2131296655;
        public static final int inschltaiwanOVOTV = 2131296656;
        public static final int inschltcl = 2131296657;
        public static final int inschltclbusiness = 2131296658;
        public static final int inschltclshop = 2131296659;
        public static final int inschltest = 2131296660;
        public static final int inschltvhuan = 2131296661;
        public static final int inschltvos = 2131296662;
        public static final int inschlwb200 = 2131296663;
        public static final int inschlwhaley = 2131296664;
        public static final int inschlxiangkanzhushou = 2131296665;
        public static final int inschlxiaomi = 2131296666;
        /**
         * inschlxiaomi_bak is its own entry, 2131296667, separate from inschlxiaomi at 2131296666.
         */
        public static final int inschlxiaomi_bak = 2131296667;
        public static final int inschlxiaomigame = 2131296668;
        public static final int inschlxiaoniao = 2131296669;
        public static final int inschlyingfeike = 2131296670;
        public static final int inschlyingli = 2131296671;
        public static final int inschlyishiteng = 2131296672;
        public static final int inschlyoupeng = 2131296673;
        public static final int inschlzeco = 2131296674;
        public static final int inschlzhuoying = 2131296675;
        public static final int inschlzidoo = 2131296676;
        public static final int inschlzte = 2131296677;
        public static final int inschlztebox = 2131296678;
        public static final int inschlzteboxdlna = 2131296679;
        public static final int inschlzteboxletoudlna = 2131296680;
        public static final int inschlzteboxletounodlna = 2131296681;
        public static final int inschlzteboxnodlna = 2131296682;
        public static final int inschlzteboxyunhedlna = 2131296683;
        public static final int inschlzteboxyunhenodlna = 2131296684;
        public static final int inschlztepro = 2131296685;
        public static final int inschlztesys = 2131296686;
        public static final int inschlzteyunboxdlna = 2131296687;
        public static final int inschlzteyunboxnodlna = 2131296688;
        /**
         * The last two entries, 2131296689 and 2131296690, close the table at index 434. The type
         * holds 435 strings in total. A new string appended after them would take 2131296691.
         */
        public static final int skywortchbox = 2131296689;
        public static final int switch_watermark = 2131296690;
    }
}
