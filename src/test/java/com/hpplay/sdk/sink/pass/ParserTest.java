/*
 * Feeds a local-cast pass-through frame to Parser and checks that a danmaku property body reaches
 * the listener's property callback with its fields kept, including a fractional speed. setUp
 * resets the Session singleton and sets a session id before building a new Parser. parse wraps a
 * describe JSON and a body JSON in the frame markers.
 */
package com.hpplay.sdk.sink.pass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hpplay.sdk.sink.pass.bean.DanmakuBean;
import com.hpplay.sdk.sink.pass.bean.DanmakuPropertyBean;
import com.hpplay.sdk.sink.protocol.LocalCastInfo;
import com.hpplay.sdk.sink.store.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Pass-through frames from a local sender are parsed into their beans and handed on. */
@RunWith(RobolectricTestRunner.class)
public class ParserTest {
    private Parser parser;

    @Before
    public void setUp() {
        // Session is a singleton, so release comes first to drop state left by earlier tests.
        Session.release();
        Session session = Session.getInstance();
        session.sessionId = "appid";
        parser = new Parser(RuntimeEnvironment.getApplication());
    }

    private void parse(String describe, String body) {
        LocalCastInfo info = new LocalCastInfo();
        info.sessionID = "s1";
        info.sourceIp = "10.0.0.9";
        // The frame is the describe part, then the body part, each between L[[[[[ and ]]]]]L.
        info.data = "L[[[[[" + describe + "]]]]]LL[[[[[" + body + "]]]]]L";
        parser.parseLocalCast(info);
    }

    @Test
    public void danmakuPropertyKeepsItsFloatSpeed() {
        final List<DanmakuPropertyBean> properties = new ArrayList<>();
        parser.setListener(new DanmakuListener() {
            @Override
            public void onDanmakuReceive(DanmakuBean bean) {
            }

            @Override
            public void onDamakuPropertyReceive(DanmakuPropertyBean bean) {
                properties.add(bean);
            }
        });
        parse("{\"cuid\":\"c1\",\"handler\":2,\"manifestType\":5}", "{\"swch\":true,\"lines\":3,\"speed\":1.5}");

        assertEquals(1, properties.size());
        assertTrue(properties.get(0).swch);
        assertEquals(3, properties.get(0).lines);
        // A delta of 0 demands exactly 1.5f, so a speed read as an integer would fail here.
        assertEquals(1.5f, properties.get(0).speed, 0f);
    }
}
