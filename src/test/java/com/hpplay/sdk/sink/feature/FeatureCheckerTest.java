/*
 * Checks that FeatureChecker refuses its private features to a host whose package name differs
 * from the first-party one, and grants them when the package matches. The static flags are
 * asserted right after each getInstance call.
 */
package com.hpplay.sdk.sink.feature;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The private SDK surface is kept for the maker's own app; any other host is refused it. */
@RunWith(RobolectricTestRunner.class)
public class FeatureCheckerTest {

    /**
     * Only getPackageName is overridden, so the checker gets the Robolectric application with a
     * chosen package name.
     */
    private static Context host(final String packageName) {
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return packageName;
            }
        };
    }

    @Test
    public void onlyTheFirstPartyAppPassesThePrivateGate() {
        FeatureChecker other = FeatureChecker.getInstance(host("com.example.player"), "key-a");
        assertFalse(other.isSupported(393252));
        assertFalse(other.hasFeature(393266));
        assertFalse(FeatureChecker.sFirstPartyApp);

        FeatureChecker own = FeatureChecker.getInstance(host("com.hpplay.happyplay.aw"), "key-b");
        assertTrue(own.isSupported(393252));
        assertTrue(FeatureChecker.isLeboApp);
    }
}
