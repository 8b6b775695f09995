/*
 * Pretty-prints JSON text with a four-space indent. It picks object or array parsing from the
 * first non-blank character, and returns fixed message strings for empty input or input it can't
 * parse.
 */
package com.hpplay.common2.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {
    private static final int JSON_INDENT = 4;

    public static String formatJSON(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                json = json.trim();
                if (json.startsWith("{")) {
                    JSONObject jsonObject = new JSONObject(json);
                    return jsonObject.toString(JSON_INDENT);
                }
                if (json.startsWith("[")) {
                    JSONArray jsonArray = new JSONArray(json);
                    return jsonArray.toString(JSON_INDENT);
                }
            } catch (JSONException e) {
            }
        } else {
            return "Empty/Null json content";
        }
        // This is reached when parsing throws, or when the trimmed text starts with neither '{'
        // nor '['; for example, "abc" ends here.
        return "Invalid json content";
    }
}
