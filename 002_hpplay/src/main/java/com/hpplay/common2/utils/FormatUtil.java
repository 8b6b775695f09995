/*
 * Formats a numeric string through a DecimalFormat pattern; for example, pattern "00" turns "7"
 * into "07".
 */
package com.hpplay.common2.utils;

import java.text.DecimalFormat;

public class FormatUtil {
    private static final String TAG = "FormatUtil";

    public static String numPreAddZero(String formatter, String num) {
        DecimalFormat format = null;
        String t = null;
        try {
            // Any parse or format failure, such as "abc" or a value outside int range, leaves t
            // null.
            Integer i = Integer.parseInt(num);
            format = new DecimalFormat(formatter);
            t = format.format(i);
        } catch (Exception e) {
            LeLog.w(TAG, "numPreAddZero error");
        }
        return t;
    }

}
