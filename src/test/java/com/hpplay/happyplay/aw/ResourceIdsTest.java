/*
 * Checks that resource ids held as plain numbers still point at resources of the same name and
 * type. Each nested class of ResourceIds, except StyleableAttrs, holds int fields named after
 * their resource entry. The holder's simple name picks the resource type expected. A second test
 * pins the values of the size constants in the app/util holders.
 */
package com.hpplay.happyplay.aw;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import com.hpplay.happyplay.app.util.ResourceIds2;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The numbers the code holds (aw/ResourceIds, the literal string ids, the numeric dimen ids of
 * app/util/ResourceIds and ResourceIds2) name the resource they meant.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void everyHeldIdNamesItsResource() throws Exception {
        // Maps a holder's simple name to its resource type name. A holder missing from this map
        // yields null and fails the type assertion, so each new nested class needs an entry here.
        Map<String, String> types = new HashMap<>();
        types.put("Attr", "attr");
        types.put("Drawable2", "drawable");
        types.put("DrawableRes", "mipmap");
        types.put("LayoutRes", "layout");
        types.put("Anim", "anim");
        types.put("XmlResources", "xml");
        types.put("StringRes", "raw");
        types.put("Dimen", "dimen");
        types.put("string", "string");
        types.put("IntegerRes", "array");
        types.put("Color2", "color");
        types.put("IdRes", "id");
        types.put("StyleResources", "style");
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // getDeclaredClasses lists every nested class of ResourceIds, including any added later.
        for (Class<?> holder : ResourceIds.class.getDeclaredClasses()) {
            if (holder == ResourceIds.StyleableAttrs.class) {
                continue;
            }
            for (Field field : holder.getFields()) {
                // Static int fields, so getInt(null) reads the value without an instance.
                int id = field.getInt(null);
                String where = holder.getSimpleName() + "." + field.getName();
                // The message is "Holder.field". A held number that now points to a different
                // resource fails on its entry name here.
                assertEquals(where, field.getName(), res.getResourceEntryName(id));
                // Catches a number that lands on a resource of the right name but the wrong type.
                assertEquals(where, types.get(holder.getSimpleName()), res.getResourceTypeName(id));
            }
        }
        // HotelTopFragment and ChooseDeviceNameView read these strings by number.
        assertEquals(res.getString(R.string.soft_local_update_info), res.getString(2131296483));
        assertEquals(res.getString(R.string.input_device_name), res.getString(2131296391));
    }

    @Test
    public void numericDimenIdsResolveThroughTheSizeHolders() {
        // px_positive_N and px_qp_N are N px; the *_test markers hold the 1920 design width.
        assertEquals(1920, com.hpplay.happyplay.app.util.ResourceIds.resourceIdA);
        assertEquals(1, com.hpplay.happyplay.app.util.ResourceIds.resourceIdB);
        assertEquals(1000, com.hpplay.happyplay.app.util.ResourceIds.resourceIdSm);
        assertEquals(240, com.hpplay.happyplay.app.util.ResourceIds.qrCodeSize);
        // ResourceIds2 repeats the design-width and size values of app/util/ResourceIds under its
        // own field names.
        assertEquals(1920, ResourceIds2.resId2131232722);
        assertEquals(1000, ResourceIds2.resId2131231725);
        // The text size used by the check screens, pinned as a plain number.
        assertEquals(32, ResourceIds2.checkTextSize);
    }
}
