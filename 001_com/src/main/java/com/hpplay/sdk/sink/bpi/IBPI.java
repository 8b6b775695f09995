/*
 * Extends IAPI with two setup calls that take a Context: init with app credentials, and setPath.
 */
package com.hpplay.sdk.sink.bpi;

import android.content.Context;

import com.hpplay.sdk.sink.api.IAPI;

/**
 * @Description:服务使用的方法
 * <p>
 * 服务
 */
public interface IBPI extends IAPI {

    void init(Context context, String appID, String appSecret);

    void setPath(Context context, String path);

}
