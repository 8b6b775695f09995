/*
 * Plain data holders for a parsed advertisement list: a status code plus a list of DataBean
 * entries, each of which may carry a nested SubCreativeBean and SdBean. No class here has
 * behaviour. Every field is public and mutable, with no validation, so whatever code fills an
 * instance decides which values are present. Int fields that are never assigned read as 0, and
 * object fields read as null.
 */
package com.hpplay.sdk.sink.bean;

import java.util.List;

/**
 * 广告码流bean，用于解析获取到的广告列表
 */

public class ADBean {
    /**
     * 响应状态
     */
    public int status;
    /**
     * No default list is created, so this stays null until assigned; iterate only after a null
     * check.
     */
    public List<ADBean.DataBean> data;

    /**
     * One advertisement entry. Int fields left unset read as 0, so an entry without showt counts
     * as unlimited displays under that field's own comment.
     */
    public static class DataBean {
        public String ads;
        @Deprecated
        public int ct;//已废弃，请勿使用
        public int lse;
        public int jinx;//是否强制轮询
        public String txt;
        public int cid;//创意id
        /**
         * Null unless a sub-creative has been assigned to this entry.
         */
        public ADBean.DataBean.SubCreativeBean subCreative;
        public String purl;
        public String curl;
        public String surl;
        public String tips;
        public String md5;
        public String is;
        public List<String> tpurl;
        public List<String> tpurl2;
        public int t;// 停留方式:1时间等 2跳出按钮等
        public int st;// 展示要求:2下次展示优先 3必须展示,4插队等待展示
        public int showt;// 展示次数,0表示无限
        public int precise; // 是否精准追播,0否 1是
        public int et;// 结束方式:1直接等 2点击完成等 3结束投屏等 4下次展示完成等 5点击被遮罩结束
        public int ef;
        public int fs; // 是否支持快进 1 是 2 非
        public int vmill; // 播放时间,t为1时可用
        public int jts;   // 跳过多少毫秒,t为1时可用
        public String jtxt; // 跳转文案替换,t为2时可用
        /**
         * Null unless assigned; SdBean holds only an ef value.
         */
        public ADBean.DataBean.SdBean sd;
        public int spos;
        public int tpos;
        public int itc;// 插队次数,st为4时可用
        public int ijp; // 是否进入优化列表 1是  其他非
        public int pt;

        /**
         * Secondary creative attached to an entry. Unlike DataBean.cid, its cid defaults to -1, so
         * a missing id can be told apart from a real id of 0.
         */
        public static class SubCreativeBean {
            public String txt;
            public String curl;
            public String md5;
            public int et;
            public int ef;
            public int vmill;
            public int showt;
            public int t;
            public int st;
            public int d;
            public String surl;
            public String purl;
            public List<String> tpurl;
            public List<String> tpurl2;
            public int lst;
            public int lpos;
            public int tpos;
            public int lqt;
            public int lt;


            /**
             * 该字段被废弃，请勿解析使用
             */
            @Deprecated
            public int ct;

            /**
             * 创意id
             */
            public int cid = -1;
        }

        /**
         * Type of the sd field held by ADBean.DataBean.
         */
        public static class SdBean {
            public int ef;
        }
    }
}
