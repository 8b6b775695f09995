/*
 * Builds short cast event reports and writes them to the Android log under the tag CH_ER_COLLECT,
 * but only after enableLog has set the global flag. The public methods filter on OutParameters,
 * pick an event kind and field map, and pass them through reportAction to sendReport. sendReport
 * joins version, action and the map entries as key=value; pairs and wraps them in a fixed
 * pipe-separated header. The version name and subClass live in static fields that every report
 * reads.
 */
package com.hpplay.sdk.sink.util;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.hpplay.common.utils.DeviceUtil;
import com.hpplay.sdk.sink.protocol.OutParameters;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class ErrorCollectReporter {
    public static final char CAST_TYPE_1 = '\u0031';
    public static final char CAST_TYPE_2 = '\u0032';
    public static final char CAST_TYPE_3 = '\u0033';
    public static final char SOURCE_1 = '\u0031';
    public static final char SOURCE_2 = '\u0032';
    public static final char SOURCE_3 = '\u0033';
    public static final char STATE_1 = '\u0031';
    public static final char STATE_2 = '\u0032';
    public static final char PROTOCOL_1 = '\u0031';
    public static final char PROTOCOL_2 = '\u0032';
    public static final char PROTOCOL_3 = '\u0033';
    public static final char PROTOCOL_4 = '\u0034';
    private static final String LOG_TAG = "CH_ER_COLLECT";
    private static final String KV_SEPARATOR = "=";
    private static final String PAIR_SEPARATOR = ";";
    private static final String APP_NAME = "SmartAirPlay";
    private static final String KEY_TIME = "time";
    private static final String KEY_VALUE = "value";
    private static final String KEY_TYPE = "type";
    private static final String KEY_FROM = "from";
    /**
     * Action codes passed to reportAction: '0' for a type event, '1' for a value event and '2' for
     * a type event with a source field.
     */
    private static final char ACTION_0 = '0';
    private static final char ACTION_1 = '1';
    private static final char ACTION_2 = '2';
    /**
     * Both start as the text "null", so reports show "null" until they are filled; loadVersionName
     * also uses "null" as its not-yet-loaded marker.
     */
    private static String subClass = "null";
    private static String version = "null";
    /**
     * Checked by every public report method; false by default, so nothing is logged until
     * enableLog runs.
     */
    private static boolean enabled = false;

    public ErrorCollectReporter() {
    }

    public static void enableLog() {
        if (!enabled) {
            SinkLog.i("ReportInfo", "enableLog");
            enabled = true;
        }

    }

    public static void disableLog() {
        if (enabled) {
            SinkLog.i("ReportInfo", "disableLog");
            enabled = false;
        }

    }

    private static void setSubClass(String app) {
        subClass = app;
    }

    private static void loadVersionName(Context context) {
        // Reads the version only once: after a successful read, version no longer equals "null"
        // and later calls skip the lookup. A null versionName leaves it unchanged, so the next
        // call tries again.
        if (version.equals("null") && context != null) {
            PackageManager packageManager = context.getPackageManager();

            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                if (packageInfo.versionName != null) {
                    version = packageInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    private static String currentTime() {
        long time = System.currentTimeMillis();
        // Keeps only hour and minute in the default time zone, for example 14:05.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        Date date = new Date(time);
        return format.format(date);
    }

    public static void reportCastStart(Context context, OutParameters parameters) {
        // Only castType 1 is reported. The mime type maps to a type code (101 to 2, 102 to 1, 103
        // to 3), and any other mime type returns without a report.
        if (enabled && parameters.castType == 1) {
            int cast_type = 0;
            switch (parameters.mimeType) {
                case 101:
                    cast_type = 2;
                    break;
                case 102:
                    cast_type = 1;
                    break;
                case 103:
                    cast_type = 3;
                    break;
                default:
                    return;
            }

            // Protocol 2 logs a type event as action 0, protocol 5 logs a type-and-source event as
            // action 2, and any other protocol logs nothing.
            switch (parameters.protocol) {
                case 2:
                    reportTypeEvent(context, "" + cast_type);
                    break;
                case 5:
                    // "1" when the source URL is on the local subnet, else "2".
                    String ipAddress = DeviceUtil.getIPAddress(context);
                    if (containsHost(parameters.url, ipAddress)) {
                        reportTypeFromEvent(context, "" + cast_type, "1");
                    } else {
                        reportTypeFromEvent(context, "" + cast_type, "2");
                    }
            }

        }
    }

    private static boolean containsHost(String url, String selfAddress) {
        boolean result = false;
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(selfAddress)) {
            try {
                // An address with no dot gives index -1, substring throws, and the catch leaves
                // result false.
                int index = selfAddress.lastIndexOf(".");
                String addressHead = selfAddress.substring(0, index);
                if (url.contains(addressHead)) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * The four reportValue methods differ only in the value field, "1" to "4", which is logged as
     * action 1. Null parameters or another castType log nothing.
     */
    public static void reportValueOne(Context context, OutParameters parameters) {
        if (enabled && null != parameters && parameters.castType == 1) {
            reportValueEvent(context, "1");
        }

    }

    public static void reportValueTwo(Context context, OutParameters parameters) {
        if (enabled && null != parameters && parameters.castType == 1) {
            reportValueEvent(context, "2");
        }

    }

    public static void reportValueThree(Context context, OutParameters parameters) {
        if (enabled && null != parameters && parameters.castType == 1) {
            reportValueEvent(context, "3");
        }

    }

    public static void reportValueFour(Context context, OutParameters parameters) {
        if (enabled && null != parameters && parameters.castType == 1) {
            reportValueEvent(context, "4");
        }

    }

    private static void reportTypeEvent(Context context, String type) {
        String app = "SmartAirPlay";
        // Each event sets subClass and loads the version before reporting, because sendReport and
        // formatReport read both from static fields.
        setSubClass(app);
        loadVersionName(context);
        Map<String, String> info = new HashMap<>();
        info.put("type", type);
        info.put("time", currentTime());
        reportAction(String.valueOf('0'), info);
    }

    private static void reportTypeFromEvent(Context context, String type, String from) {
        String app = "SmartAirPlay";
        setSubClass(app);
        loadVersionName(context);
        Map<String, String> info = new HashMap<>();
        info.put("type", type);
        info.put("time", currentTime());
        info.put("from", from);
        reportAction(String.valueOf('2'), info);
    }

    private static void reportValueEvent(Context context, String value) {
        String app = "SmartAirPlay";
        setSubClass(app);
        loadVersionName(context);
        Map<String, String> info = new HashMap<>();
        info.put("value", value);
        reportAction(String.valueOf('1'), info);
    }

    private static void reportAction(String action, Map<String, String> info) {
        sendReport("action", action, info);
    }

    private static void sendReport(String type, String action, Map<String, String> info) {
        // Example: version 3.1 and action 0 give "version=3.1;action=0;", followed by map pairs
        // such as "type=2;time=14:05;" in HashMap iteration order, which is not fixed.
        String reportInfo = formatPair("version", version) + formatPair("action", action);
        if (null != info) {
            Iterator<Map.Entry<String, String>> entryIterator = info.entrySet().iterator();
            StringBuffer buffer = new StringBuffer();
            buffer.append(reportInfo);

            while (entryIterator.hasNext()) {
                Map.Entry<String, String> entry = entryIterator.next();
                buffer.append(formatPair(entry.getKey(), entry.getValue()));
            }

            reportInfo = buffer.toString();
        }

        try {
            // Produces, for example,
            // "reportType:action|saveType:append|sort:CH_APP|subClass:SmartAirPlay|reportInfo:version=3.1;action=0;...".
            // The UTF-8 round trip that follows is what requires this try block.
            String report = formatReport(type, reportInfo);
            byte[] bytes = report.getBytes("UTF-8");
            report = new String(bytes, "UTF-8");
            Log.d("CH_ER_COLLECT", report);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    private static String formatPair(String key, String value) {
        return key + "=" + value + ";";
    }

    private static String formatReport(String reportType, String reportInfo) {
        return "reportType:" + reportType + "|saveType:append|sort:CH_APP|" + "subClass:" + subClass + "|reportInfo:" + reportInfo;
    }
}
