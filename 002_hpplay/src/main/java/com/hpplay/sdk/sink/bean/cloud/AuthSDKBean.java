/*
 * Parsed result of SDK authentication: a status plus a DataEntity holding the token, timing
 * values, ids and two nested configs for the service list and the switch settings. The nested
 * objects are created eagerly, so data, serv_list and switchX are non-null on a fresh instance.
 * Each nested config can be turned back into a JSONObject. ServListEntity builds its JSON by hand
 * so that the url_list array contains the nested UrlListEntity objects.
 */
package com.hpplay.sdk.sink.bean.cloud;

import com.hpplay.sdk.sink.json.JsonWrapper;
import org.json.JSONObject;
import com.hpplay.sdk.sink.json.LeboJsonArray;
import com.hpplay.sdk.sink.json.LeboJsonObject;
import java.util.List;

public class AuthSDKBean {

    public int status;
    public AuthSDKBean.DataEntity data = new AuthSDKBean.DataEntity();

    public static class DataEntity {

        public String token;
        public int expire_time;
        public int token_time;
        public AuthSDKBean.DataEntity.ServListEntity serv_list = new AuthSDKBean.DataEntity.ServListEntity();
        public AuthSDKBean.DataEntity.SwitchEntity switchX = new AuthSDKBean.DataEntity.SwitchEntity();
        public long server_time;
        public int scan_time;
        public int tid;
        public String hid;
        public String uid;
        public String prot_ver;
        public String tip;
        public String msg;

        public static class SwitchEntity {

            public int ver;
            public String sw_list;

            public JSONObject toJson() {
                return JsonWrapper.beanToJson(this);
            }
        }

        public static class ServListEntity {

            public int ver;


            /**
             * Not pre-created, unlike serv_list itself, so it may be null; toJson checks for that.
             */
            public List<AuthSDKBean.DataEntity.ServListEntity.UrlListEntity> url_list;


            /**
             * Writes ver, then places each url_list element at its own index through
             * JsonWrapper.beanToJson. A null or empty url_list still writes the key with an empty
             * array, e.g. {"ver":3,"url_list":[]}.
             */
            public JSONObject toJson() {
                LeboJsonObject json = new LeboJsonObject();
                json.putInt("ver", ver);
                LeboJsonArray array = new LeboJsonArray();
                if (url_list != null) {
                    for (int i = 0; i < url_list.size(); i++) {
                        AuthSDKBean.DataEntity.ServListEntity.UrlListEntity bean = url_list.get(i);
                        array.putValue(i, JsonWrapper.beanToJson(bean));
                    }
                }
                json.putObject("url_list", array);
                return json;
            }

            public static class UrlListEntity {

                public String name;
                public String url;
            }
        }
    }
}
