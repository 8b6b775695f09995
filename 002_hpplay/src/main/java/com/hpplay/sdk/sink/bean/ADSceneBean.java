/*
 * Parsed ad-scene response: a status, then a data block holding a vid and a list of scenes, each
 * identified by sid with an int bt.
 */
package com.hpplay.sdk.sink.bean;

import java.util.List;

/**
 * 广告协议码流解析bean
 */

public class ADSceneBean {
    public int status;
    public ADSceneBean.DataBean data;

    public static class DataBean {
        public String vid;
        /**
         * No empty list is created by default, so this is null until assigned.
         */
        public List<ADSceneBean.DataBean.ScenesBean> scenes;

        /**
         * One element of ADSceneBean.DataBean.scenes, identified by sid.
         */
        public static class ScenesBean {
            public String sid;
            public int bt;
            /**
             * 已废弃
             */
            @Deprecated
            public int et;
        }
    }
}
