package com.hpplay.sdk.sink.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cloud switch list arrives XORed with the session token; cloud/Switch decodes it with xorText. */
@RunWith(RobolectricTestRunner.class)
public class XorUtilsTest {

    @Test
    public void switchListDecodesWithTheTokenThatEncodedIt() {
        String switchList = "{\"datareport\":0,\"videologo\":1,\"mirrorheart\":{\"enable\":1,\"interval\":30}}";
        String sent = XorUtils.xorText(switchList, "token42");
        // Without this check, a xorText that returned its input unchanged would still pass the
        // round trip below.
        assertNotEquals(switchList, sent);
        // XOR with the same key undoes itself, so a second pass with that key gives back the list.
        assertEquals(switchList, XorUtils.xorText(sent, "token42"));
        // The key repeats over the text: byte 7 is XORed with key byte 0 again.
        assertEquals((char) (switchList.charAt(7) ^ 't'), sent.charAt(7));
    }

    @Test
    public void emptyTokenLeavesTheListUnchanged() {
        assertEquals("{\"datareport\":1}", XorUtils.xorText("{\"datareport\":1}", ""));
    }
}
