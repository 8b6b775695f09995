/*
 * ParserCallback implements it to pass each danmaku and each property update on to the float
 * controller.
 */
package com.hpplay.sdk.sink.pass;

import com.hpplay.sdk.sink.pass.bean.DanmakuBean;
import com.hpplay.sdk.sink.pass.bean.DanmakuPropertyBean;

/**
 * Receives the danmaku messages Parser reads.
 */
public interface DanmakuListener {

    void onDanmakuReceive(DanmakuBean bean);

    void onDamakuPropertyReceive(DanmakuPropertyBean bean);
}
