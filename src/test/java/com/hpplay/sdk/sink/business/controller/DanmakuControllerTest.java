package com.hpplay.sdk.sink.business.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.pass.bean.DanmakuBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The first comment puts the overlay on the player, and once prepared its clock runs. */
@RunWith(RobolectricTestRunner.class)
public class DanmakuControllerTest {

    @Test
    public void commentStartsTheOverlay() {
        RelativeLayout container = new RelativeLayout(RuntimeEnvironment.getApplication());
        DanmakuController controller = new DanmakuController();
        controller.setContainer(container, RuntimeEnvironment.getApplication());
        controller.setUri("http://127.0.0.1/video.mp4");

        DanmakuBean comment = new DanmakuBean();
        comment.uri = "http://127.0.0.1/video.mp4";
        comment.content = "hello%20world";
        comment.immShow = true;
        controller.addDanmaku(comment);
        assertEquals(1, container.getChildCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(controller.danmakuView.g() > 0);
    }
}
