/*
 * Receives a requested ad bean together with its type and session id.
 */
package com.hpplay.sdk.sink.business.ads;

import com.hpplay.sdk.sink.bean.ADBean;

public interface ADRequestListener {

    void onRequestAD(String type, String sessionId, ADBean bean);
}
