/*
 * Turns a list of ad entries into an ffconcat playlist so a player can play the ads back to back.
 * createConcat validates the list, writes one file and duration block per ad, and stores the text
 * in a single reused file chosen by getConcatFile. It returns that file's path, or null when it
 * cannot.
 */
package com.hpplay.sdk.sink.business.ads;

import android.os.Build;

import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class ConcatCreator {
    private static final String TAG = "AD_ConcatCreator";

    /**
     * Returns null for a null or empty list, for any entry whose t is not 2, or when writing
     * fails; otherwise it returns the absolute path of the written file.
     */
    public static String createConcat(List<ADBean.DataBean> ads) {
        if (ads == null || ads.isEmpty()) {
            SinkLog.i(TAG, "createConcat ads is empty");
            return null;
        }
        boolean isValid = isValidAd(ads);
        SinkLog.i(TAG, "createConcat isValidAd:" + isValid);
        if (!isValid) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("ffconcat version 1.0").append(getLineSeparator());
        // Locale.US keeps the decimal point a dot whatever the device locale; vmill is in
        // milliseconds, so 15000 becomes "duration 15.000".
        DecimalFormat format = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US));
        for (ADBean.DataBean ad : ads) {
            builder.append("file ").append(ad.surl).append(getLineSeparator())
                    .append("duration ").append(format.format(ad.vmill / 1000.0)).append(getLineSeparator())
                    .append(getLineSeparator());
        }
        String concat = builder.toString();
        // Every call writes to the same file name and FileWriter truncates it, so the previous
        // playlist is replaced.
        File file = getConcatFile();
        FileWriter writer = null;
        try {
            writer = new FileWriter(file);
            writer.write(concat);
            writer.flush();
            // The path is returned from inside try, but the finally block still closes the writer
            // before the method returns.
            return file.getAbsolutePath();
        } catch (IOException e) {
            SinkLog.w(TAG, "createConcat write concat error");
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                SinkLog.w(TAG, "createConcat close FileWriter concat");
            }
        }
        return null;
    }

    private static File getConcatFile() {
        File dir;
        // The sdcard_file location is used when it exists, otherwise data_file; the name is
        // video.concat in both cases.
        File externalDir = new File(ContextPath.getPath("sdcard_file"));
        if (externalDir.exists()) {
            SinkLog.i(TAG, "getConcatFile sdcard concat file");
            dir = externalDir;
        } else {
            SinkLog.i(TAG, "getConcatFile data concat file");
            dir = new File(ContextPath.getPath("data_file"));
        }
        File file = new File(dir, "video.concat");
        SinkLog.i(TAG, "getConcatFile filePath：" + file.getAbsolutePath());
        // A failure to create the file is only logged; FileWriter in createConcat then tries to
        // create it itself.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                SinkLog.w(TAG, e);
            }
        }
        return file;
    }

    /**
     * True only if every entry has t equal to 2; a single other value rejects the whole list.
     */
    private static boolean isValidAd(List<ADBean.DataBean> ads) {
        for (ADBean.DataBean ad : ads) {
            if (ad.t != 2) {
                return false;
            }
        }
        return true;
    }

    private static String getLineSeparator() {
        // System.lineSeparator exists from API 19; older devices read the same value from the
        // line.separator property.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return System.lineSeparator();
        } else {
            return System.getProperty("line.separator");
        }
    }

}
