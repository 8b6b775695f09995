/*
 * Builds and sends statistics reports. Every event goes through reportEvent, which starts from a
 * fixed set of base parameters (device ids, app key, launch time and version tags). It adds st and
 * sn plus each non-empty optional Report field, then posts to the service URL or to the report's
 * own url. postReport and sendPing wrap the HTTP parameters in a ReportBean and hand it to the
 * DataReport library. Each first calls getInstance, so DataReport is initialised by the
 * singleton's constructor before the first report. No send result is returned to callers.
 */
package com.hpplay.happyplay.aw.manager;

import android.text.TextUtils;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.datareport.DataReport;
import com.hpplay.common.datareport.ReportBean;
import com.hpplay.common2.utils.LeboUtil;
import com.hpplay.happyplay.aw.model.Report;
import com.hpplay.happyplay.app.util.AppConfig;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.ChannelUtil;
import com.hpplay.happyplay.app.util.DeviceUtils;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.UrlConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据统计上报
 */
public class DataReportHelper {
    private static final String LOG_TAG = "DataReportHelper";
    /**
     * Set once when the class loads and sent as "as" with every report, so all reports in one
     * process carry the same value.
     */
    private static final long launchTime = System.currentTimeMillis();
    private static DataReportHelper instance;

    public static DataReportHelper getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new DataReportHelper();
        }
    }

    /**
     * Each construction calls DataReport.initDataReport; getInstance makes sure only one instance
     * is created on that path.
     */
    public DataReportHelper() {
        DataReport.initDataReport(AppUtils.getAppContext(), "DATA_REPORT_APP_KEY");
    }

    private static void postReport(String url, Map<String, String> params) {
        // Called only for its side effect: the first call creates the instance, whose constructor
        // initialises DataReport before onDataReport is used.
        getInstance();
        AsyncHttpParameter httpParameter = new AsyncHttpParameter(url, AppUtils.buildQueryString(params));

        ReportBean bean = new ReportBean();
        bean.httpParameter = httpParameter;
        // The close header is added only when the parameter already has a header map; a null map
        // is left as it is.
        if (bean.httpParameter.in.requestHeaders != null) {
            bean.httpParameter.in.requestHeaders.put("Connection", "close");
        }
        bean.encryptVersion = "2.1";
        DataReport.onDataReport(bean);
    }

    /**
     * ping上报,无返回
     */
    public static void sendPing(String url) {
        getInstance();
        AsyncHttpParameter httpParameter = new AsyncHttpParameter(url, null);

        ReportBean bean = new ReportBean();
        bean.httpParameter = httpParameter;
        // Replaces any existing headers with a single User-agent header whose value is one space.
        Map<String, String> requestHeaders = new HashMap<>();
        requestHeaders.put("User-agent", " ");
        bean.httpParameter.in.requestHeaders = requestHeaders;

        DataReport.onDataReport(bean);
    }

    /**
     * 报告状态上报
     *
     * @param sn 状态码
     */
    public static void reportStatus(int sn) {
        Report report = new Report();
        // Shortcut for status events of type 501; sn is sent as its decimal string, so 3 becomes
        // "3".
        report.st = StatusCodes.CODE_501;
        report.sn = sn + "";
        DataReportHelper.reportEvent(report);
    }

    /**
     * 报告带类型的状态上报
     */
    public static void reportStatusWithType(String st, int sn) {
        Report report = new Report();
        report.st = st;
        report.sn = sn + "";
        DataReportHelper.reportEvent(report);
    }


    public static void reportEvent(Report report) {
        // The base string is built as a query and parsed back into a map, so every report starts
        // with the same base keys; st and sn are added even when they are null or empty.
        Map<String, String> params = parseQuery(buildBaseParams());
        params.put("st", report.st);
        params.put("sn", report.sn);
        if (!TextUtils.isEmpty(report.pos)) {
            params.put("pos", report.pos);
        }
        if (!TextUtils.isEmpty(report.lt)) {
            params.put("lt", report.lt);
        }
        if (!TextUtils.isEmpty(report.s)) {
            params.put("s", report.s);
        }
        if (!TextUtils.isEmpty(report.sta)) {
            params.put("sta", report.sta);
        }

        if (!TextUtils.isEmpty(report.et)) {
            params.put("et", report.et);
        }
        if (!TextUtils.isEmpty(report.ecs)) {
            params.put("ecs", report.ecs);
        }


        if (!TextUtils.isEmpty(report.amid)) {
            params.put("amid", report.amid);
        }
        if (!TextUtils.isEmpty(report.mac)) {
            params.put("mac", report.mac);
        }
        if (!TextUtils.isEmpty(report.adpos)) {
            params.put("adpos", report.adpos);
        }
        if (!TextUtils.isEmpty(report.dr)) {
            params.put("dr", report.dr);
        }
        if (!TextUtils.isEmpty(report.subamid)) {
            params.put("subamid", report.subamid);
        }
        if (!TextUtils.isEmpty(report.ads)) {
            params.put("ads", report.ads);
        }
        if (!TextUtils.isEmpty(report.gai)) {
            params.put("gai", report.gai);
        }
        if (!TextUtils.isEmpty(report.ls)) {
            params.put("ls", report.ls);
        }
        if (!TextUtils.isEmpty(report.cs)) {
            params.put("cs", report.cs);
        }
        String url = UrlConfig.getServiceUrl();
        // A report that carries its own non-empty url is sent there instead of to the default
        // service URL.
        if (!TextUtils.isEmpty(report.url)) {
            url = report.url;
        }
        Logger.d(LOG_TAG, "url:" + url + " -- st: " + report.st + " -- sn: " + report.sn + " -- pos: " + report.pos + " -- lt: " + report.lt
                + " -- ls: " + report.ls + " -- cs: " + report.cs);
        postReport(url, params);
    }

    public static class SourceIds {
        public static final String MODULE_ID = "13";
    }

    /**
     * Splits on '&' and then on '='. A pair that splits into exactly two parts is kept. A key of
     * "rsv" with no value is kept with an empty string, because "rsv=" splits to one part. Any
     * other pair is dropped, including one whose value contains '='. For example, "tid=1&rsv=&x"
     * gives tid=1 and rsv="".
     */
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(query)) {
            String[] rawParams = query.split("&");
            for (int i = 0; i < rawParams.length; i++) {
                String[] param = rawParams[i].split("=");
                if (param.length == 2) {
                    params.put(param[0], param[1]);
                } else if ("rsv".equalsIgnoreCase(param[0])) {
                    params.put(param[0], "");
                }
            }
        }
        return params;
    }

    public static class SessionHolder {
        public static String sessionId;
    }

    private static String buildBaseParams() {
        // rsv is the only base key that parseQuery keeps when its value is empty, so it stays in
        // the map even if getBuildVersionTag returns an empty string.
        return "tid=" + AppConfig.deviceType
                + "&u=" + LeboUtil.getUid(AppUtils.getAppContext())
                + "&sur=" + DeviceUtils.getUid()
                + "&v=1.0"
                + "&a=" + 1002
                + "&as=" + String.valueOf(launchTime)
                + "&sc=" + ChannelUtil.appKey
                + "&rsv=" + AppUtils.getBuildVersionTag()
                + "&akv=808080478"
                + "&rav=808080478"
                + "&hid=" + LeboUtil.getHID(AppUtils.getAppContext());
    }

    public static void initSession() {
        // The session id is the MD5 of the current time in milliseconds written as a decimal
        // string; it is only stored in SessionHolder, and reportEvent does not add it to reports.
        SessionHolder.sessionId = AppUtils.md5(System.currentTimeMillis() + "");
    }

    /**
     * 数据上报类型码
     */
    public static class StatusCodes {
        /**
         * These codes are used as the st value: reportStatus always sends CODE_501, and
         * AppDownloadTask sets the same string as CODE_602 directly.
         */
        public static final String CODE_501 = "501";
        public static final String CODE_601 = "601";
        public static final String CODE_602 = "602";
        public static final String CODE_603 = "603";
        public static final String CODE_604 = "604";
        public static final String CODE_605 = "605";
        public static final String CODE_607 = "607";
        public static final String CODE_610 = "610";
    }
}
