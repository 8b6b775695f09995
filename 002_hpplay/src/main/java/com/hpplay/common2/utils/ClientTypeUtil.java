/*
 * Queries a fixed content provider URI and returns the "devicemodel" column as the client type. If
 * no provider answers or it returns no rows, the result is the empty string; with several rows,
 * each pass overwrites clientType, so the last row's value is returned.
 */
package com.hpplay.common2.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public class ClientTypeUtil {
    private static final String TAG = "ClientTypeUtil";
    private static final Uri CONTENT_URI = Uri.parse("content://com.ralsadex.xian.StartandroidService.MyContentProvider/devicetoken");

    public static String getClientType(Context context) {
        LeLog.i(TAG, "getClientType CONTENT_URI:" + CONTENT_URI);
        String clientType = "";
        final String[] projection = new String[]{
                "activeflag",
                "deviceid",
                "dum",
                "devicemodel",
                "activekey",
                "didtoken",
                "token",
                "huanid",
                "license_type",
                "license_data",
        };

        final String selection = null;
        final String[] selectionArgs = null;
        // No selection or sort order is given, so all rows are requested; a null cursor skips
        // straight to the empty-string result and the final log.
        Cursor cursor = context.getContentResolver().query(CONTENT_URI, projection, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    clientType = cursor.getString(cursor.getColumnIndex("devicemodel"));
                } while (cursor.moveToNext());
                if (!TextUtils.isEmpty("")) {
                    clientType = "";
                }
            }
            cursor.close();
        }
        LeLog.i(TAG, "getClientType clientType = " + clientType);
        return clientType;
    }

}
