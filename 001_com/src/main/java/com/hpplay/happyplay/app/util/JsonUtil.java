package com.hpplay.happyplay.app.util;

import com.alibaba.fastjson.JSON;

/**
 * JSON to bean and back; the beans' public field names are the JSON keys.
 */
public class JsonUtil {
    private static final String TAG = "JsonUtil";

    /**
     * The bean, or null when the text is not JSON of that shape.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            Logger.w(TAG, e);
            return null;
        }
    }

    public static String toJson(Object object) {
        // Not guarded, so serialisation errors reach the caller.
        return JSON.toJSONString(object);
    }
}
