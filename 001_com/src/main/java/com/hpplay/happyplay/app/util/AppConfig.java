package com.hpplay.happyplay.app.util;

import com.hpplay.happyplay.aw.model.CheckPerformsReport;

/**
 * Values the app shares at run time.
 */
public class AppConfig {
    /** Mini-program QR payload from the SDK; until it arrives the pages show this text as QR. */
    public static String qrPayload = "";
    /** PIN code from the SDK; empty when there is none. */
    public static String pinCode = "";
    /** The device name the SDK registered, or an error text when it failed. */
    public static String serverDeviceName = "";
    /** Debug mode: the appkey row of the basic check and the page fade-ins; off by default. */
    public static boolean isDebug = false;
    /** Page fade duration, ms. */
    public static int pageFadeDuration = 300;
    /** Preference key of the cached home page data. */
    public static String homeDataKey = "key_home_data";
    /** The "tid" value sent with reports and the update check. */
    public static String deviceType = "1";
    /** Asset under assets/hpplay/ copied into an empty video cache slot. */
    public static String defaultVideoAsset = "default.mp4";
    /** The report being filled by the performance check pages. */
    public static CheckPerformsReport checkPerformsReport = new CheckPerformsReport();
}
