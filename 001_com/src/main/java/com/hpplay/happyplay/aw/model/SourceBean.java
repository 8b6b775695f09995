/*
 * Response holder: a list of entries, each an id, a url and a context string.
 */
package com.hpplay.happyplay.aw.model;

import java.util.List;

/**
 * @desc function: 资源位接口返回
 */
public class SourceBean {
    public List<Data> data;

    public static class Data {
        public String sourceId;
        public String url;
        public String context;
    }
}
