/*
 * Resolves build settings at runtime by reading static fields through ApiSupport. It prefers
 * com.hpplay.happyplay.awxm.api.BuildConfig and falls back to com.hpplay.happyplay.a.a.a, whose
 * fields have single-letter names, only when the first class cannot be loaded. Each getter
 * reflects again on every call, replaces its static default only when the value read passes that
 * getter's own check, then logs and returns the static field. Because results land in shared
 * static fields, a value accepted by one call stays the answer for later calls that find nothing
 * usable. The getters can be called in any order.
 */
package com.hpplay.sdk.sink.upgrade.support;

public final class BuildConfigSupport {
    private static final String LOG_TAG = "BuildConfigSupport";
    private static final String BUILD_CONFIG_CLASS = "com.hpplay.happyplay.awxm.api.BuildConfig";
    private static final String FALLBACK_CONFIG_CLASS = "com.hpplay.happyplay.a.a.a";
    /**
     * These are the values returned until a getter accepts a reflected value for its own field.
     */
    private static boolean debug = false;
    private static String packageName = "com.hpplay.happyplay.awxm.api";
    private static String buildType = "release";
    private static String flavor = "leboapk";
    private static int versionCode = 0;
    private static String versionName = "";
    private static String authDomain = "http://sdkauth.example/Author/TVAuthor/?";
    private static int buVersionCode = 0;
    private static String buVersionName = "";
    private static int featureDlnaValidModel = 1;
    private static int featureIsFreeMode = 1;
    private static int featureIsConference = 0;
    private static String featureMd5 = "";




    public static boolean isDebug() {
        String tmp = null;
        // "boolean" is how Class.toString() prints the primitive type, so only a primitive boolean
        // DEBUG field matches.
        if (ApiSupport.findClassByName("com.hpplay.happyplay.awxm.api.BuildConfig")) {
            tmp = ApiSupport.getValueByName("com.hpplay.happyplay.awxm.api.BuildConfig", "DEBUG", "boolean");
        } else if (ApiSupport.findClassByName("com.hpplay.happyplay.a.a.a")) {
            tmp = ApiSupport.getValueByName("com.hpplay.happyplay.a.a.a", "a", "boolean");
        }
        // debug is only ever switched to true here, so once one call sets it, later calls keep
        // returning true.
        if (tmp != null && tmp.equalsIgnoreCase("true")) {
            debug = true;
        }
        SinkLog.i(LOG_TAG, "isDEBUG DEBUG:" + debug);
        return debug;
    }

    public static String getBuildType() {
        String tmp = null;
        if (ApiSupport.findClassByName("com.hpplay.happyplay.awxm.api.BuildConfig")) {
            tmp = ApiSupport.getValueByName("com.hpplay.happyplay.awxm.api.BuildConfig", "BUILD_TYPE", ApiSupport.TYPE_STRING);
        } else if (ApiSupport.findClassByName("com.hpplay.happyplay.a.a.a")) {
            tmp = ApiSupport.getValueByName("com.hpplay.happyplay.a.a.a", "c", ApiSupport.TYPE_STRING);
        }
        // Only a value of "debug", in any letter case, replaces the default. Any other build type
        // string leaves buildType as it was.
        if (tmp != null && tmp.equalsIgnoreCase("debug")) {
            buildType = tmp;
        }
        SinkLog.i(LOG_TAG, "getBuildType BUILD_TYPE:" + buildType);
        return buildType;
    }

    public static String getFlavor() {
        String tmp = null;
        if (ApiSupport.findClassByName("com.hpplay.happyplay.awxm.api.BuildConfig")) {
            tmp = ApiSupport.getValueByName("com.hpplay.happyplay.awxm.api.BuildConfig", "FLAVOR", ApiSupport.TYPE_STRING);
        } else if (ApiSupport.findClassByName("com.hpplay.happyplay.a.a.a")) {
            tmp = ApiSupport.getValueByName("com.hpplay.happyplay.a.a.a", "d", ApiSupport.TYPE_STRING);
        }
        // Any non-null string is taken as the flavor.
        if (tmp != null) {
            flavor = tmp;
        }
        SinkLog.i(LOG_TAG, "getFLAVOR FLAVOR:" + flavor);
        return flavor;
    }

    public static int getVersionCode() {
        String tmp = null;
        if (ApiSupport.findClassByName("com.hpplay.happyplay.awxm.api.BuildConfig")) {
            tmp = ApiSupport.getValueByName("com.hpplay.happyplay.awxm.api.BuildConfig", "VERSION_CODE", "int");
        } else if (ApiSupport.findClassByName("com.hpplay.happyplay.a.a.a")) {
            tmp = ApiSupport.getValueByName("com.hpplay.happyplay.a.a.a", "e", "int");
        }
        if (tmp != null) {
            try {
                // A value that does not parse as an integer is logged and the previous versionCode
                // is kept.
                versionCode = Integer.valueOf(tmp);
            } catch (Exception e) {
                SinkLog.w(LOG_TAG, e);
            }
        }
        SinkLog.i(LOG_TAG, "getVersionCode VERSION_CODE:" + versionCode);
        return versionCode;
    }

    public static String getVersionName() {
        String tmp = null;
        if (ApiSupport.findClassByName("com.hpplay.happyplay.awxm.api.BuildConfig")) {
            tmp = ApiSupport.getValueByName("com.hpplay.happyplay.awxm.api.BuildConfig", "VERSION_NAME", ApiSupport.TYPE_STRING);
        } else if (ApiSupport.findClassByName("com.hpplay.happyplay.a.a.a")) {
            tmp = ApiSupport.getValueByName("com.hpplay.happyplay.a.a.a", "f", ApiSupport.TYPE_STRING);
        }
        if (tmp != null) {
            versionName = tmp;
        }
        SinkLog.i(LOG_TAG, "getVersionName VERSION_NAME:" + versionName);
        return versionName;
    }

    public static String getAuthDomain() {
        String tmp = null;
        if (ApiSupport.findClassByName("com.hpplay.happyplay.awxm.api.BuildConfig")) {
            tmp = ApiSupport.getValueByName("com.hpplay.happyplay.awxm.api.BuildConfig", "AUTH_DOMAIN", ApiSupport.TYPE_STRING);
        } else if (ApiSupport.findClassByName("com.hpplay.happyplay.a.a.a")) {
            // With 10 declared fields, length is 4, so i runs 0..3 and the names g, h, i and j are
            // read as String fields. A class with six or fewer fields gives no probes at all.
            int length = ApiSupport.getFieldsLengthFrom("com.hpplay.happyplay.a.a.a") - 6;//probe single-letter fields from 'g'
            for (int i = 0; i < length; i++) {
                tmp = ApiSupport.getValueByName("com.hpplay.happyplay.a.a.a", "" + (char) (i + 103), ApiSupport.TYPE_STRING);
                if (tmp != null && tmp.contains("http://")) {
                    break;
                }
            }
        }
        // The check is repeated because after an unmatched probe tmp holds the last field read,
        // which must not replace the default.
        if (tmp != null && tmp.contains("http://")) {
            authDomain = tmp;
        }
        SinkLog.i(LOG_TAG, "getAuthDomain AUTH_DOMAIN:" + authDomain);
        return authDomain;
    }

    public static int getBuVersionCode() {
        String tmp = null;
        if (ApiSupport.findClassByName("com.hpplay.happyplay.awxm.api.BuildConfig")) {
            tmp = ApiSupport.getValueByName("com.hpplay.happyplay.awxm.api.BuildConfig", "BU_VERSION_CODE", "int");
            try {
                // When the field is missing, tmp is null and Integer.valueOf throws
                // NumberFormatException. The catch logs it and keeps the prior buVersionCode.
                buVersionCode = Integer.valueOf(tmp);
            } catch (Exception e) {
                SinkLog.w(LOG_TAG, e);
            }
        } else if (ApiSupport.findClassByName("com.hpplay.happyplay.a.a.a")) {
            int length = ApiSupport.getFieldsLengthFrom("com.hpplay.happyplay.a.a.a") - 6;//probe single-letter fields from 'g'
            for (int i = 0; i < length; i++) {
                // This is the same name probe as getAuthDomain, but it reads int fields.
                tmp = ApiSupport.getValueByName("com.hpplay.happyplay.a.a.a", "" + (char) (i + 103), "int");
                if (tmp != null) {
                    try {
                        buVersionCode = Integer.valueOf(tmp);
                    } catch (Exception e) {
                        SinkLog.w(LOG_TAG, e);
                    }
                    // A parsed value is accepted only when strictly between 100 and 99999, that is
                    // 101 to 99998. For example, fields g=1 and h=2035 make the loop pass over g
                    // and return 2035 at h.
                    if (buVersionCode > 100 && buVersionCode < 99999) {
                        SinkLog.i(LOG_TAG, "getBuVersionCode BU_VERSION_CODE:" + buVersionCode);
                        return buVersionCode;
                    }
                }
            }
        }
        // This line is reached after the primary branch, when neither class loads, or when no
        // probed value falls in range.
        SinkLog.i(LOG_TAG, "getBuVersionCode BU_VERSION_CODE: " + buVersionCode);
        return buVersionCode;
    }

    public static String getBuVersionName() {
        String tmp = null;
        if (ApiSupport.findClassByName("com.hpplay.happyplay.awxm.api.BuildConfig")) {
            buVersionName = ApiSupport.getValueByName("com.hpplay.happyplay.awxm.api.BuildConfig", "BU_VERSION_NAME", ApiSupport.TYPE_STRING);
        } else if (ApiSupport.findClassByName("com.hpplay.happyplay.a.a.a")) {
            // The probe starts one letter later than the others. With 10 declared fields, length
            // is 3, so h, i and j are tried and the first non-null String is taken.
            int length = ApiSupport.getFieldsLengthFrom("com.hpplay.happyplay.a.a.a") - 7;//probe single-letter fields from 'h'
            for (int i = 0; i < length; i++) {
                tmp = ApiSupport.getValueByName("com.hpplay.happyplay.a.a.a", "" + (char) (i + 104), ApiSupport.TYPE_STRING);
                if (tmp != null) {
                    buVersionName = tmp;
                    break;
                }
            }
        }
        SinkLog.i(LOG_TAG, "getBuVersionName BU_VERSION_NAME:" + buVersionName);
        return buVersionName;
    }


    public static int getFeatureDlnaValidModel() {
        String tmp = null;
        if (ApiSupport.findClassByName("com.hpplay.happyplay.awxm.api.BuildConfig")) {
            tmp = ApiSupport.getValueByName("com.hpplay.happyplay.awxm.api.BuildConfig", "FEATURE_DLNA_VALID_MODEL", "int");
        } else if (ApiSupport.findClassByName("com.hpplay.happyplay.a.a.a")) {
            // Two candidate names are read in order as int fields, and j is consulted only when i
            // gives null.
            tmp = ApiSupport.getValueByName("com.hpplay.happyplay.a.a.a", "i", "int");
            if (tmp == null) tmp = ApiSupport.getValueByName("com.hpplay.happyplay.a.a.a", "j", "int");
        }
        if (tmp != null) {
            try {
                featureDlnaValidModel = Integer.valueOf(tmp);
            } catch (Exception e) {
                SinkLog.w(LOG_TAG, e);
            }
        }
        SinkLog.i(LOG_TAG, "getFeatureDlnaValidModel FEATURE_DLNA_VALID_MODEL:" + featureDlnaValidModel);
        return featureDlnaValidModel;
    }

    public static int getFeatureIsFreeMode() {
        String tmp = null;
        if (ApiSupport.findClassByName("com.hpplay.happyplay.awxm.api.BuildConfig")) {
            tmp = ApiSupport.getValueByName("com.hpplay.happyplay.awxm.api.BuildConfig", "FEATURE_IS_FREE_MODE", "int");
        } else if (ApiSupport.findClassByName("com.hpplay.happyplay.a.a.a")) {
            // In the fallback class j is read as a boolean, with k read as an int if that fails.
            // The conversion below accepts either form.
            tmp = ApiSupport.getValueByName("com.hpplay.happyplay.a.a.a", "j", "boolean");
            if (tmp == null) {
                tmp = ApiSupport.getValueByName("com.hpplay.happyplay.a.a.a", "k", "int");
            }
        }
        if (tmp != null) {
            // "false" maps to 0 and "true" to 1, ignoring case. Any other text must parse as an
            // integer, or the previous value stays.
            if (tmp.equalsIgnoreCase("false")) {
                featureIsFreeMode = 0;
            } else if (tmp.equalsIgnoreCase("true")) {
                featureIsFreeMode = 1;
            } else {
                try {
                    featureIsFreeMode = Integer.valueOf(tmp);
                } catch (Exception e) {
                    SinkLog.w(LOG_TAG, e);
                }
            }
        }
        SinkLog.i(LOG_TAG, "getFeatureIsFreeMode FEATURE_IS_FREE_MODE:" + featureIsFreeMode);
        return featureIsFreeMode;
    }

    public static int getFeatureIsConference() {
        String tmp = null;
        // Only the primary class is consulted here, so without it featureIsConference stays at its
        // default of 0.
        if (ApiSupport.findClassByName("com.hpplay.happyplay.awxm.api.BuildConfig")) {
            tmp = ApiSupport.getValueByName("com.hpplay.happyplay.awxm.api.BuildConfig", "FEATURE_IS_CONFERENCE", "int");
        }
        // Uses the same conversion as getFeatureIsFreeMode: false gives 0, true gives 1, and
        // anything else is parsed as an integer.
        if (tmp != null) {
            if (tmp.equalsIgnoreCase("false")) {
                featureIsConference = 0;
            } else if (tmp.equalsIgnoreCase("true")) {
                featureIsConference = 1;
            } else {
                try {
                    featureIsConference = Integer.valueOf(tmp);
                } catch (Exception e) {
                    SinkLog.w(LOG_TAG, e);
                }
            }
        }
        SinkLog.i(LOG_TAG, "getFeatureIsConference FEATURE_IS_CONFERENCE:" + featureIsConference);
        return featureIsConference;
    }

    public static String getFeatureMd5() {
        String tmp = null;
        // As in getFeatureIsConference, there is no fallback-class lookup, so the default remains
        // unless BuildConfig supplies a non-null value.
        if (ApiSupport.findClassByName("com.hpplay.happyplay.awxm.api.BuildConfig")) {
            tmp = ApiSupport.getValueByName("com.hpplay.happyplay.awxm.api.BuildConfig", "FEATURE_MD5", ApiSupport.TYPE_STRING);
        }
        if (tmp != null) {
            featureMd5 = tmp;
        }
        SinkLog.i(LOG_TAG, "getFeatureMd5 FEATURE_MD5:" + featureMd5);
        return featureMd5;
    }



}
