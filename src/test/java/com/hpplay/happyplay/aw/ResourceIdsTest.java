package com.hpplay.happyplay.aw;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The numbers the code holds (ResourceIds, the literal string ids) name the resource they meant. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void everyHeldIdNamesItsResource() throws Exception {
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
        for (Class<?> holder : ResourceIds.class.getDeclaredClasses()) {
            if (holder == ResourceIds.StyleableAttrs.class) {
                continue;
            }
            for (Field field : holder.getFields()) {
                int id = field.getInt(null);
                String where = holder.getSimpleName() + "." + field.getName();
                assertEquals(where, field.getName(), res.getResourceEntryName(id));
                assertEquals(where, types.get(holder.getSimpleName()), res.getResourceTypeName(id));
            }
        }
        // HotelTopFragment and ChooseDeviceNameView read these strings by number.
        assertEquals(res.getString(R.string.soft_local_update_info), res.getString(2131296483));
        assertEquals(res.getString(R.string.input_device_name), res.getString(2131296391));
    }
}
