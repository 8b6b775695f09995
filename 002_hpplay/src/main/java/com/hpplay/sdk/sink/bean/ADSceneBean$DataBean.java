package com.hpplay.sdk.sink.bean;

import java.util.List;

public class ADSceneBean$DataBean {
    public String vid;
    /**
     * May be null or empty; check before iterating.
     */
    public List<ADSceneBean$DataBean$ScenesBean> scenes;
}
