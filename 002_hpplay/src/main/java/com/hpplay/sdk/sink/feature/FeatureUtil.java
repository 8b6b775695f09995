/*
 * Answers per-device questions for screen mirroring and media playback: decoder reconfiguration,
 * frame dropping, low latency, first-frame handling, player choice, volume handling, and some
 * device-state checks. Most decision methods work in the same order. A recognized value in the
 * config from PlayerConfigManager wins first. Otherwise the answer comes from fixed checks on
 * Build.MANUFACTURER, the model and decoder name held by Session, the API level and system
 * properties read through DeviceUtil. The shared state is mirrorReconfigureMode, which
 * loadMirrorReconfigureMode fills from Preference and isMirrorReconfigure reads first, and the
 * FeatureChecker flags that updateMirrorFlags writes and changeCHPreemptModel reads.
 */
package com.hpplay.sdk.sink.feature;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.hpplay.common2.utils.DeviceUtil;
import com.hpplay.sdk.sink.bean.cloud.PlayerConfigBean;
import com.hpplay.sdk.sink.player.PlayerSelector;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.BuildConfigSupport;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DeviceUtils;
import com.hpplay.sdk.sink.util.ErrorCollectReporter;
import com.hpplay.sdk.sink.util.Resource;

import java.io.InputStreamReader;
import java.io.LineNumberReader;

/**
 * Static helpers only. Every answer is recomputed on each call, except IS_HISENSE, which is fixed
 * once when the class loads.
 */
@SuppressWarnings("deprecation")
public class FeatureUtil {

    private static final String LOG_TAG = "Feature";

    /**
     * 其他
     */
    public static final String BRAND_LEBO_APK = "leboapk";
    public static final String BRAND_FENGXING = "fengxing";
    public static final String BRAND_HISENSE = "hisense";
    public static final String BRAND_LETV = "letv";
    public static final String BRAND_KONKA = "konka";
    public static final String BRAND_HUASHU = "huashu";
    public static final String BRAND_REPORT_TEST = "reporttest";
    public static final String BRAND_YOUKU = "youku";
    public static final String BRAND_JYD = "jyd";
    public static final String BRAND_ZTE = "zte";
    public static final String BRAND_MI = "mi";
    public static final String BRAND_MIEX = "miex";
    public static final String BRAND_SKYWORTH_BOX = "skyworthbox";
    public static final String BRAND_AMLOGIC = "amlogic";
    public static final String BRAND_HISI = "hisi";
    public static final String BRAND_M202 = "m202";
    public static final String BRAND_TCL = "tcl";
    public static final String BRAND_TCL_968 = "tcl968";
    /**
     * Same value as BRAND_HISENSE; isMirrorReconfigure compares the manufacturer against this
     * constant instead.
     */
    public static final String HISENSE = "hisense";

    /**
     * Compared with Session's client type through TextUtils.equals, so the match is exact and
     * case-sensitive, unlike the equalsIgnoreCase checks used for most models.
     */
    public static final String MODEL_TCL_MS918 = "TCL-CN-MS918-H8800S-UDM";
    public static final String MODEL_TCL_MS848C = "TCL-CN-MS848C-P8";

    public static final String PRODUCT_PUPPY = "puppy";
    public static final String MODEL_KONKA_TV_551 = "Konka Android TV 551";
    public static final String MODEL_KONKA_TV_V811 = "KONKA Android TV V811";

    /**
     * Evaluated once at class initialization. It applies the same test as isHisenseDevice, but the
     * result is cached.
     */
    public static final boolean IS_HISENSE = "hisense".equalsIgnoreCase(Build.MANUFACTURER);

    /**
     * Recognized values of the config switches. The A values are used for mffo, B for mr, C for
     * mfc, mpu and spl, and D for md. Any value outside the listed cases falls through to the
     * device rules.
     */
    private static final int OPTION_A_ONE = 1;
    private static final int OPTION_A_TWO = 2;
    private static final int OPTION_A_THREE = 3;

    private static final int OPTION_B_ONE = 1;
    private static final int OPTION_B_TWO = 2;
    private static final int OPTION_B_ZERO = 0;

    private static final int OPTION_C_ZERO = 0;
    private static final int OPTION_C_ONE = 1;
    private static final int OPTION_C_TWO = 2;

    private static final int OPTION_D_ZERO = 0;
    private static final int OPTION_D_ONE = 1;

    private static final int OPTION_E_ZERO = 0;

    /**
     * isSdkFree and isConferenceSDK compare BuildConfigSupport results against TYPE_ONE; only that
     * value turns the feature on.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    public static final String BRAND_ALLWINNER = "allwinner";
    public static final String BRAND_XIAOMI = "xiaomi";
    public static final String BRAND_XIAOMI_ALIAS = "xiaomi";
    public static final String BRAND_LETV_ALIAS = "letv";
    public static final String BRAND_SKYWORTH = "skyworthdigital";
    public static final String BRAND_SKYWORTH_RT = "skyworthdigitalrt";
    public static final String BRAND_CHANGHONG = "changhong";
    public static final String BRAND_CHANGHONG_ALIAS = "changhong";
    public static final String BRAND_TCL_ALIAS = "tcl";
    public static final String BRAND_FFALCON = "ffalcon";
    public static final String BRAND_MTK = "mtk";
    public static final String BRAND_TMALL = "tmall";
    public static final String BRAND_SHARP = "sharp";
    public static final String BRAND_PHICOMM = "phicomm";
    public static final String BRAND_AMLOGIC_ALIAS = "amlogic";
    public static final String BRAND_HISILICON = "Hisilicon";
    public static final String BRAND_HAIER = "haier";
    public static final String MODEL_BAOFENG_TV = "BAOFENG_TV";
    public static final String BRAND_FIBERHOME = "Fiberhome";
    public static final String BRAND_PPTV = "pptv";
    public static final String MODEL_HRA962 = "HRA962";
    public static final String MODEL_I71S = "i71S";
    public static final String MODEL_Q2001 = "Q2001";
    public static final String MODEL_MS01K = "MS01K";
    public static final String BRAND_TELECHIPS = "telechips";
    /**
     * Several methods use this model as a blanket exclusion: reconfigure, frame drop, first-frame
     * optimization and player use type all go off, and isHappyPlayApp returns true.
     */
    public static final String MODEL_Q3051 = "Q3051";

    public static final String BRAND_HUALU = "hualu";
    public static final String BRAND_JCGLEBO_H3 = "jcgleboh3";
    public static final String BRAND_ZTE_PRO = "ztepro";
    public static final String BRAND_YUNOS = "yunos";
    public static final String BRAND_YUNCE = "yunce";
    public static final String BRAND_PPTV_UPPER = "PPTV";
    public static final String BRAND_PPTV_LOWER = "pptv";
    public static final String BRAND_HENAN_YOUXIAN = "henanyouxian";
    public static final String BRAND_PPTV_BOX = "pptvbox";
    public static final String BRAND_MGTV = "mgtv";
    public static final String BRAND_GIMI = "GIMI";
    public static final String BRAND_GUANGQU = "guangqu";
    public static final String BRAND_JINSHAN_JINMEI = "jinshanjinmei";
    public static final String BRAND_GUANFANG = "guanfang";
    public static final String BRAND_SHUMA_SHIXUN = "shumashixun";
    public static final String BRAND_TCL_ALT = "tcl";


    /**
     * Build flavours: partner channels, the custom (vendor) launch and mirror session sync are
     * off in this build.
     */
    public static boolean IS_PARTNER_CHANNEL = false;
    public static boolean IS_CUSTOM_LAUNCH = false;
    public static boolean SYNC_MIRROR_SESSION = false;

    //添加需降像素的设备
    public static boolean isUserLowerPix(Context context) {
        // True for the exact client type MODEL_TCL_MS918 or when isGIMICC matches. The client type
        // is tested first, so isGIMICC and its property read run only when the client type
        // differs.
        boolean supporLowerPix = false;
        String deviceType = Session.getInstance().getClientType(context);
        if (TextUtils.equals(deviceType, MODEL_TCL_MS918)) {
            supporLowerPix = true;
            SinkLog.i(LOG_TAG, "isUserLowerPix tcl " + deviceType);
        } else if (isGIMICC()) {
            supporLowerPix = true;
        }

        return supporLowerPix;
    }

    public static int getMirrorFrameRate() {
        // Returns 60 only when isGIMICC holds, else 0. Each call repeats the model comparison and,
        // for the matching model, a property read.
        if (isGIMICC())
            return 60;
        else
            return 0;
    }

    // 1 on, 2 dynamic, 0 off
    public static int getMirrorLowlatencyType() {
        // type starts at 1, so the early returns and the branches that leave it untouched (the
        // MS01K model and isChangHong638) both yield 1.
        int type = 1;
        // The value from getDeviceMac is treated as a decoder name and matched against
        // PlayerSelector prefixes. The immediate toLowerCase call means it must not be null here.
        String codecName = Session.getInstance().getDeviceMac().toLowerCase();
        if (PlayerSelector.isChangHongMstar648()) {
            SinkLog.i(LOG_TAG, "getMirrorLowlatencyType is ChangHongMstar648Machine on");
            return type;
        }

        // On a BRAND_HISENSE device, a decoder starting with HISI_DECODER on API 21 to 23, with
        // the property equal to "1", returns 1 before the general checks run.
        if (BRAND_HISENSE.equalsIgnoreCase(Build.MANUFACTURER)) {
            String supported = DeviceUtil.getProperty("ro.his.tv.hisifopi_support");
            if (codecName.startsWith(PlayerSelector.HISI_DECODER) && Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT <= 23 && "1".equals(supported)) {
                SinkLog.i(LOG_TAG, "getMirrorLowlatencyType hisi cpu support on");
                return type;
            }
        }

        String model = Session.getInstance().getModel();
        SinkLog.i(LOG_TAG, "getMirrorLowlatencyType "
                + " codecName : " + codecName + "  version: " + Build.VERSION.SDK_INT
                + "  model: " + model + "  m: " + Build.MANUFACTURER);

        // The model check comes before the decoder check. For example, model MS01K with a
        // HISI_DECODER decoder on API 25 still gets 1, not 2.
        if ("MS01K".equalsIgnoreCase(model)) {
            SinkLog.i(LOG_TAG, "getMirrorLowlatencyType is MS01K");
        } else if (codecName.startsWith(PlayerSelector.HISI_DECODER) && Build.VERSION.SDK_INT < 26) {

            // A HISI_DECODER decoder below API 26 gets 2. For example, API 25 returns 2, while API
            // 26 falls through to the later branches.
            type = 2;
            SinkLog.i(LOG_TAG, "getMirrorLowlatencyType is hisi ver < 26 off");

        } else if (isChangHong638()) {

            SinkLog.i(LOG_TAG, "getMirrorLowlatencyType changhong 638 on");

        } else {
            // Any device not matched above gets 0.
            type = 0;
        }

        return type;
    }


    /**
     * 0 means no override. 1 forces isMirrorReconfigure to true and 2 forces it to false; any
     * other value falls through. Only loadMirrorReconfigureMode writes this field, so it stays 0
     * until that method runs.
     */
    private static int mirrorReconfigureMode = 0;

    public static boolean isMirrorReconfigure(Context context) {
        boolean isReconfigure;

        // Priority order is the saved mode, then config.mr, then the device rules, and the first
        // source that decides ends the method.
        switch (mirrorReconfigureMode) {
            case 1:
                isReconfigure = true;
                SinkLog.i(LOG_TAG, "isMirrorReconfigure reset open by api ");
                return isReconfigure;
            case 2:
                isReconfigure = false;
                SinkLog.i(LOG_TAG, "isMirrorReconfigure reset close by api ");
                return isReconfigure;
        }
        PlayerConfigBean.DataEntity config = PlayerConfigManager.getInstance().getConfig();
        // config.mr of 1 returns true and 2 returns false. Any other value, 0 included, continues
        // to the device rules, as does a missing config.
        if (config != null) {
            switch (config.mr) {
                case OPTION_B_ONE:
                    return true;
                case OPTION_B_TWO:
                    return false;
            }
        }
        String codecName = Session.getInstance().getDeviceMac();
        String model = Session.getInstance().getModel();
        // A null or empty decoder name means reconfigure, without looking at model or
        // manufacturer.
        if (TextUtils.isEmpty(codecName)) {
            isReconfigure = true;
            SinkLog.i(LOG_TAG, "isMirrorReconfigure name is empty");
        } else {
            SinkLog.i(LOG_TAG, "isMirrorReconfigure "
                    + " name : " + codecName + "  version: " + Build.VERSION.SDK_INT
                    + "  model: " + model + "  m: " + Build.MANUFACTURER);
            // Lower-cased once so that every startsWith below compares against the PlayerSelector
            // prefixes in the same case.
            codecName = codecName.toLowerCase();
            // Branches are tried in order and the first match wins. For example, a HISI_DECODER
            // decoder on API 23 returns true at the HISI branch, even though HISI_DECODER also
            // appears in the no-reconfigure list at the end.
            if ((codecName.startsWith(PlayerSelector.MTK_AVC_DECODER)
                    || (codecName.startsWith(PlayerSelector.MS_AVC_DECODER) && Build.VERSION.SDK_INT <= 19))
                    && HISENSE.equalsIgnoreCase(Build.MANUFACTURER)
                    ) {
                isReconfigure = true;
            } else if (codecName.equalsIgnoreCase(PlayerSelector.AMLOGIC_AVC_AWESOME_DECODER)
                    && Build.VERSION.SDK_INT < 21) {
                isReconfigure = true;
            } else if (codecName.startsWith(PlayerSelector.HISI_DECODER)
                    && (Build.VERSION.SDK_INT < 24 ||
                    (BRAND_CHANGHONG.equalsIgnoreCase(Build.MANUFACTURER) &&
                            Build.VERSION.SDK_INT == 26))) {
                isReconfigure = true;

            } else if (codecName.startsWith(PlayerSelector.AMLOGIC_AVC_DECODER) &&
                    ("MiBOX3S".equalsIgnoreCase(model) ||
                            "MiTV4A".equalsIgnoreCase(model) ||
                            "MiBOX4".equalsIgnoreCase(model) ||
                            "AOSP on p331".equalsIgnoreCase(model))) {
                isReconfigure = true;
            } else if ("17tv 55i2".equalsIgnoreCase(model)) {
                isReconfigure = true;
            } else if (MODEL_Q3051.equalsIgnoreCase(model)) {
                isReconfigure = false;
            } else if (codecName.startsWith(PlayerSelector.MS_AVC_DECODER) && HISENSE.equalsIgnoreCase(Build.MANUFACTURER)
                    && Build.VERSION.SDK_INT >= 21) {
                isReconfigure = false;
            } else if (codecName.startsWith(PlayerSelector.MS_AVC_DECODER) && !TextUtils.isEmpty(Build.MANUFACTURER)
                    && Build.MANUFACTURER.toLowerCase().startsWith(BRAND_CHANGHONG)
                    && Build.VERSION.SDK_INT >= 21) {
                isReconfigure = false;
            } else {
                // The client type is fetched only here, after every named device rule has missed.
                String clientType = Session.getInstance().getClientType(context);
                if (codecName.startsWith(PlayerSelector.MS_AVC_DECODER) && !TextUtils.isEmpty(clientType) && TextUtils.equals(clientType, MODEL_TCL_MS848C)) {
                    isReconfigure = false;
                }
                else if (codecName.startsWith(PlayerSelector.AMLOGIC_AVC_DECODER)
                        || codecName.startsWith(PlayerSelector.HANTRO_DECODER)
                        || codecName.startsWith(PlayerSelector.ACTION_DECODER)
                        || codecName.startsWith(PlayerSelector.QCOM_AVC_DECODER)//高通
                        || codecName.startsWith(PlayerSelector.REALTEK_DECODER)//瑞昱
                        || codecName.startsWith(PlayerSelector.HISI_DECODER)
                        ) {
                    isReconfigure = false;
                } else {
                    isReconfigure = true;
                }
            }
        }
        return isReconfigure;
    }

    public static void loadMirrorReconfigureMode() {
        // Copies the saved mode into the static field. Call it before isMirrorReconfigure for the
        // override to take effect; later preference changes are not seen until it runs again.
        mirrorReconfigureMode = Preference.getInstance().getMirrorReconfigureMode();
    }

    public static void updateMirrorFlags() {
        // A compatibility value of 1 turns on both FeatureChecker flags and error logging. Any
        // other value, 0 included, turns all three off. changeCHPreemptModel depends on the
        // dropMirrorFrameEnabled value written here.
        int isCompatibility = Preference.getInstance().getMirrorCompatibility();
        if (isCompatibility == 1) {
            FeatureChecker.mirrorReconfigureEnabled = true;
            FeatureChecker.dropMirrorFrameEnabled = true;
            ErrorCollectReporter.enableLog();
        } else {
            FeatureChecker.mirrorReconfigureEnabled = false;
            FeatureChecker.dropMirrorFrameEnabled = false;
            ErrorCollectReporter.disableLog();
        }
    }


    public static boolean isMirrorFlagOn() {
        // Returns the flag as FeatureChecker holds it; updateMirrorFlags does not write this one.
        return FeatureChecker.mirrorFlagOn;
    }

    public static boolean isDropMirrorFrame() {
        PlayerConfigBean.DataEntity config = PlayerConfigManager.getInstance().getConfig();
        if (config != null) {
            // config.md of 1 forces true and 2 forces false; other values use the device rules.
            switch (config.md) {
                case OPTION_D_ONE:
                    return true;
                case 2:
                    return false;
            }
        }
        String codecName = Session.getInstance().getDeviceMac();
        String model = Session.getInstance().getModel();
        // An empty name only logs and then reaches the final return true, so an unknown decoder
        // drops frames.
        if (TextUtils.isEmpty(codecName)) {
            SinkLog.i(LOG_TAG, "isDropMirrorFrame name is empty");
        } else if (BRAND_HISENSE.equalsIgnoreCase(Build.MANUFACTURER) && "HZ55U8AC".equals(model) && codecName.toLowerCase().startsWith(PlayerSelector.HISI_DECODER)) {
            return false;
        } else if (BRAND_XIAOMI.equalsIgnoreCase(Build.MANUFACTURER) && codecName.toLowerCase().startsWith(PlayerSelector.MTK_AVC_DECODER)) {
            return false;
        } else if (MODEL_Q3051.equalsIgnoreCase(model)) {//新黑名单 统一放在这
            return false;
        } else
            return true;
        return true;
    }


    // mffo 1..4 maps to type 0..3
    public static int getFirstFrameOptimizeType() {
        int type = 0;
        PlayerConfigBean.DataEntity config = PlayerConfigManager.getInstance().getConfig();
        if (config != null) {
            SinkLog.i(LOG_TAG, "getFirstFrameOptimizeType " +
                    config.mffo);
            // mffo values outside the mapped range, 0 included, fall to the device rules, as does
            // a missing config.
            switch (config.mffo) {
                case OPTION_A_ONE: {
                    return 0;
                }
                case OPTION_A_TWO: {
                    return 1;
                }
                case OPTION_A_THREE: {
                    return 2;
                }
                case 4: {
                    return 3;
                }
            }
        }
        // Below API 19 the answer is 0 whatever the device.
        if (Build.VERSION.SDK_INT < 19) {
            type = 0;
            SinkLog.i(LOG_TAG, "getFirstFrameOptimizeType under 19 non support");
        } else {
            String name = Session.getInstance().getDeviceMac();
            // An exact case-insensitive match on the full decoder name, not a prefix, and only on
            // API 19 exactly.
            if (PlayerSelector.AMLOGIC_AVC_AWESOME_DECODER.equalsIgnoreCase(name) && Build.VERSION.SDK_INT == 19) {
                type = 0;
                SinkLog.i(LOG_TAG, "getFirstFrameOptimizeType CODEC_AMLOGIC_AWESOME 19 non support");
            } else if ("rk30board".equalsIgnoreCase(DeviceUtil.getProperty("ro.hardware")) && Build.VERSION.SDK_INT == 19) {
                type = 0;
                SinkLog.i(LOG_TAG, "getFirstFrameOptimizeType rk30board 19 non support");

            } else {
                String model = Session.getInstance().getModel();

                // The model is matched case-sensitively here and the API level must be exactly 23;
                // the result is 2.
                if ("MiBOX3S".equals(model) && BRAND_XIAOMI.equalsIgnoreCase(Build.MANUFACTURER)
                        && Build.VERSION.SDK_INT == 23) {
                    SinkLog.i(LOG_TAG, "getFirstFrameOptimizeType MiBOX3S 23 FIRST_FRAME_OPTIMIZE_IDR_EOS1");
                    type = 2;
                } else if (PlayerSelector.ALLWINNER_AVC_DECODER.equalsIgnoreCase(name) &&
                        BRAND_SKYWORTH_RT.equalsIgnoreCase(Build.MANUFACTURER)) {
                    type = 0;
                    SinkLog.i(LOG_TAG, "getFirstFrameOptimizeType CODEC_ALLWINNER non support");
                } else if (MODEL_Q3051.equalsIgnoreCase(model)) {
                    type = 0;
                    SinkLog.i(LOG_TAG, "getFirstFrameOptimizeType MODEL_Q3051 non support");
                } else if ("Hi3751V620".equals(DeviceUtil.getProperty("ro.build.TPV.SCALER")) && "ANDROID7.0".equals(DeviceUtil.getProperty("ro.build.TPV.OS"))) {
                    type = 0;
                    SinkLog.i(LOG_TAG, "getFirstFrameOptimizeType Hi3751V620 non support");

                } else if (isChangHong638()) {
                    type = 1;
                    SinkLog.i(LOG_TAG, "getFirstFrameOptimizeType chanhong 638 FIRST_FRAME_OPTIMIZE_IDR");
                } else {
                    // Every other device on API 19 or above gets 3. With no config this is the
                    // common result; with mffo set to 2 the same device gets 1.
                    type = 3;
                }
            }
        }
        return type;
    }


    public static boolean isFrameCacheEnabled() {
        boolean enabled = true;
        PlayerConfigBean.DataEntity config = PlayerConfigManager.getInstance().getConfig();
        if (config != null) {
            // config.mfc of 1 forces true and 2 forces false.
            switch (config.mfc) {
                case OPTION_C_ONE:
                    return true;
                case OPTION_C_TWO:
                    return false;
            }
        }
        // Without a config decision, frame caching stays on only below API 19. For example, API 18
        // returns true and API 19 returns false.
        if (Build.VERSION.SDK_INT >= 19) {
            enabled = false;
        }
        return enabled;
    }


    public static int getPlayerUseType() {
        PlayerConfigBean.DataEntity config = PlayerConfigManager.getInstance().getConfig();
        if (config != null) {
            // The mapping is inverted against the field value: mpu 1 returns 1, while mpu 2
            // returns 0.
            switch (config.mpu) {
                case OPTION_C_ONE:
                    return 1;
                case OPTION_C_TWO:
                    return 0;
            }
        }
        int type = 1;
        String name = Session.getInstance().getDeviceMac();
        String model = Session.getInstance().getModel();
        // Every branch below reassigns type, so the initial 1 never survives on its own. An empty
        // name gives 0.
        if (TextUtils.isEmpty(name)) {
            type = 0;
        } else if (MODEL_Q3051.equals(model)) {
            type = 0;
        } else if (name.toLowerCase().startsWith(PlayerSelector.ALLWINNER_AVC_DECODER)
                && ("PX600".equals(model) || "PX510".equals(model))
                && BRAND_HISENSE.equalsIgnoreCase(Build.MANUFACTURER)) {
            type = 1;
        } else if (name.toLowerCase().startsWith(PlayerSelector.ALLWINNER_AVC_DECODER)
                && Build.VERSION.SDK_INT < 24) {
            type = 1;
        } else {
            type = 0;
        }
        return type;
    }

    public static boolean isProtectedEnable(Context context) {
        boolean enable = true;
        // The setting defaults to 0 when absent, and only the exact value 1 enables protection.
        if (Settings.System.getInt(context.getContentResolver(), "airplay_service_protected", 0) == 1) {
            SinkLog.i(LOG_TAG, "protectedEnable");
        } else {
            enable = false;
        }
        return enable;
    }

    public static int getPlayerStrategy(OutParameters parameters) {
        int type = 0;
        String model = Session.getInstance().getModel();
        PlayerConfigBean.DataEntity config = PlayerConfigManager.getInstance().getConfig();
        if (config != null) {
            int strategy;
            // playerChoice picks which config field applies: 2 uses config.ps and 3 uses
            // config.ms. Any other choice yields strategy 0, which falls to the device rules.
            switch (parameters.playerChoice) {
                case 2:
                    strategy = config.ps;
                    break;
                case 3:
                    strategy = config.ms;
                    break;
                default:
                    strategy = 0;
                    break;
            }
            // Strategy values 1 to 3 map to results 0 to 2; other values fall through.
            switch (strategy) {
                case 1:
                    return 0;
                case 2:
                    return 1;
                case 3:
                    return 2;
            }
        }
        // Without a config decision, two ro.product.device values, or BRAND_MTK with one model,
        // give 2.
        String device = DeviceUtil.getProperty("ro.product.device");
        if ("MTK5507".equalsIgnoreCase(device) || "MTK5508".equalsIgnoreCase(device)) {
            type = 2;
        } else if (BRAND_MTK.equalsIgnoreCase(Build.MANUFACTURER) && "mt5861".equalsIgnoreCase(model)) {
            type = 2;
        } else if (parameters.castType == 2 && "MagicBox1s_Plus".equalsIgnoreCase(model) && parameters.protocol == 3) {
            type = 1;
        }
        return type;
    }

    public static int getVolumeType(Context context) {
        int type = 1;
        PlayerConfigBean.DataEntity config = PlayerConfigManager.getInstance().getConfig();
        if (config != null) {
            // A config.vt of 1, 2 or 3 is returned unchanged; any other value uses the device
            // rules.
            switch (config.vt) {
                case 1:
                case 2:
                case 3:
                    return config.vt;
            }
        }
        String model = Session.getInstance().getModel();
        SinkLog.i(LOG_TAG, "getVolumeType model:" + model);
        SinkLog.i(LOG_TAG, "getVolumeType Build.MANUFACTURER:" + Build.MANUFACTURER);
        // type becomes 3 only when the device matches none of the exclusions; any match leaves 1.
        // A manufacturer-prefix-and-model pair excludes only when both parts match. Model and
        // Build.MANUFACTURER must be non-null, because contains is called on them directly.
        if (!isTCLDevice(context)
                && (TextUtils.isEmpty(Build.MANUFACTURER) || !Build.MANUFACTURER.toLowerCase().startsWith("changhong"))
                && !"letv".equalsIgnoreCase(Build.MANUFACTURER) && !"tmall".equalsIgnoreCase(Build.MANUFACTURER)
                && !"q201".equalsIgnoreCase(model) && (TextUtils.isEmpty(Build.MANUFACTURER)
                || !Build.MANUFACTURER.toLowerCase().startsWith("skyworthdigital") || !"q2001".equalsIgnoreCase(model))
                && (TextUtils.isEmpty(Build.MANUFACTURER) || !Build.MANUFACTURER.toLowerCase().startsWith("allwinner")
                || !"INPHIC_I9H".equalsIgnoreCase(model)) && !"mibox3s".equalsIgnoreCase(model)
                && !"we30c".equalsIgnoreCase(model) && !"LC-xxBEL7H".equalsIgnoreCase(model)
                && !"65OLED873_96".equalsIgnoreCase(model) && !model.contains("BAOFENG_TV")
                && !"MiTV3S-43".equalsIgnoreCase(model) && !"Sony".equalsIgnoreCase(Build.MANUFACTURER)
                && !Build.MANUFACTURER.contains("haier") && !Build.MANUFACTURER.contains("HRA962")
                && !"XGIMI TV".toLowerCase().equalsIgnoreCase(model)
                && !"Xgimi".toLowerCase().equalsIgnoreCase(Build.BRAND)
                && !"KONKA Android TV V811".toLowerCase().equalsIgnoreCase(model)
                && !"Konka Android TV 551".toLowerCase().equalsIgnoreCase(model) && !"telechips".equals(Build.MANUFACTURER)
                && !"KONKA Android TV V810".equalsIgnoreCase(model)) {
            SinkLog.i(LOG_TAG, "getVolumeType MANUFACTURER: " + Build.MANUFACTURER + ",MODEL:" + model);
            type = 3;
        }
        return type;
    }

    public static boolean isSdkFree() {
        boolean free;
        // Only TYPE_ONE counts as free mode; any other value from BuildConfigSupport is false.
        if (BuildConfigSupport.getFeatureIsFreeMode() == TYPE_ONE) {
            free = true;
        } else {
            free = false;
        }
        SinkLog.i(LOG_TAG, "isSdkFree: " + free);
        return free;
    }

    public static boolean isConferenceSDK() {
        boolean conference;
        // Only TYPE_ONE counts as conference mode. The result is logged on each call.
        if (BuildConfigSupport.getFeatureIsConference() == TYPE_ONE) {
            conference = true;
        } else {
            conference = false;
        }
        SinkLog.i(LOG_TAG, "isConferenceSDK: " + conference);
        return conference;
    }

    public static void setMstarRenderModel(int value) {
        // Writes the property only on the isGIMICC device. Every failure, Errors included through
        // the Throwable catch, is logged and swallowed, so the caller gets no signal.
        if (isGIMICC()) {
            SinkLog.i(LOG_TAG, "setMstarRenderModel " + value);
            try {
                DeviceUtils.setProperty("mstar.render.planar", value);
            } catch (Exception e) {
                SinkLog.w(LOG_TAG, e);
            } catch (Throwable e) {
                SinkLog.w(LOG_TAG, e);
            }

        }
    }


    public static boolean isHisenseScreenSaverDreaming(Context context) {
        boolean screenSaverLock = false;
        // Only on BRAND_HISENSE. The setting defaults to -1 when absent, and only 1 counts as
        // dreaming; a failed read logs and leaves false.
        if (isHisenseDevice()) {
            try {
                int dreaming_state = Settings.System.getInt(context.getContentResolver(), "dream_state", -1);
                SinkLog.i(LOG_TAG, "isHisenseSceenSaveDreaming value: " + dreaming_state);
                if (dreaming_state == 1) {
                    screenSaverLock = true;
                }
            } catch (Exception e) {
                SinkLog.w(LOG_TAG, e);
            }
        }

        return screenSaverLock;
    }

    public static boolean isHisenseManufacturer() {
        return BRAND_HISENSE.equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isSystemPlayerLooping() {
        boolean isSystemPlayer = true;
        PlayerConfigBean.DataEntity config = PlayerConfigManager.getInstance().getConfig();
        if (config != null) {
            // config.spl of 1 forces true and 2 forces false.
            switch (config.spl) {
                case OPTION_C_ONE:
                    return true;
                case OPTION_C_TWO:
                    return false;
            }
        }
        String model = Session.getInstance().getModel();
        // Three listed models turn looping off. Every other model keeps true and is logged.
        if ("M330".equalsIgnoreCase(model)) {
            isSystemPlayer = false;
        } else if ("ZIDOO_X6 Pro".equalsIgnoreCase(model)) {
            isSystemPlayer = false;
        } else if ("BRAVIA 4K GB ATV3".equalsIgnoreCase(model)) {
            isSystemPlayer = false;
        } else {
            SinkLog.i(LOG_TAG, "isSystemPlayerLooping model:" + model);
        }
        return isSystemPlayer;
    }

    public static boolean isTCLDevice(Context context) {
        // Starts at true and becomes false only in one case. Manufacturer, model and client type
        // must all lack both "tcl" and "ffalcon", and the model must not be the listed exception.
        // For example, a manufacturer containing "tcl" returns true without reading the client
        // type.
        boolean isTV = true;
        String model = Session.getInstance().getModel();
        // This reads as "empty manufacturer, or manufacturer without tcl and model without
        // ffalcon". In the second part the model is lower-cased without a null check.
        if (TextUtils.isEmpty(Build.MANUFACTURER) || !(Build.MANUFACTURER.toLowerCase().contains("tcl")) &&
                !(model.toLowerCase().contains("ffalcon"))) {
            if (
                    TextUtils.isEmpty(model) || !(model.toLowerCase().contains("tcl")) &&
                            !(model.toLowerCase().contains("ffalcon"))
            ) {
                if (
                        "UO-CN-T920-T1".equalsIgnoreCase(model)) {
                    isTV = true;
                } else {
                    String clientType = Session.getInstance().getClientType(context);
                    SinkLog.i(LOG_TAG, "isTCLDevice clientType:" + clientType);
                    // The client type is read last, only after the manufacturer and model tests
                    // have failed.
                    if (
                            TextUtils.isEmpty(clientType) || !(clientType.toLowerCase().contains("tcl")) &&
                                    !(clientType.toLowerCase().contains("ffalcon"))
                    ) {
                        isTV = false;
                    } else {
                        isTV = true;
                    }
                }
            }
        }
        return isTV;
    }

    private static boolean isChangHongMtk5510() {
        // Requires both the manufacturer check and the firmware tag prefix. A missing property
        // gives null and so false.
        boolean mk5510 = false;
        if (isChangHong()) {
            String getprop = DeviceUtil.getProperty("ro.build.firmwaretag");
            if (getprop != null && getprop.toLowerCase().startsWith("zlm75his")) {
                SinkLog.i(LOG_TAG, "changhong mtk5510");
                mk5510 = true;
            }
        }
        return mk5510;
    }

    public static boolean isChangHongHisi551() {
        // Same pattern as isChangHongMtk5510, with a different firmware tag prefix.
        boolean mk5510 = false;
        if (isChangHong()) {
            String getprop = DeviceUtil.getProperty("ro.build.firmwaretag");
            if (getprop != null && getprop.toLowerCase().startsWith("zlh74gi")) {
                SinkLog.i(LOG_TAG, "changhong hisi551");
                mk5510 = true;
            }
        }
        return mk5510;
    }

    public static boolean isAudioPlayWaitActivity(Context context) {
        boolean isAudioSession = false;
        Session session = Session.getInstance();
        // All three conditions must hold: the device check, no cast sessions, and the app not in
        // the foreground. The device check runs first, so the session list and foreground lookup
        // happen only on matching devices.
        if (isChangHongMtk5510() && session.protocolParams.castSessions.size() <= 0
                && !DeviceUtils.isAppInForeground(context)) {
            SinkLog.i(LOG_TAG, "isAudioPlayWaitActivity true");
            isAudioSession = true;
        }
        return isAudioSession;
    }


    //长虹黑名单
    public static boolean isMusicPlayDelay(Context context) {
        // True only when the active package name contains one of the listed package names. A
        // failed lookup is logged and gives false.
        if (isChangHong()) {
            try {
                String packageName = DeviceUtils.getActivePackageName(context);
                if (packageName != null && (packageName.contains("com.changhong.mmp.imageplayer")
                        || packageName.contains("com.changhong.tvos.dtv")
                        || packageName.contains("com.changhong.tvap.atv.activity")
                        || packageName.contains("com.changhong.mmp.fileexplorer")
                )) {
                    SinkLog.i(LOG_TAG, "isMusicPlayDelay delay:" + packageName);
                    return true;
                }
            } catch (Exception e) {
                SinkLog.w(LOG_TAG, e);
            }
        }
        return false;
    }

    public static boolean isChangHong() {
        // A prefix match, so manufacturer strings with a suffix also match; an empty manufacturer
        // gives false.
        return !TextUtils.isEmpty(Build.MANUFACTURER)
                && Build.MANUFACTURER.toLowerCase().startsWith(BRAND_CHANGHONG);
    }

    public static boolean isChangHong638() {
        // Checks the firmware tag alone, without the manufacturer test.
        boolean is638 = false;
        String getprop = DeviceUtil.getProperty("ro.build.firmwaretag");
        if (getprop != null && getprop.toLowerCase().startsWith("zls58gi")) {
            SinkLog.i(LOG_TAG, "isChangHong638");
            is638 = true;
        }
        return is638;
    }

    public static void changeCHPreemptModel(Context context) {
        // Does nothing unless updateMirrorFlags has turned dropMirrorFrameEnabled on.
        if (!FeatureChecker.dropMirrorFrameEnabled) {
            return;
        }
        try {
            // getInt without a default throws when the setting is absent. The catch then logs it
            // and no preference changes.
            int push_authorization = Settings.System.getInt(context.getContentResolver(), "persist.push_authorization");
            // A value of 1 stores mode 2 and a value of 0 stores mode 0, both under keys 100 and
            // 101. Any other value leaves the preferences as they are.
            if (push_authorization == 1) {
                SinkLog.i(LOG_TAG, "changeCHPreemptModel open");
                Preference.getInstance().setPreemptModel(2, 100);
                Preference.getInstance().setPreemptModel(2, 101);
            } else if (push_authorization == 0) {
                SinkLog.i(LOG_TAG, "changeCHPreemptModel close");
                Preference.getInstance().setPreemptModel(0, 100);
                Preference.getInstance().setPreemptModel(0, 101);
            }


        } catch (Exception e) {
            SinkLog.w(LOG_TAG, e);
        }
    }

    public static boolean isHisenseDevice() {
        return BRAND_HISENSE.equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getForbiddenCastToast() {
        // Returns a localized message when casting is blocked, otherwise null. The scanning check
        // comes first, so its message wins when both states hold.
        if (isHisenseDevice()) {
            String scanning = DeviceUtil.getProperty("sys.jamdeo.tv.scanning");
            SinkLog.i(LOG_TAG, "forbiddenCast scanning:" + scanning);
            if (!TextUtils.isEmpty(scanning) && "true".equals(scanning)) {
                return Resource.getString("hisense_forbidden_toast");
            }

            String phoneStatus = DeviceUtil.getProperty("sys.HiJian.is_running");
            SinkLog.i(LOG_TAG, "forbiddenCast phoneStatus:" + phoneStatus);
            if ("1".equals(phoneStatus)) {
                return Resource.getString("hisense_forbidden_toast_2");
            }

        }
        return null;
    }


    public static boolean isTVBox() {
        // True only on BRAND_HISENSE with the property exactly "1".
        if (isHisenseDevice()) {
            String tvBoxStatus = DeviceUtil.getProperty("sys.tvbox.state");
            SinkLog.i(LOG_TAG, "isTVBox tvBoxStatus:" + tvBoxStatus);
            if ("1".equals(tvBoxStatus)) {
                return true;
            }
        }

        return false;
    }

    public static int getAdvertisementInterval() {
        String name = Session.getInstance().getDeviceMac();
        String model = Session.getInstance().getModel();
        SinkLog.i(LOG_TAG, "isSendAdvertisement");
        int interval = 0;
        // The full decoder name, manufacturer and model must all match to get 15, which the log
        // gives as seconds. Every other device uses the interval saved in Preference.
        if (PlayerSelector.ALLWINNER_AVC_DECODER.equalsIgnoreCase(name) &&
                BRAND_SKYWORTH_RT.equalsIgnoreCase(Build.MANUFACTURER) &&
                MODEL_Q2001.equals(model)) {
            SinkLog.i(LOG_TAG, "isSendAdvertisement Q2001 send ssdp Advertisement every 15s");
            interval = 15;
        } else {
            interval = Preference.getInstance().getAdvertisementInterval();
        }

        return interval;
    }

    public static boolean isEvizenDevice(Context context) {
        String packageName = context.getPackageName();
        String model = Session.getInstance().getModel();
        SinkLog.i(LOG_TAG, "isEvizen packageName:" + packageName + " model:" + model);
        // Both the model and the package name must match exactly.
        return "PPR03A".equals(model) && "com.evizen.projection".equals(packageName);
    }

    public static boolean isB2BDevice(Context context) {
        try {
            // Runs the getprop shell command and scans its output line by line. The first trimmed
            // line containing "B2B" in either key or value returns true. Any failure logs and
            // returns false.
            Process p = Runtime.getRuntime().exec("getprop ");
            InputStreamReader ir = new InputStreamReader(p.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            while ((line = input.readLine()) != null) {
                line = line.trim();
                if (line.contains("B2B")) {
                    SinkLog.i(LOG_TAG, "getprop: " + line);
                    return true;
                }
            }
        } catch (Exception e) {
            SinkLog.w(LOG_TAG, e);
        }
        return false;
    }

    public static boolean isGIMICC() {
        // The model match is case-insensitive. The product-name property must then contain the
        // fixed substring after lower-casing.
        if ("XGIMI TV".equalsIgnoreCase(Session.getInstance().getModel())) {
            String bennetGimi = DeviceUtil.getProperty("xgimi.product.name");
            SinkLog.i(LOG_TAG, "isGIMICC " + bennetGimi);
            if (!TextUtils.isEmpty(bennetGimi) && bennetGimi.toLowerCase().contains("bennet")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPuppyProduct() {
        // A case-sensitive substring test on Build.PRODUCT.
        return (Build.PRODUCT.contains(PRODUCT_PUPPY));
    }

    public static boolean isHappyPlayApp(Context context) {
        String packageName = context.getPackageName();
        // The second test uses Build.MODEL directly rather than the model held by Session.
        return (PlayerSelector.isAllWinnerDevice() && packageName.equals("com.hpplay.happyplay.aw"))
                || MODEL_Q3051.equalsIgnoreCase(Build.MODEL);
    }

    /**
     * Volume keys are handled on the devices getVolumeType gives type 3.
     */
    public static boolean supportVolumeKey(Context context) {
        // Also true when config.vt is 3, and it repeats getVolumeType's logging on each call.
        return getVolumeType(context) == 3;
    }

    /**
     * No product in this tree hides the system bars.
     */
    public static boolean isImmersiveProduct() {
        return false;
    }

    public static boolean isDisabledFeature() {
        // Constant false, with no device or config check.
        return false;
    }
}
