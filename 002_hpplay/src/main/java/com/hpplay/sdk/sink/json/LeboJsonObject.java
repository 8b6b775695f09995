/*
 * Extends org.json's JSONObject so that lookups never return null and writes never throw.
 * getObject and getArray return an empty instance when the key is missing, holds another type or
 * cannot be parsed again. Each put method logs a JSONException instead of throwing it and returns
 * this, so calls can be chained.
 */
package com.hpplay.sdk.sink.json;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeboJsonObject extends JSONObject {
    private static final String TAG = "LeboJSONObject";

    /**
     * Same as putObject, but the return type is widened to JSONObject.
     */
    public JSONObject putValue(String key, Object val) {
        return putObject(key, val);
    }

    public JSONObject getJsonObject(String key) {
        return getObject(key);
    }

    public JSONArray getJsonArray(String key) {
        return getArray(key);
    }

    public LeboJsonObject() {
    }

    public LeboJsonObject(String json) throws JSONException {
        super(json);
    }

    /**
     * Returns a new object parsed again from the child's text, so changes to the result do not
     * alter this object; a missing or non-object value gives an empty one.
     */
    public LeboJsonObject getObject(String key) {
        LeboJsonObject retOBJ;
        JSONObject obj = super.optJSONObject(key);
        if (obj == null) {
            retOBJ = new LeboJsonObject();
        } else {
            try {
                retOBJ = new LeboJsonObject(obj.toString());
            } catch (JSONException e) {
                SinkLog.w(TAG, e);
                retOBJ = new LeboJsonObject();
            }
        }
        return retOBJ;
    }

    /**
     * Copies the child array the same way getObject copies an object, giving an empty array when
     * the key is missing or does not hold an array.
     */
    public LeboJsonArray getArray(String key) {
        LeboJsonArray retValue;
        JSONArray jsonArray = super.optJSONArray(key);
        if (jsonArray == null) {
            retValue = new LeboJsonArray();
        } else {
            try {
                retValue = new LeboJsonArray(jsonArray.toString());
            } catch (JSONException e) {
                SinkLog.w(TAG, e);
                retValue = new LeboJsonArray();
            }
        }
        return retValue;
    }

    public LeboJsonObject putInt(String name, int value) {
        try {
            // putOpt ignores a null name or value, so a null leaves any existing entry in place.
            super.putOpt(name, value);
        } catch (JSONException e) {
            SinkLog.w(TAG, e);
        }
        return this;
    }

    public LeboJsonObject putLong(String name, long value) {
        try {
            super.putOpt(name, value);
        } catch (JSONException e) {
            SinkLog.w(TAG, e);
        }
        return this;
    }

    /**
     * A NaN or infinite value makes putOpt throw; the exception is logged and the object is left
     * unchanged.
     */
    public LeboJsonObject putDouble(String name, double value) {
        try {
            super.putOpt(name, value);
        } catch (JSONException e) {
            SinkLog.w(TAG, e);
        }
        return this;
    }

    public LeboJsonObject putString(String name, String value) {
        try {
            super.putOpt(name, value);
        } catch (JSONException e) {
            SinkLog.w(TAG, e);
        }
        return this;
    }

    public LeboJsonObject putObject(String name, Object value) {
        try {
            super.putOpt(name, value);
        } catch (JSONException e) {
            SinkLog.w(TAG, e);
        }
        return this;
    }
}
