package com.hpplay.happyplay.aw.model;

import java.util.List;

/**
 * @desc function: 厂商 logo 接口返回
 */
public class LogoBean {
    public Data data;

    public static class Data {
        /**
         * One entry per maker logo, each with its own showType.
         */
        public List<Make> makes;
    }

    public static class Make {
        public String logoUrl;
        public String name;
        // 1/2/3 显示，2 在 timeSpan 秒后隐藏
        public int showType;
        public int timeSpan;
    }
}
