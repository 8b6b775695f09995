package com.hpplay.sdk.sink.bean.cloud;

import com.hpplay.sdk.sink.json.JsonWrapper;
import com.hpplay.sdk.sink.json.LeboJsonArray;
import com.hpplay.sdk.sink.json.LeboJsonObject;

import java.util.List;

import org.json.JSONObject;

public class AuthSDKBean$DataEntity$ServListEntity {

    public int ver;


    public List<AuthSDKBean$DataEntity$ServListEntity$UrlListEntity> url_list;


    /**
     * Built by hand so each url_list element is converted; a null url_list still writes an empty
     * url_list array instead of omitting the key.
     */
    public JSONObject toJson() {
        LeboJsonObject json = new LeboJsonObject();
        json.putInt("ver", ver);
        LeboJsonArray array = new LeboJsonArray();
        if (url_list != null) {
            for (int i = 0; i < url_list.size(); i++) {
                AuthSDKBean$DataEntity$ServListEntity$UrlListEntity bean = url_list.get(i);
                array.putValue(i, JsonWrapper.beanToJson(bean));
            }
        }
        json.putObject("url_list", array);
        return json;
    }
}
