package com.hpplay.sdk.sink.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.common2.utils.DeviceUtil;
import com.hpplay.sdk.sink.bean.PraDeviceInfo;
import com.hpplay.sdk.sink.loader.LibLoader;
import com.hpplay.sdk.sink.pass.Parser;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.BuildConfigSupport;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.json.JSONObject;

@SuppressWarnings("ALL")
public class SinkUtils {
    private static final String TAG = "Utils";
    public static final String sdkVersion = BuildConfigSupport.getVersionCode() + "";
    public static final String buildInfo = BuildConfigSupport.getBuVersionName();
    /**
     * 按比例缩放到全屏
     */
    public static final int MODE_FULLSCREEN = 1;
    /**
     * 自定义
     */
    public static final int MODE_CUSTOM = 2;

    public static int screenWidth = -1;
    public static int screenHeight = -1;
    private volatile static boolean nativeLibsLoaded = false;

    private static final AtomicInteger viewIdCounter = new AtomicInteger(1);

    /**
     * 转义JSON特殊字符，并去掉其余控制字符
     */
    public static String escapeJson(String s) {
        StringBuilder sb = new StringBuilder();
        char t;
        for (int i = 0; i < s.length(); i += 1) {
            t = s.toCharArray()[i];

            switch (t) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '/':
                    sb.append("\\/");
                    break;
                default:
                    if (!(t >= '\u0000' && t <= '\u001F' || t == '\u007F')) {
                        sb.append(t);
                    }
                    break;
            }
        }
        return sb.toString();
    }

    public static String stripColons(String mac) {
        return TextUtils.isEmpty(mac) ? "" : mac.replace(":", "");
    }

    public static String mapToQuery(Map<String, String> params) {
        String result = "";
        if (params != null) {
            for (String str : params.keySet()) {
                String value = params.get(str);
                if (value == null) value = "";
                result += (str + "=" + value) + "&";
            }
        }
        if (!TextUtils.isEmpty(result) && result.length() > 1) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * 是否是用户的确认按键
     */
    public static boolean isConfirmKey(KeyEvent event) {
        int keyCode = event.getKeyCode();
        return KeyEvent.KEYCODE_DPAD_CENTER == keyCode
                || KeyEvent.KEYCODE_ENTER == keyCode
                || KeyEvent.KEYCODE_NUMPAD_ENTER == keyCode;
    }

    public static boolean matchesSession(String resId, OutParameters parameters) {
        return resId.equals(parameters.getKey())
                ||
                resId.contains(parameters.getKey())
                ||
                (parameters.mimeType == 0 && parameters.sessionID.equals(OutParameters.covertSessionID(resId)));
    }

    public static boolean isSameConnection(OutParameters p1, OutParameters p2) {
        if (p1 == null || p2 == null) {
            return false;
        }
        return (p2.protocol == 2 && p2.protocol == p1.protocol)
                ?
                (TextUtils.equals(p1.sessionID, p2.sessionID)
                        || (TextUtils.equals(p1.sourceIp, p2.sourceIp)
                        && p1.mimeType == 101
                        && p2.mimeType == 102))
                :
                (p2.protocol == 3 && p2.protocol == p1.protocol
                        && TextUtils.equals(p1.sourceIp, p2.sourceIp))
                        || (p2.protocol == 6 && p2.protocol == p1.protocol
                        && TextUtils.equals(p1.sessionID, p2.sessionID));
    }

    public static boolean isVideoUrlCasting(OutParameters parameters) {
        return parameters != null
                && parameters.castType == 1
                && (parameters.mimeType == 102 || parameters.mimeType == 101)
                && Session.getInstance().getUrlIdStore().contains(parameters.urlID);
    }

    public static InputStream openAssetStream(Context context, String name) {
        InputStream inputStream = null;
        try {
            inputStream = context.getClass().getResourceAsStream("/assets/" + name);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        if (inputStream != null) {
            return inputStream;
        }
        AssetManager assetManager = context.getAssets();
        try {
            inputStream = assetManager.open(name);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return inputStream;
    }

    public static boolean isLocalUrl(String url) {
        String ip = "http://";
        String num = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])";
        String num0to255 = "(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])";
        String regex = ip + num + "(\\." + num0to255 + "){3}:([0-9]|[1-9]\\d{1,3}|[1-5]\\d{4}|6[0-5]{2}[0-3][0-5])/" + "\\d+/[0-9a-zA-Z]{8}-[0-9a-zA-Z]{4}-[0-9a-zA-Z]{4}-[0-9a-zA-Z]{4}-[0-9a-zA-Z]{12}\\.[0-9a-zA-Z]+";
        boolean result = Pattern.compile(regex).matcher(url).matches();
        SinkLog.i(TAG, "isLocalURL: " + result);
        return result;
    }

    public static Application currentApplication() {
        Application application = null;
        try {
            @SuppressLint("PrivateApi") Class<?> atClass = Class.forName("android.app.ActivityThread");
            Method currentApplication = atClass.getMethod("currentActivityThread");
            Method getApplicationMethod = atClass.getMethod("getApplication");
            application = (Application) getApplicationMethod.invoke(currentApplication.invoke(null));
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return application;
    }

    public static String getLineSeparator() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return System.lineSeparator();
        } else {
            return System.getProperty("line.separator", "\n");
        }
    }

    public static boolean loadNativeLibs(Context context) {
        SinkLog.i(TAG, "loadIJKso " + nativeLibsLoaded);
        synchronized (SinkUtils.class) {
            if (!nativeLibsLoaded) {
                if (!nativeLibsLoaded) {
                    SinkLog.i(TAG, "loadSo start");
                    boolean success;
                    success = LibLoader.loadLibrary(context, "lbffmpeg");
                    if (!success) {
                        SinkLog.w(TAG, "loadSo ffmpeg failed");
                        return false;
                    }
                    success = LibLoader.loadLibrary(context, "lbsdl");
                    if (!success) {
                        SinkLog.w(TAG, "loadSo sdl failed");
                        return false;
                    }
                    success = LibLoader.loadLibrary(context, "lbplayer");
                    if (!success) {
                        SinkLog.w(TAG, "loadSo player failed");
                        return false;
                    }
                    SinkLog.i(TAG, "loadSo end");
                    nativeLibsLoaded = true;
                }
            }
            return true;
        }
    }

    public static int scaleWidth(int width) {
        if (screenWidth > 0) {
            return (int) (screenWidth * width / 1920f);
        }
        return width;
    }

    public static int getScreenWidth(Context context) {
        long start = System.currentTimeMillis();
        try {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = getScreenHeight(context);
        } catch (Exception e) {
            SinkLog.w(TAG, "getScreenWidth failed " + e);
        }
        long end = System.currentTimeMillis();
        SinkLog.i(TAG, "getScreenWidth cost " + (end - start));
        return screenWidth;
    }

    public static void updateScreenWidth(Context context) {
        if (context != null) {
            long start = System.currentTimeMillis();
            try {
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                display.getMetrics(dm);
                int newWidth = dm.widthPixels;
                if (newWidth > 0 && screenWidth != newWidth) {
                    SinkLog.i(TAG, "updateScreenWidth screen size change, update " + screenWidth + " to " + newWidth);
                    screenWidth = dm.widthPixels;
                    screenHeight = getScreenHeight(context);
                }
            } catch (Exception e) {
                SinkLog.w(TAG, "updateScreenWidth failed " + e);
            }
            long end = System.currentTimeMillis();
            SinkLog.i(TAG, "updateScreenWidth cost " + (end - start));
        }
    }

    public static int getScreenHeight(Context context) {
        int height = 0;
        if (context == null) {
            height = screenHeight;
        } else {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics size = new DisplayMetrics();
            try {
                Class<?> c = Class.forName("android.view.Display");
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, size);
                height = size.heightPixels;
            } catch (Exception e) {
                SinkLog.w(TAG, e);
                height = loadScreenSize(context);
            }
            if (height <= 0) {
                height = loadScreenSize(context);
            }
        }
        return height;
    }

    public static int loadScreenSize(Context context) {
        int height = 0;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        height = screenHeight;
        return height;
    }

    public static int generateViewId() {
        //Jellybean 4.2 / API 17 or later use View.generateViewId()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            for (; ; ) {
                final int result = viewIdCounter.get();
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) {
                    newValue = 1; // Roll over to 1, not 0.
                }
                if (viewIdCounter.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        } else {
            return View.generateViewId();
        }
    }

    public static void setBackgroundFromUrl(View view, String url) {
        SinkLog.i(TAG, "setBackgroundDrawable");
        try {
            Callable urlLoader = new BackgroundUrlLoader(view, url);
            AsyncManager.getInstance().exeCallable(urlLoader, new BackgroundBitmapCallback(view));
        } catch (Exception e) {
            SinkLog.w(TAG, "setBackgroundDrawable error " + e);
        }
    }

    static void setBackgroundBitmap(View view, Bitmap image) {
        Drawable background = new BitmapDrawable(view.getResources(), image);
        setBackground(view, background);
    }

    public static void setBackground(View view, Drawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    public static int[] computeDisplaySize(Context context, int videoWidth, int videoHeight, OutParameters parameters) {
        if (videoWidth <= 0 && videoHeight <= 0) return null;
        int space_w = 0;
        int space_h = 0;
        int space_max = 0;
        int space_min = 0;
        float per = 0;
        int mDisplayMode = Preference.getInstance().getDisplayMode();
        if (parameters != null &&
                (parameters.castType == 2 ||
                        parameters.isAD)) {
            mDisplayMode = 0;
        }
        Configuration configuration = context.getResources().getConfiguration();
        int orientation = configuration.orientation;
        boolean isLandScape = !(orientation == Configuration.ORIENTATION_PORTRAIT);
        if (isLandScape) {
            space_max = Math.max(screenWidth, screenHeight);
            space_min = Math.min(screenWidth, screenHeight);
        } else {
            space_max = Math.min(screenWidth, screenHeight);
            space_min = Math.max(screenWidth, screenHeight);
        }
        per = (float) space_max / (float) space_min;
        switch (mDisplayMode) {
            case 0: {
                SinkLog.d(TAG, "DISPLAY_MODE_ORIGINAL: " + mDisplayMode);
                float videoPer = (float) videoWidth / (float) videoHeight;
                if (videoPer < per) {
                    space_w = (int) (videoPer * space_min);
                    space_h = space_min;
                } else {
                    space_w = space_max;
                    space_h = (int) (space_max / videoPer);
                }
                SinkLog.i(TAG, "DISPLAY_MODE_ORIGINAL: " + "width " + space_w + "  height = " + space_h);
                return new int[]{space_w, space_h};
            }
            case 1:
                SinkLog.d(TAG, "DISPLAY_MODE_FULLSCREEN: " + mDisplayMode);
                SinkLog.i(TAG, "DISPLAY_MODE_FULLSCREEN: " + "width " + space_max + "  height = " + space_min);
                return new int[]{space_max, space_min};
            default:
                SinkLog.w(TAG, "never be here: " + mDisplayMode);
                break;
        }
        return null;
    }

    public static Map<String, String> getHeaders(Context context, OutParameters parameters) {
        if (context == null) return null;
        if (parameters == null) return null;
        Parser parser = Session.getInstance().getParser(context);
        Map<String, String> maps = null;
        if (parser.hasHeader(parameters.urlID)) {
            String json = parser.getHeader(parameters.urlID);
            maps = parseHeaderJson(json);
        } else if (parameters.header != null) {
            maps = parseHeaderBytes(parameters.header);
        }
        return maps;
    }

    private static Map<String, String> parseHeaderBytes(byte[] headers) {
        if (headers != null) {
            if (headers.length > 0) {
                try {
                    return parseHeaderJson(new String(headers));
                } catch (Exception e) {
                    SinkLog.w(TAG, "resolveVideoHeader error " + e);
                }
            }
        }
        return null;
    }

    private static Map<String, String> parseHeaderJson(String headers) {
        if (TextUtils.isEmpty(headers)) {
            SinkLog.i(TAG, "resolveVideoHeader invalid input");
            return null;
        }
        SinkLog.i(TAG, "resolveVideoHeader header: " + headers);
        try {
            Map<String, String> maps = new HashMap<>();
            JSONObject jsonObject = new JSONObject(headers);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                maps.put(key, jsonObject.optString(key));
                SinkLog.i(TAG, "resolveVideoHeader key : " + key + " value: " + jsonObject.optString(key));
            }
            return maps;
        } catch (Exception e) {
            SinkLog.w(TAG, "resolveVideoHeader error " + e);
        }
        return null;
    }

    public static String getDeviceId(Context context) {
        String id = DeviceUtil.getAndroidID(context);
        return id == null ? "" : id;
    }

    public static String getSourceIdOfType100(OutParameters parameters) {
        switch (parameters.sourceDeviceType) {
            case 100:
                return parameters.sourceID;
            case 200:
                return parameters.sourceID;
            default:
                return "";
        }
    }

    public static String getSourceIdOfType101(OutParameters parameters) {
        switch (parameters.sourceDeviceType) {
            case 101:
                return parameters.sourceID;
            case 200:
                return parameters.sourceID;
            default:
                return "";
        }
    }

    public static String getSessionId(OutParameters parameters) {
        if (parameters != null) {
            if (!TextUtils.isEmpty(parameters.realSessionID)) {
                return parameters.realSessionID;
            } else if (!TextUtils.isEmpty(parameters.sessionID)) {
                return parameters.sessionID;
            }
        }
        return "";
    }

    public static String joinDeviceField(List<PraDeviceInfo> deviceInfoList, int flag) {
        if (deviceInfoList != null) {
            String result = "";
            for (int i = 0; i < deviceInfoList.size(); i++) {
                PraDeviceInfo deviceInfo = deviceInfoList.get(i);
                if (i >= 20) {//最大20个
                    break;
                }
                if (deviceInfo != null) {
                    if (flag == 1) {
                        result += stripColons(deviceInfo.mac).toUpperCase() + ",";
                    } else if (flag == 2) {
                        result += stripColons(deviceInfo.ip) + ",";
                    }
                } else {
                    result += ",";
                }
            }
            if (result.endsWith(",")) {
                result = result.substring(0, result.length() - 1);
            }
            return result;
        }
        return null;
    }

    public static int getDeviceTypeByCode(String code) {
        int type = 200;
        if (!TextUtils.isEmpty(code) && TextUtils.isDigitsOnly(code)) {
            switch (Integer.valueOf(code)) {
                case 3001:
                case 3002:
                case 3003:
                case 3004:
                    type = 101;
                    break;
                case 1001:
                case 1002:
                case 2001:
                case 2002:
                case 2003:
                case 2004:
                    type = 100;
                    break;
                case 4001:
                    type = 104;
                    break;
            }
        }
        return type;
    }

    public static String getVersionTag() {
        return sdkVersion + "-" + Session.version;
    }

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        PackageManager manager = context.getPackageManager();
        try {
            versionCode = manager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        String versionName = null;
        PackageManager manager = context.getPackageManager();
        try {
            versionName = manager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return versionName;
    }

    public static void logDeviceInfo(Context context) {
        Session session = Session.getInstance();
        SinkLog.i("DeviceInfo", "codec: " + session.getDeviceMac());
        SinkLog.i("DeviceInfo", "core: " + session.getDeviceType());
        SinkLog.i("DeviceInfo", "android: " + Build.VERSION.SDK_INT);
        SinkLog.i("DeviceInfo", "model: " + session.getModel());
        SinkLog.i("DeviceInfo", "manufacturer: " + Build.MANUFACTURER);
        SinkLog.i("DeviceInfo", "hid: " + session.getHid());
        SinkLog.i("DeviceInfo", "uid: " + session.getUid(context));
        SinkLog.i("DeviceInfo", "version: " + sdkVersion + "-" + buildInfo);
        SinkLog.i("DeviceInfo", "product: " + Build.PRODUCT);
        SinkLog.i("DeviceInfo", "firmware: " + DeviceUtil.getProperty("ro.product.firmware"));
        SinkLog.i("DeviceInfo", "sw.version: " + DeviceUtil.getProperty("ro.sw.version"));
        SinkLog.i("DeviceInfo", "hisense.model: " + DeviceUtil.getProperty("ro.product.hisense.model"));
    }

    public static void traceSession(String sessionID) {
        Map<?, ?> dyingPlayers;
        SinkLog.i(TAG, "trace [" + sessionID + "] start");
        dyingPlayers = Session.getInstance().protocolParams.castSessions;
        Iterator<? extends Map.Entry<?, ?>> iterator = dyingPlayers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<?, ?> next = iterator.next();
            SinkLog.i(TAG, "trace [" + sessionID + "] dying: " + next.getValue());
        }
        SinkLog.i(TAG, "trace [" + sessionID + "] latest: " + Session.getInstance().protocolParams.currentCast);
        SinkLog.i(TAG, "trace [" + sessionID + "] end");
    }

    public static String getOptionName(int optionsCode) {
        if (APIFileUtil.mOptionMap.containsKey(optionsCode)) {
            return APIFileUtil.mOptionMap.get(optionsCode);
        } else {
            return optionsCode + "";
        }
    }

    public static String getActionName(int actionCode) {
        if (APIFileUtil.mActionMap.containsKey(actionCode)) {
            return APIFileUtil.mActionMap.get(actionCode);
        } else {
            return actionCode + "";
        }
    }

    public static String toDebugString(Object object) {
        if (object == null) return "";
        Field[] fields = object.getClass().getDeclaredFields();
        if (fields == null || fields.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        boolean isFirstLoop = true;
        for (Field field : fields) {
            String fieldClass = field.getGenericType().toString();
            //跳过static和private变量
            boolean isStatic = Modifier.isStatic(field.getModifiers());
            boolean isPrivate = Modifier.isPrivate(field.getModifiers());
            if (isStatic || isPrivate) {
                continue;
            }
            field.setAccessible(true);

            if (!isFirstLoop) {
                builder.append(", ");
            }
            try {
                if (fieldClass.equals("class java.lang.String")) {
                    builder.append(field.getName() + "='" + field.get(object) + "'");
                } else if (fieldClass.equals("class [B")) {
                    builder.append(field.getName()
                            + "='" + (field.get(object) == null ? "" : new String((byte[]) field.get(object))) + "'");
                } else {
                    builder.append(field.getName() + "=" + field.get(object));
                }
                isFirstLoop = false;
            } catch (Exception e) {
                SinkLog.w(TAG, e);
                isFirstLoop = false;
            }
        }
        return builder.toString();
    }

    public static int getFrameHandleType() {
        int logTag = 0;
        SinkLog.i(TAG, "getFrameHandleType");
        if (Session.getInstance().frameCallback != null) {
            Preference preference = Preference.getInstance();
            int videoType = preference.getMirrorVideoType();
            int audioType = preference.getMirrorAudioType();
            SinkLog.i(TAG, "MirrorPlayer videoType:" + videoType + " audioType:" + audioType + " callback:" + Session.getInstance().frameCallback);
            if (videoType == 1001 && audioType == 2000) {
                logTag = 2;
            } else if (videoType == 1000 && audioType == 2000) {
                logTag = 1;
            } else if (videoType == 1000 && audioType == 2001) {
                logTag = 3;
            } else if (videoType == 1001 && audioType == 2001) {
                logTag = 4;
            } else if (videoType == 0 && audioType == 2001) {
                logTag = 5;
            }
        }
        return logTag;
    }
}
