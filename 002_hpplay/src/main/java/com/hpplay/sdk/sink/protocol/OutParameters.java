/*
 * Mutable record of one cast event, carried three ways: cloned into copies, turned into an Android
 * Bundle and back by reflection over its instance fields, and written as launch-JSON entries. All
 * three conversions walk fields(), so a new field travels only where its type is handled; getKey
 * and getKeyWithoutUri build '|'-joined identifiers that covertSessionID cuts back.
 */
package com.hpplay.sdk.sink.protocol;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One cast as the native server reports it (Bridge.notify); the native side writes these fields by
 * name. The key names the cast: the session id, the cast type and the URL, so that each photo or
 * track of one connection has its own key while the key without the URL names the connection.
 */
public class OutParameters implements Cloneable {
    public int what;
    public int extra;
    public int port;
    public int castType;
    public int mimeType;
    public int protocol;
    public double position;
    public int positionUnit;
    public int castHandleType;
    public boolean handleInside;
    public boolean isAD;
    public int frameHandleType;
    public int playerChoice;
    public int volume;
    public float playSpeed;
    public int stopReason;
    public int stopDetail;
    public int sourceDeviceType;
    public String sessionID;
    public String realSessionID;
    public String url;
    public String urlID;
    public String userAgent;
    public Map<String, String> headers;
    public String sourceIp;
    public String sourceMac;
    public String sourceID;
    public String sourceUid;
    public String sourceHID;
    public String sourceChannel;
    public String sourceDeviceName;
    public String sourceSDKVersion;
    public String sourceAPPVersion;
    public String sourceOSVersion;
    public String sourceDeviceModel;
    public String lelinkVer;
    public String mediaTitle;
    public String mediaArtist;
    public String mediaAlbum;
    public String mediaAlbumArtURI;
    public String deviceName;
    public String dlnaName;
    public String regType;
    public String pinCode;
    public byte[] header;
    public byte[] mediaAssets;
    public byte[] sourceInfo;

    public String getKey() {
        // Example: sessionID "abc", castType 2 and url "v.mp4" give "abc|2|v.mp4"; a null url
        // gives "abc|2|" rather than "abc|2|null".
        return getKeyWithoutUri() + "|" + (url == null ? "" : url);
    }

    public String getKeyWithoutUri() {
        // Plain concatenation: a null sessionID becomes the text "null", as in "null|2", so
        // neither key method returns null.
        return sessionID + "|" + castType;
    }

    /**
     * The session id part of a key; a string that is no key is taken as the session id itself.
     */
    public static String covertSessionID(String key) {
        if (key == null) {
            return null;
        }
        // Cuts at the first '|': "abc|2|v.mp4" gives "abc", "abc" gives itself, and a session id
        // that contains '|' comes back shortened.
        int index = key.indexOf("|");
        return index < 0 ? key : key.substring(0, index);
    }

    /**
     * Run on each report from the native server before it is dispatched: a cast without its own
     * real session id is known by its session id.
     */
    public void postProcess() {
        // TextUtils.isEmpty treats null and "" alike; a non-empty value from the native side is
        // kept.
        if (TextUtils.isEmpty(realSessionID)) {
            realSessionID = sessionID;
        }
    }

    @Override
    public OutParameters clone() {
        try {
            // Object.clone copies fields shallowly, so the three byte arrays stay shared with the
            // original and a write into one shows in both.
            OutParameters out = (OutParameters) super.clone();
            if (headers != null) {
                // headers gets its own map, so adding or removing entries on the copy leaves the
                // original alone; the strings inside are shared.
                out.headers = new HashMap<>(headers);
            }
            return out;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        for (Field field : fields()) {
            try {
                Object value = field.get(this);
                if (value == null) {
                    continue;
                }
                Class<?> type = field.getType();
                String name = field.getName();
                // Field.get boxes primitives, so each branch unboxes the matching wrapper; a field
                // of any type not listed is silently left out.
                if (type == int.class) {
                    bundle.putInt(name, (Integer) value);
                } else if (type == double.class) {
                    bundle.putDouble(name, (Double) value);
                } else if (type == float.class) {
                    bundle.putFloat(name, (Float) value);
                } else if (type == boolean.class) {
                    bundle.putBoolean(name, (Boolean) value);
                } else if (type == String.class) {
                    bundle.putString(name, (String) value);
                } else if (type == byte[].class) {
                    bundle.putByteArray(name, (byte[]) value);
                } else if (type == Map.class) {
                    // Copied into a HashMap because putSerializable needs a Serializable and the
                    // declared Map type does not promise one.
                    bundle.putSerializable(name, new HashMap<>((Map<String, String>) value));
                }
            } catch (Exception e) {
                // One failing field is logged and skipped; the others are still written.
                SinkLog.w("OutParameters", e);
            }
        }
        return bundle;
    }

    public static OutParameters toOutParameters(Intent intent) {
        // A null Intent, or one without extras, gives an all-default object rather than null.
        Bundle extras = intent == null ? null : intent.getExtras();
        return toOutParameters(extras == null ? new Bundle() : extras);
    }

    /**
     * Fields missing from the bundle, or held there under another type, keep their defaults.
     */
    public static OutParameters toOutParameters(Bundle bundle) {
        OutParameters out = new OutParameters();
        for (Field field : fields()) {
            Object value = bundle.get(field.getName());
            if (value == null) {
                continue;
            }
            try {
                if (field.getType() == Map.class) {
                    // A non-Map value under headers is dropped without any log line, unlike other
                    // mismatches.
                    if (value instanceof Map) {
                        field.set(out, new HashMap<>((Map<String, String>) value));
                    }
                } else {
                    // Field.set unboxes the stored wrapper into a primitive field; a mismatched
                    // type throws, and the catch logs it and moves on.
                    field.set(out, value);
                }
            } catch (Exception e) {
                SinkLog.w("OutParameters", "toOutParameters skip " + field.getName() + " " + e);
            }
        }
        return out;
    }

    /**
     * The String and number fields as entries {"key":…,"value":…,"type":…} of a launch JSON array,
     * without the enclosing brackets.
     */
    public String toCustomJson() {
        StringBuilder builder = new StringBuilder();
        for (Field field : fields()) {
            try {
                Object value = field.get(this);
                Class<?> type = field.getType();
                // Only String and primitive fields are written, so headers and the byte arrays
                // never appear; null strings are skipped.
                if (value == null || !(type == String.class || type.isPrimitive())) {
                    continue;
                }
                JSONObject entry = new JSONObject();
                entry.put("key", field.getName());
                // JSONObject.put rejects NaN and infinite numbers, so such a position or playSpeed
                // throws and only that entry is dropped.
                entry.put("value", value);
                // Primitives are named by Class.getName, such as "int", "double" or "boolean";
                // strings get "String".
                entry.put("type", type == String.class ? "String" : type.getName());
                // The comma goes before each entry after the first; with no entries the result is
                // an empty string.
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(entry.toString());
            } catch (Exception e) {
                SinkLog.w("OutParameters", e);
            }
        }
        return builder.toString();
    }

    private static Field[] fields() {
        // getDeclaredFields covers this class only and promises no order, so Bundle keys and JSON
        // entries may come in any order.
        Field[] declared = OutParameters.class.getDeclaredFields();
        List<Field> list = new ArrayList<>();
        for (Field field : declared) {
            if (!Modifier.isStatic(field.getModifiers())) {
                list.add(field);
            }
        }
        return list.toArray(new Field[0]);
    }

    @Override
    public String toString() {
        return "OutParameters{what=" + what + ", extra=" + extra + ", port=" + port + ", sessionID=" + sessionID
                + ", castType=" + castType + ", mimeType=" + mimeType + ", protocol=" + protocol
                + ", url=" + url + ", urlID=" + urlID + ", position=" + position + ", sourceIp=" + sourceIp
                + ", sourceDeviceName=" + sourceDeviceName + ", mediaTitle=" + mediaTitle
                + ", deviceName=" + deviceName + ", regType=" + regType + "}";
    }
}
