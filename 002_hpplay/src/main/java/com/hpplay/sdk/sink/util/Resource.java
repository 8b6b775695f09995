/*
 * Serves localized UI text and image asset paths from one lazily created singleton. Static
 * accessors call ensureInstance, which builds the instance from the application context on first
 * use. The constructor lists the language subfolders under the hpplay asset folder. checkLanguage
 * then picks the English, Simplified Chinese or Traditional Chinese map from the cached preference
 * or the device locale. initLanguageMaps clears all three maps, hands each non-empty en, zh or
 * zhhk folder to a LanguageMapLoader through AsyncManager, and then writes built-in defaults into
 * the current map only. updateLanguage switches maps and reloads on a change, and release drops
 * the instance so the next accessor call rebuilds it.
 */
package com.hpplay.sdk.sink.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Static methods are the public surface; each one forwards to the single instance after
 * ensureInstance has made sure it exists.
 */
public class Resource {

    /**
     * Keys for localized strings read with getString; loadDefaultStrings gives each of these keys
     * built-in English, Simplified Chinese and Traditional Chinese text.
     */
    public static final String key_net_error = "key_net_error";
    public static final String key_wired_net = "key_wired_net";
    public static final String mirror_play_error = "mirror_play_error";
    public static final String mirror_play_unsupport = "mirror_play_unsupport";
    public static final String video_play_error = "video_play_error";
    public static final String music_play_error = "music_play_error";
    public static final String mirror_fenbianlv = "mirror_fenbianlv";
    public static final String mirror_zuidazhenlv = "mirror_zuidazhenlv";

    public static final String surface_type = "surface_type";
    public static final String surface_auto_adapt = "surface_auto_adapt";
    public static final String surface_auto_choose = "surface_auto_choose";
    public static final String surface_surfaceview = "surface_surfaceview";
    public static final String surface_glsurfaceview = "surface_glsurfaceview";

    public static final String cloud_device_manager = "cloud_device_manager";
    public static final String local_device_manager = "local_device_manager";
    public static final String switch_list = "switch_list";
    public static final String list_no_tip = "list_no_tip";
    public static final String list_tip = "list_tip";
    public static final String list_reject = "list_reject";
    public static final String allow_devices = "allow_devices";
    public static final String no_allow_devices = "no_allow_devices";
    public static final String reject_devices = "reject_devices";
    public static final String trans_list = "trans_list";
    public static final String delete = "delete";
    public static final String cancel = "cancel";
    public static final String back_exit = "back_exit";
    public static final String has_device = "has_device";
    public static final String black_try_connect = "black_try_connect";
    public static final String black_enter = "black_enter";
    public static final String checkdetail = "checkdetail";
    public static final String allow = "allow";
    public static final String allow_once = "allow_once";
    public static final String all_interim = "all_interim";
    public static final String allow_white = "allow_white";
    public static final String reject = "reject";
    public static final String reject_once = "reject_once";
    public static final String black_reject = "black_reject";

    public static final String mac_connect = "mac_connect";
    public static final String ip_connect = "ip_connect";
    public static final String common_connect = "common_connect";
    public static final String ask_connect = "ask_connect";

    public static final String audio_uncontrol = "audio_uncontrol";
    public static final String ad = "ad";
    public static final String white_no_use = "white_no_use";
    public static final String player_menu_txt = "player_menu_txt";
    public static final String player_system = "player_system";
    public static final String player_lebo = "player_lebo";
    public static final String player_change = "player_change";
    public static final String pause_ad_tip_1 = "pause_ad_tip_1";
    public static final String pause_ad_tip_2 = "pause_ad_tip_2";
    public static final String exit = "exit";
    public static final String see_more = "see_more";
    public static final String unsupported_seek = "unsupported_seek";

    public static final String lebotouping = "lebotouping";
    public static final String tech_support = "tech_support";

    public static final String pin_code = "pin_code";

    public static final String preempt_cloud = "preempt_cloud";
    public static final String preempt_local = "preempt_local";

    public static final String preempt_enable = "preempt_enable";
    public static final String preempt_list_cloud = "preempt_list_cloud";
    public static final String preempt_list_local = "preempt_list_local";

    public static final String preempt_open = "preempt_open";
    public static final String preempt_close = "preempt_close";

    public static final String player_setting = "player_setting";
    public static final String play_speed = "play_speed";
    public static final String enter_short_video = "enter_short_video";
    public static final String exit_short_video = "exit_short_video";
    public static final String unsupported_4k = "unsupported_4k";
    public static final String mirror_reset = "mirror_reset";
    public static final String mirror_reset_open = "mirror_reset_open";
    public static final String mirror_reset_close = "mirror_reset_close";
    public static final String tip_surface_type = "tip_surface_type";
    public static final String tip_resolution = "tip_resolution";
    public static final String tip_max_fps = "tip_max_fps";
    public static final String tip_mirror_reset = "tip_mirror_reset";
    public static final String toast_mirror_set_choice = "toast_mirror_set_choice";
    public static final String toast_url_set_choice = "toast_url_set_choice";
    public static final String toast_url_set_choice_2 = "toast_url_set_choice_2";
    public static final String player_loading_tip_menu = "player_loading_tip_menu";
    public static final String player_loading_tip_casting = "player_loading_tip_casting";
    public static final String player_loading_tip_loading = "player_loading_tip_loading";

    public static final String auth_failed = "auth_failed";

    public static final String media_default_title = "media_default_title";

    public static final String hisense_forbidden_toast = "hisense_forbidden_toast";
    public static final String hisense_forbidden_toast_2 = "hisense_forbidden_toast_2";

    public static final String mi_screen_rate = "mi_screen_rate";
    public static final String mi_auto_fit = "mi_auto_fit";
    public static final String mi_full_screen = "mi_full_screen";
    public static final String mi_player_set = "mi_player_set";
    public static final String mi_show_progress = "mi_show_progress";
    public static final String open = "open";
    public static final String close = "close";
    public static final String version = "version";

    /**
     * Key for a countdown phrase whose text embeds the __TS__ token, for example "__TS__seconds
     * later " in English.
     */
    public static final String ts = "ts";

    // placeholders replaced inside the localized strings
    public static final String placeholderIp = "__IP__";
    public static final String placeholderMac = "__MAC__";
    public static final String placeholderTime = "__TIME__";
    public static final String placeholderUid = "__UID__";
    /**
     * Unlike the other tokens this one uses single underscores, so any replacement must match
     * "_PLAYER_SET_CHOICE_" exactly as written.
     */
    public static final String placeholderPlayerSetChoice = "_PLAYER_SET_CHOICE_";
    public static final String placeholderVersion = "__VERSION__";
    public static final String placeholderTs = "__TS__";

    /**
     * Bare key names; the image accessors prepend IMG_ themselves, so callers pass keys like these
     * without it.
     */
    public static final String videoPlay = "video_play";
    public static final String videoSeekFf = "video_seek_ff";
    public static final String videoSeekRew = "video_seek_rew";
    public static final String setPlayer = "set_player";
    public static final String setSpeed = "set_speed";
    public static final String setArrowLeft = "set_arrow_left";
    public static final String setArrowRight = "set_arrow_right";
    public static final String leftArrow = "left_arrow";
    public static final String miMenuAspectRatioNormal = "mi_menu_aspect_ratio_normal";
    public static final String miMenuProgressNormal = "mi_menu_progress_normal";
    public static final String miMenuSettingNormal = "mi_menu_setting_normal";
    public static final String blackUserBg = "black_user_bg";
    public static final String loadFailed = "load_failed";
    public static final String pause = "pause";
    public static final String playerController = "player_controller";
    public static final String videoAnchor = "video_anchor";
    public static final String musicBg = "music_bg";
    public static final String musicDefaultAlbum = "music_default_album";
    public static final String playerMenu = "player_menu";
    public static final String menuSelect = "menu_select";
    public static final String miMenuVersion = "mi_menu_version";
    public static final String pauseBack = "pause_back";
    public static final String source = "source";
    public static final String setArrow = "set_arrow";
    public static final String setFrame = "set_frame";
    public static final String setResolution = "set_resolution";
    public static final String setHarassGlobal = "set_harass_global";
    public static final String setHarassLocal = "set_harass_local";
    public static final String setMirrorModel = "set_mirror_model";
    public static final String setMirrorReset = "set_mirror_reset";
    // 皮肤资源
    public static final String skyworthDongleVideoAnchor = "skyworth_dongle_video_anchor";
    public static final String skyworthDonglePlayerControllerTop = "skyworth_dongle_player_controller_top";
    public static final String skyworthDonglePlayerControllerBottom = "skyworth_dongle_player_controller_bottom";
    public static final String skyworthDongle4kVideo = "skyworth_dongle_4k_video";
    public static final String skyworthDonglePlay = "skyworth_dongle_play";
    public static final String skyworthDonglePause = "skyworth_dongle_pause";

    private static final String logTag = "Resource";
    /**
     * Separates image entries from string entries inside the same language map; getLocalImagePath
     * adds it to every image key before lookup.
     */
    private static final String imagePrefix = "IMG_";
    /**
     * URI root of the APK assets; getLocalImageBitmap cuts this and the following slash off a
     * stored path so AssetManager.open receives a path relative to the assets root.
     */
    private static final String assetRoot = "file:///android_asset";
    /**
     * Asset subfolder whose child folders name the languages, for example hpplay/en.
     */
    private static final String assetFolder = "hpplay";

    /**
     * Null before the first accessor call and again after release.
     */
    private static Resource instance = null;

    /**
     * Context from the first init call, used for the AssetManager and for reading the locale in
     * checkLanguage.
     */
    private Context appContext;

    /**
     * Each map holds both string keys and IMG_ image keys for one language. ConcurrentHashMap
     * rejects null keys and values, so a null key passed to a lookup throws NullPointerException.
     */
    private Map<String, String> enMap = new ConcurrentHashMap<>();
    private Map<String, String> zhMap = new ConcurrentHashMap<>();
    private Map<String, String> zhhkMap = new ConcurrentHashMap<>();
    /**
     * Always refers to one of the three maps once set, and the identity comparisons elsewhere use
     * it to tell which language is active; null until checkLanguage runs.
     */
    private Map<String, String> currentMap;
    AssetManager assets = null;
    /**
     * Names of the subfolders under hpplay, read once in the constructor. Stays null if listing
     * fails, and then only the built-in defaults are loaded.
     */
    private String[] languageDirs = null;

    private Resource(Context context) {
        appContext = context;
        assets = appContext.getAssets();
        try {
            // check languages
            languageDirs = assets.list(assetFolder);
        } catch (Exception e) {
            SinkLog.w(logTag, e);
        }
        checkLanguage();
    }

    /**
     * Language codes shared with Preference.getLanguage; getLanguage trusts a cached value only if
     * it equals one of these three.
     */
    public static final int langEnglish = 0;
    public static final int langChinese = 1;
    public static final int langTraditionalChinese = 2;

    /**
     * Only the first context is kept; later calls while an instance exists change nothing.
     */
    public static synchronized void init(Context context) {
        SinkLog.i(logTag, "initInstance Resource");
        synchronized (Resource.class) {
            if (instance == null) {
                instance = new Resource(context);
            }
        }
    }

    /**
     * Falls back to the current application when nobody has called init, so static accessors work
     * without explicit setup.
     */
    private static void ensureInstance() {
        if (instance == null) {
            Resource.init(SinkUtils.currentApplication());
        }
    }

    /**
     * Returns an empty string only when no instance exists. Otherwise it returns whatever the
     * current map holds, which is null for a key with no entry; the miss is logged.
     */
    public static String getString(String key) {
        ensureInstance();
        String value = "";
        if (instance == null) {
            SinkLog.w(logTag, "getString failed, key:" + key);
        } else {
            value = instance.getLocalString(key);
        }
        return value;
    }

    /**
     * Returns the stored asset URI for an image key, looked up with the IMG_ prefix and falling
     * back to English. Null when neither map has it or no instance exists.
     */
    public static String getImagePath(String key) {
        ensureInstance();
        String value = null;
        if (instance != null) {
            value = instance.getLocalImagePath(key);
        }
        return value;
    }

    /**
     * Reads and decodes the asset into a new Bitmap on every call, because nothing here caches the
     * result.
     */
    public static Bitmap getBitmap(String key) {
        ensureInstance();
        Bitmap value = null;
        if (instance != null) {
            value = instance.getLocalImageBitmap(key);
        }
        return value;
    }

    /**
     * Null whenever getBitmap would return null for the same key.
     */
    public static Drawable getDrawable(String key) {
        ensureInstance();
        Drawable value = null;
        if (instance != null) {
            value = instance.getLocalImageDrawable(key);
        }
        return value;
    }

    /**
     * Re-resolves the language choice, then switches maps; the maps are reloaded only if the
     * result differs from the active language. A null context returns at once without creating the
     * instance.
     */
    public static void updateLanguage(Context context) {
        if (context == null) {
            return;
        }
        ensureInstance();
        if (instance != null) {
            // Times only the getLanguage call, which includes the Preference read.
            long startTime = System.currentTimeMillis();
            int language = getLanguage(context);
            SinkLog.i(logTag, "updateLanguage cost " + (System.currentTimeMillis() - startTime));
            instance.setLocalLanguage(language);
        }
    }

    /**
     * Resolution order: a cached Preference value of 0, 1 or 2 wins; otherwise the system locale
     * decides. Every path yields 0, 1 or 2, with English when nothing else applies.
     */
    public static int getLanguage(Context context) {
        int defLanguage = 0;
        int lastLanguage = Preference.getInstance().getLanguage();
        // Any other cached number counts as no stored choice, so the locale is consulted.
        if (lastLanguage != langChinese && lastLanguage != langTraditionalChinese && lastLanguage != langEnglish) {
            try {
                Resources resources = context.getResources();
                Configuration config = resources.getConfiguration();

                String language = config.locale.getLanguage();
                String country = config.locale.getCountry();

                // Example: locale zh_TW gives langTraditionalChinese, zh_CN gives langChinese, and
                // fr_FR keeps the English default. endsWith also accepts any language code whose
                // last two letters are zh.
                if (language.endsWith("zh")) {
                    if (country.equals("HK") || country.equals("TW")) {
                        defLanguage = langTraditionalChinese;
                    } else {
                        defLanguage = langChinese;
                    }
                }
            } catch (Exception e) {
                // A failure while reading the configuration leaves the English default.
                SinkLog.w(logTag, e);
            }
        } else {
            defLanguage = lastLanguage;
            SinkLog.i(logTag, "getLanguage use cache language " + lastLanguage);
        }
        return defLanguage;
    }


    /**
     * 返回当前语言代码：en、zh 或 zhhk
     */
    public static String getLanguageCode(Context context) {
        // The returned codes match the asset subfolder names that initLanguageMaps recognizes.
        // Since getLanguage yields only 0, 1 or 2, the empty default is not reached.
        ensureInstance();
        String language = "";
        switch (getLanguage(context)) {
            case Resource.langEnglish:
                language = "en";
                break;
            case Resource.langChinese:
                language = "zh";
                break;
            case Resource.langTraditionalChinese:
                language = "zhhk";
                break;
            default:
                break;
        }
        return language;
    }

    public static void release() {
        SinkLog.i(logTag, "release");
        // Only the reference is cleared; the next accessor builds a fresh instance, lists the
        // assets again and reloads every map.
        instance = null;
    }

    ///////////////////////////////////////////////////////
    //  private
    ///////////////////////////////////////////////////////

    private String getLocalString(String key) {
        // Guarantees currentMap is set before the lookup. Once it is set, the locale is not
        // checked again, so a later locale change is seen only through updateLanguage.
        checkLanguage();
        String value = currentMap.get(key);
        // Empty and missing values both count as misses, and the log names the active map and its
        // size. The value is still returned as found, so callers can get null or an empty string.
        if (TextUtils.isEmpty(value)) {
            String current = "invalid map";
            if (currentMap == enMap) {
                current = "enMap " + currentMap.size();
            } else if (currentMap == zhMap) {
                current = "zhMap " + currentMap.size();
            } else if (currentMap == zhhkMap) {
                current = "zhhkMap " + currentMap.size();
            }
            SinkLog.w(logTag, "getLocalString " + key + " failed, " + current);
        }
        return value;
    }

    private String getLocalImagePath(String key) {
        checkLanguage();
        String value = currentMap.get(imagePrefix + key);
        // Example: with zh active and no IMG_pause entry in zhMap, enMap is checked next. Defaults
        // add no IMG_ entries, so image paths come only from the loaded asset folders.
        if (TextUtils.isEmpty(value)) {
            // fallback to en
            value = enMap.get(imagePrefix + key);
        }
        return value;
    }

    private Bitmap getLocalImageBitmap(String key) {
        SinkLog.i(logTag, "getLocalImageBitmap ");
        Bitmap bitmap = null;
        String fullPathName = getLocalImagePath(key);
        if (!TextUtils.isEmpty(fullPathName)) {
            SinkLog.i(logTag, "getLocalImageBitmap fullPathName = " + fullPathName);
            try {
                fullPathName = fullPathName.substring(assetRoot.length() + 1, fullPathName.length());
                InputStream is = assets.open(fullPathName);
                // decodeStream returns null for data it cannot decode, so an undecodable file
                // yields null without an exception.
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (Exception e) {
                SinkLog.w(logTag, e);
            }
        }
        return bitmap;
    }

    private Drawable getLocalImageDrawable(String key) {
        Drawable drawable = null;
        Bitmap bitmap = getLocalImageBitmap(key);
        if (bitmap != null) {
            drawable = new BitmapDrawable(bitmap);
        }
        return drawable;
    }

    /**
     * Switches the active map and reloads when the requested code differs from the previous one.
     * Example: last 1 (zh), lang 0: currentMap becomes enMap, and all maps are cleared and
     * refilled with English defaults. An unrecognized code leaves currentMap unchanged, but it
     * still differs from last and triggers a reload.
     */
    private void setLocalLanguage(int lang) {
        // Must be read before currentMap is reassigned; otherwise the change could not be
        // detected.
        int last = getLocalLanguage();
        switch (lang) {
            case langEnglish:
                currentMap = enMap;
                break;
            case langChinese:
                currentMap = zhMap;
                break;
            case langTraditionalChinese:
                currentMap = zhhkMap;
                break;
        }
        if (lang != last) {
            SinkLog.i(logTag, "setLocalLanguage change language " + last + " to " + lang);
            initLanguageMaps();
        }
    }

    /**
     * Derives the language from which map currentMap is, by reference, and returns -1 only if it
     * matches none.
     */
    private int getLocalLanguage() {
        if (currentMap == null) {
            checkLanguage();
        }
        int lang = -1;
        if (currentMap == enMap) {
            lang = langEnglish;
        } else if (currentMap == zhMap) {
            lang = langChinese;
        } else if (currentMap == zhhkMap) {
            lang = langTraditionalChinese;
        }
        return lang;
    }

    /**
     * Runs its body only while currentMap is null, and nothing here resets the map afterwards, so
     * the first-time selection happens once per instance.
     */
    private void checkLanguage() {
        if (currentMap == null) {
            switch (getLanguage(appContext)) {
                case langEnglish:
                    currentMap = enMap;
                    break;
                case langChinese:
                    currentMap = zhMap;
                    break;
                case langTraditionalChinese:
                    currentMap = zhhkMap;
                    break;
            }
            SinkLog.i(logTag, "checkLanguage init language map");
            // Loading must follow the assignment, because loadDefaultStrings writes into whichever
            // map is current.
            initLanguageMaps();
        }
    }

    /**
     * Rebuilds from scratch: all three maps are cleared first, so entries from a previous language
     * do not survive a switch.
     */
    private void initLanguageMaps() {
        SinkLog.i(logTag, "init");
        enMap.clear();
        zhMap.clear();
        zhhkMap.clear();
        // load strings from files
        if (languageDirs != null && languageDirs.length > 0) {
            String name;
            for (int i = 0; i < languageDirs.length; i++) {
                name = languageDirs[i];
                try {
                    // A folder is used only if it lists at least one file. Names other than en, zh
                    // and zhhk are skipped, and a listing error affects only that folder.
                    String[] files = assets.list(ContextPath.jointPath(assetFolder, name));
                    if (files.length > 0) {
                        if ("en".equals(name)) {
                            initMap(ContextPath.jointPath(assetFolder, name), enMap);
                        } else if ("zh".equals(name)) {
                            initMap(ContextPath.jointPath(assetFolder, name), zhMap);
                        } else if ("zhhk".equals(name)) {
                            initMap(ContextPath.jointPath(assetFolder, name), zhhkMap);
                        }
                    }
                } catch (Exception e) {
                    SinkLog.w(logTag, e);
                }
            }
        }

        // Defaults are written after the loaders are handed to AsyncManager, and only into the
        // current map.
        loadDefaultStrings();
    }

    /**
     * Each call gives English, Simplified Chinese and Traditional Chinese text for one key;
     * addString keeps only the variant for the active map.
     */
    private void loadDefaultStrings() {
        addString(key_net_error, "Net Error", "网络错误", "網絡錯誤");
        addString(key_wired_net, "Wired Network", "有线网络", "有線網絡");

        addString(mirror_fenbianlv, "Mirroring Res.", "镜像分辨率", "鏡像分辨率");
        addString(mirror_zuidazhenlv, "Max FPS", "最大帧率", "最大幀率");

        addString(surface_type, "Mirror Mode", "镜像模式", "鏡像模式");
        addString(surface_auto_adapt, "Auto Adapt", "自适应", "自適應");
        addString(surface_auto_choose, "Auto Choose", "自动选择", "自動選擇");
        addString(surface_surfaceview, "Normal", "普通模式", "普通模式");
        addString(surface_glsurfaceview, "Compatibility", "兼容模式", "兼容模式");

        addString(cloud_device_manager, "Global Net Device Management", "云投屏设备管理", "雲投屏設備管理");
        addString(local_device_manager, "Local Net Device Management", "局域网投屏设备管理",
                "局域網投屏設備管理");
        addString(switch_list, "Press left and right can switch device list",
                "选中设备后，按左、右方向键可移动设备", "選中設備後，按左、右方向鍵可移動設備");
        addString(list_no_tip, "In this list: connect device without a dialog prompt",
                "该列表中的设备连接时不提示", "該列表中的設備連接時不提示");
        addString(list_tip, "In this list: connect device with a dialog prompt",
                "该列表中的设备下次连接会弹框提示", "該列表中的設備下次連接會彈框提示");
        addString(list_reject, "In this list: connect device is not allowed",
                "该列表中的设备被禁止连接", "該列表中的設備被禁止連接<");

        addString(allow_devices, "Allow device list", "始终允许的设备", "始終允許的設備");
        addString(allow_white, "Allow always", "始终允许", "始終允許");

        addString(no_allow_devices, "Deny device list", "临时请求投屏的设备",
                "臨時請求投屏的設備");
        addString(reject_devices, "Blacklist", "黑名单设备", "黑名單設備");
        addString(trans_list, "Press left and right can change the device type",
                "按左、右方向键可移动设备到其他列表", "按左、右方向鍵可移動設備到其他列表");
        addString(delete, "Delete", "删除", "刪除");
        addString(cancel, "Cancel", "取消", "取消");

        addString(back_exit, "Back again to exit", "再按一次退出投屏", "再按一次退出投屏");
        // The English text is empty, so with English active getString logs a miss for this key and
        // returns the empty string.
        addString(has_device, "", "有设备", "有設備");
        addString(black_try_connect, "is trying to connect,it's on your blacklist,press",
                "尝试连接，该设备已被加入黑名单，", "嘗試連接，該設備已被加入黑名單，");
        addString(black_enter, "\" enter \"", "\"确认键\"", "\"確認鍵\"");
        addString(checkdetail, "on your remote looking for details", "查看详情", "查看詳情");
        addString(allow, "Yes", "允许", "允許");
        addString(allow_once, "Allow once", "本次允许", "本次允許");
        addString(all_interim, "Allow interim", "临时允许", "臨時允許");
        addString(reject, "No", "不允许", "不允許");
        addString(reject_once, "Reject once", "本次不允许", "本次不允許");
        addString(black_reject, "Reject always", "加入黑名单", "加入黑名單");

        // The __MAC__, __IP__ and __TIME__ tokens are stored verbatim and spelled the same in all
        // three variants, so one replacement works for any language.
        addString(mac_connect, "Device __MAC__ ask connect", "MAC地址为__MAC__的设备",
                "MAC地址為__MAC__的設備");
        addString(ip_connect, "Device __IP__ ask connect", "IP地址为__IP__的设备",
                "IP地址為__IP__的設備");
        addString(common_connect, "New device", "有新的设备", "有新的設備");
        addString(ask_connect, "Ask connect your device (__TIME__S)", "请求连接您的设备 （__TIME__S）",
                "請求連接您的設備 （__TIME__S）");
        addString(mirror_play_error, "Mirror play failed", "镜像失败", "鏡像失敗");
        addString(mirror_play_unsupport, "Mirror unsupported, pls make your Device's Android OS Version bigger than Android4.4",
                "您的设备不支持镜像，建议更换4核以上设备", "您的電視不支持鏡像，建議更換4核以上設備");
        addString(video_play_error, "Video play failed", "视频播放失败", "視頻播放失敗");
        addString(music_play_error, "Audio play failed", "音频播放失败", "音頻播放失敗");
        addString(ad, "AD", "广告", "廣告");

        addString(white_no_use, "Dear users, because of policy control, the mirror function temporarily closed, please pay attention to our investment screen and use the mirror function",
                "尊敬的用户，由于政策管控原因，镜像功能暂时关闭，请随时关注星云共享并使用镜像功能",
                "尊敬的用戶，由於政策管控原因，鏡像功能暫時關閉，請隨時關注星雲共享並使用鏡像功能");
        addString(audio_uncontrol, "Music can not do this operation", "当前音乐不支持此操作",
                "當前音樂不支持此操作");
        addString(unsupported_seek, "This stream is unsupported!", "该视频不支持进度调节",
                "該視頻不支持進度調節");
        addString(player_menu_txt, "Menu", "菜单", "選單");
        addString(player_system, "Player 1", "播放器1", "播放機1");
        addString(player_lebo, "Player 2", "播放器2", "播放機2");
        addString(player_change, "Change player when play video failed", "若遇黑屏，可通过切换播放器解决",
                "若遇黑屏，可通過切換播放機解決");
        addString(pause_ad_tip_1, "Press back", "按返回键", "按返回鍵");
        addString(pause_ad_tip_2, "Close AD", "关闭广告", "關閉廣告");
        addString(exit, "Exit", "退出", "退出");
        addString(see_more, "Continue", "再看看", "再看看");
        addString(lebotouping, "Nimbus Share", "星云共享", "星雲共享");
        addString(tech_support, "Technical Support", "技术支持", "技術支援");
        addString(pin_code, "Pin Code", "投屏码", "投屏碼");

        addString(preempt_cloud, "Global net cast avoid harass", "云投屏防骚扰", "雲投屏防騷擾");
        addString(preempt_local, "Local net cast avoid harass", "局域网投屏防骚扰", "局域網投屏防騷擾");

        addString(preempt_enable, "Enable", "是否开启", "是否開啟");
        addString(preempt_list_cloud, "Global net cast devices", "云投屏设备管理",
                "雲投屏設備管理");
        addString(preempt_list_local, "Local net cast devices", "局域网投屏设备管理",
                "局域網投屏設備管理");

        addString(preempt_open, "Enable", "是", "是");
        addString(preempt_close, "Disable", "否", "否");

        addString(player_setting, "Video Player", "视频播放器", "視頻播放器");
        addString(play_speed, "Triple-speed", "倍速播放", "倍速播放");
        addString(enter_short_video, "Loop mode",
                "当前投屏为短视频，已切换为循环播放", "當前投屏為短視頻，已切換為循環播放");
        addString(exit_short_video, "Exit loop mode",
                "已切换回普通播放", "已切換回普通播放");
        addString(unsupported_4k, "Unsupported 4K", "当前设备不支持4K视频播放，可切换清晰度后投屏",
                "當前設備不支持4K視頻播放，可切換清晰度後投屏");
        addString(mirror_reset, "Mirror player reset", "强制镜像旋转", "強制鏡像旋轉");
        addString(mirror_reset_open, "Reset model", "强制", "強制");
        addString(mirror_reset_close, "Not reset model", "不强制", "不強制");
        addString(tip_surface_type, "Blank screen & transmission delay，try to switch Mirror Mode",
                "镜像过程中，若遇黑屏、延时等画面异常，可尝试切换模式",
                "鏡像過程中，若遇黑屏、延時等畫面異常，可嘗試切換模式");
        addString(tip_resolution, "High resolution & frame rates，high-definition experience",
                "分辨率越高，画面越清晰", "分辨率越高，畫面越清晰");
        addString(tip_max_fps, "Good network, improved frame rate",
                "若您的局域网状态好，可提高最大帧率，反之降低", "若您的局域網狀態好，可提高最大幀率，反之降低");
        addString(tip_mirror_reset, "Rotation screen can solve your problem",
                "当您镜像的横屏画面在电视显示异常时，可尝试切换模式",
                "當您鏡像的橫屏畫面在電視顯示異常時，可嘗試切換模式");

        // _PLAYER_SET_CHOICE_ appears in each variant, so the same substitution applies whatever
        // the language.
        addString(toast_mirror_set_choice, "Choose _PLAYER_SET_CHOICE_, valid when next mirror",
                "已选择_PLAYER_SET_CHOICE_，下次镜像生效", "已選擇_PLAYER_SET_CHOICE_，下次鏡像生效");
        addString(toast_url_set_choice, "Choose _PLAYER_SET_CHOICE_ to play",
                "已使用_PLAYER_SET_CHOICE_开始播放", "已使用_PLAYER_SET_CHOICE_開始播放");
        addString(toast_url_set_choice_2, "Choose _PLAYER_SET_CHOICE_ to play",
                "已_PLAYER_SET_CHOICE_播放器开始播放", "已_PLAYER_SET_CHOICE_播放器開始播放");
        addString(player_loading_tip_menu, "Press [menu] and enter the player setting",
                "按【菜单键】进入播放器设置", "按【菜單鍵】進入播放器設置");
        addString(player_loading_tip_casting, "Casting...", "正在投屏…", "正在投屏…");
        addString(player_loading_tip_loading, "Loading...", "加载中…", "加載中…");
        addString(auth_failed, "Server authentication failure", "服务器认证失败", "服務器認證失敗");
        addString(media_default_title, "unknown title", "未知音频名称", "未知音頻名稱");

        addString(hisense_forbidden_toast, "Sorry,you can not cast now,please try again later", "抱歉，当前情境下不支持您的操作，请稍后重试", "抱歉，當前情境下不支持您的操作，請稍後重試");
        addString(hisense_forbidden_toast_2, "Sorry,you can not cast now,please try again later", "通话中，无法进行投屏", "通話中，無法進行投屏");
        addString(mi_screen_rate, "Screen rate", "画面比例", "畫面比例");
        addString(mi_auto_fit, "Auto Fit", "自适应", "自適應");
        addString(mi_full_screen, "Full Screen", "全屏拉伸", "全屏拉伸");
        addString(mi_player_set, "Play Setting", "播放设置", "播放設置");
        addString(mi_show_progress, "Show Progress", "显示播放进度", "顯示播放進度");
        addString(open, "Open", "开", "開");
        addString(close, "Close", "关", "關");

        // The __VERSION__ and __TS__ tokens are left in place here, with identical spelling in
        // every language.
        addString(version, "Version(__VERSION__)", "版本(__VERSION__)", "版本(__VERSION__)");
        addString(ts, "__TS__seconds later ", "__TS__秒后", "__TS__秒後");

    }

    /**
     * Picks the target map by identity with currentMap; with no current map nothing is stored and
     * an error is logged. Catching exceptions keeps one bad entry, such as a null text rejected by
     * ConcurrentHashMap, from stopping the remaining defaults.
     */
    private void addString(String key, String en, String zh, String zhhk) {
        try {
            if (currentMap == zhMap) {
                zhMap.put(key, zh);
            } else if (currentMap == enMap) {
                enMap.put(key, en);
            } else if (currentMap == zhhkMap) {
                zhhkMap.put(key, zhhk);
            } else {
                SinkLog.e(logTag, "no crash, addString invalid string map, never should be here");
            }
        } catch (Exception e) {
            SinkLog.w(logTag, "addString failed", e);
        }
    }

    /**
     * The language argument is an asset folder path such as hpplay/en, not a code. The loader
     * receives this instance, that path and the target map, and is passed to AsyncManager instead
     * of running inline.
     */
    private void initMap(String language, Map<String, String> map) {
        SinkLog.i(logTag, "initMap ");
        if (language == null) {
            return;
        }
        LanguageMapLoader loader = new LanguageMapLoader(this, language, map);
        AsyncManager.getInstance().exeRunnable(loader, null);
    }

    final String removeExtension(String path) {
        // Cuts the path at its last dot, so "hpplay/en/pause.png" gives "hpplay/en/pause"; a null
        // or empty path gives an empty string.
        return TextUtils.isEmpty(path) ? "" : path.substring(0, path.lastIndexOf('.'));
    }

    final boolean isImageFile(String path) {
        // The suffix check is case-sensitive, so "PAUSE.PNG" is not treated as an image.
        return !TextUtils.isEmpty(path) && (path.endsWith(".png") || path.endsWith(".jpg")
                || path.endsWith(".webp") || path.endsWith(".gif") || path.endsWith(".bmp"));
    }

    /**
     * Logs every entry of a map, one line per key, which shows what loading produced.
     */
    private void printMap(Map map) {
        Set<String> keys = map.keySet();
        for (Object keyObj : keys) {
            String key = keyObj.toString();
            SinkLog.i(logTag, "printMap " + key + " = " + map.get(key));
        }
    }

}
