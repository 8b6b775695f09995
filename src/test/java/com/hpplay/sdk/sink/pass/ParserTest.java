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
    private final List<PassBean> received = new ArrayList<>();
    private Parser parser;

    @Before
    public void setUp() {
        Session.release();
        Session session = Session.getInstance();
        session.sessionId = "appid";
        session.passCallback = new IPassCallback() {
            @Override
            public void onReceivePassMessage(PassBean bean) {
                received.add(bean);
            }

            @Override
            public void onError(PassErrorBean errorBean) {
            }
        };
        parser = new Parser(RuntimeEnvironment.getApplication());
    }

    private void parse(String describe, String body) {
        LocalCastInfo info = new LocalCastInfo();
        info.sessionID = "s1";
        info.sourceIp = "10.0.0.9";
        info.data = "L[[[[[" + describe + "]]]]]LL[[[[[" + body + "]]]]]L";
        parser.parseLocalCast(info);
    }

    @Test
    public void appMessageReachesPassCallback() {
        parse("{\"cuid\":\"c1\",\"sessionID\":\"x\",\"handler\":1,\"manifestType\":10000,\"id\":\"m7\"}",
                "{\"appID\":\"appid\",\"data\":{\"k\":\"v\"}}");

        assertEquals(1, received.size());
        assertEquals("{\"k\":\"v\"}", received.get(0).msg);
        assertEquals("c1", received.get(0).passSessionID);
        assertEquals("m7", received.get(0).msgID);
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
        assertEquals(1.5f, properties.get(0).speed, 0f);
        assertTrue(received.isEmpty());
    }
}
