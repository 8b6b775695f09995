/*
 * Extends JSONArray with accessors that avoid nulls and checked exceptions. optLeboObject returns
 * a LeboJsonObject built from the element's text, or an empty one when the element is missing, is
 * not an object or fails to parse. putValue logs a JSONException instead of throwing.
 */
package com.hpplay.sdk.sink.json;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeboJsonArray extends JSONArray {

    private static final String TAG = "LeboJSONObject";

    public LeboJsonArray() {
        super();
    }

    public LeboJsonArray(String json) throws JSONException {
        super(json);
    }

    public JSONObject toJsonObject(int index) {
        return optLeboObject(index);
    }

    public LeboJsonObject optLeboObject(int index) {
        JSONObject jsonObject = super.optJSONObject(index);
        LeboJsonObject leboObject;
        if (jsonObject == null) {
            leboObject = new LeboJsonObject();
        } else {
            try {
                leboObject = new LeboJsonObject(jsonObject.toString());
            } catch (JSONException e) {
                SinkLog.w(TAG, e);
                leboObject = new LeboJsonObject();
            }
        }
        return leboObject;
    }

    /**
     * On a JSONException, such as a negative index, the array is returned as it was.
     */
    public JSONArray putValue(int index, Object value) {
        JSONArray jsonArray = this;
        try {
            jsonArray = super.put(index, value);
        } catch (JSONException e) {
            SinkLog.w(TAG, e);
        }
        return jsonArray;
    }

}
