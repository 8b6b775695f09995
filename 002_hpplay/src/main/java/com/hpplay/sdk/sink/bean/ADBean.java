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
     * Holds one element per ad entry; null when parsing leaves it unset.
     */
    public List<ADBean$DataBean> data;

}
