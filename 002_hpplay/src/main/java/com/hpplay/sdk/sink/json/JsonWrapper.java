/*
 * Turns JSON text into the SDK's bean objects, and simple beans back into JSON. It uses reflection
 * over public fields for flat data and hand-written readers for nested objects and arrays.
 * fromJson creates an empty instance of the requested class and picks a reader by the instance's
 * type: flat beans go straight to populateFields, while nested ones go to a parseX method. That
 * method reads the top-level keys, creates each child bean and often fills it with populateFields
 * again. Every reader catches and logs its own exceptions, so bad input leaves a partly filled
 * bean instead of throwing.
 */
package com.hpplay.sdk.sink.json;

import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.bean.ADRequestBean;
import com.hpplay.sdk.sink.bean.ADSceneBean;
import com.hpplay.sdk.sink.bean.ADSceneRequestBean;
import com.hpplay.sdk.sink.bean.LelinkDeviceBean;
import com.hpplay.sdk.sink.bean.PraDeviceInfo;
import com.hpplay.sdk.sink.bean.ServerTaskBean;
import com.hpplay.sdk.sink.bean.TimeOutCheckBean;
import com.hpplay.sdk.sink.bean.cloud.AuthSDKBean;
import com.hpplay.sdk.sink.bean.cloud.CapbilityBean;
import com.hpplay.sdk.sink.bean.cloud.CastControlBean;
import com.hpplay.sdk.sink.bean.cloud.HeartBeatBean;
import com.hpplay.sdk.sink.bean.cloud.IMDNSBean;
import com.hpplay.sdk.sink.bean.cloud.InteractiveBean;
import com.hpplay.sdk.sink.bean.cloud.ModuleBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastCommandBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastConnectBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastControlBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastMirrorBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastStatusBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastUrlBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastUserBean;
import com.hpplay.sdk.sink.bean.cloud.NetPassBean;
import com.hpplay.sdk.sink.bean.cloud.PlayerConfigBean;
import com.hpplay.sdk.sink.bean.cloud.RefreshQRBean;
import com.hpplay.sdk.sink.bean.cloud.ShortUrlBean;
import com.hpplay.sdk.sink.bean.cloud.SwitchBean;
import com.hpplay.sdk.sink.bean.cloud.ThirdPartyMonitorBean;
import com.hpplay.sdk.sink.business.preempt.bean.AuthResultBean;
import com.hpplay.sdk.sink.business.preempt.bean.CachedPreemptBean;
import com.hpplay.sdk.sink.business.preempt.bean.InputPreemptBean;
import com.hpplay.sdk.sink.pass.bean.ConferenceServiceInfo;
import com.hpplay.sdk.sink.pass.bean.ConnectBean;
import com.hpplay.sdk.sink.pass.bean.DanmakuBean;
import com.hpplay.sdk.sink.pass.bean.DanmakuPropertyBean;
import com.hpplay.sdk.sink.pass.bean.DescribeBean;
import com.hpplay.sdk.sink.pass.bean.ErrorBean;
import com.hpplay.sdk.sink.pass.bean.HarassBean;
import com.hpplay.sdk.sink.pass.bean.MediaBean;
import com.hpplay.sdk.sink.pass.bean.PassLeboBean;
import com.hpplay.sdk.sink.pass.bean.PassThirdBean;
import com.hpplay.sdk.sink.pass.bean.PlayerInfoBean;
import com.hpplay.sdk.sink.pass.bean.StaffBean;
import com.hpplay.sdk.sink.pincode.bean.PinCodeBean;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JsonWrapper {
    private static final String TAG = "JsonWrapper";

    /**
     * Returns null when clazz cannot be instantiated, for example an interface, an abstract class
     * or one without an accessible no-argument constructor, because newInstance throws and the
     * catch resets bean. For a class that no branch knows, the empty new instance is logged and
     * returned, not null. Because each helper swallows its own parsing errors, malformed data for
     * a known class also yields a non-null bean holding whatever was read before the failure.
     */
    public static <T> T fromJson(String data, Class<T> clazz) {
        T bean = null;
        try {
            bean = clazz.newInstance();
            // An instance matching several branches takes the first one. Instances of the classes
            // listed here get one reflective pass, so only their top-level keys are read. For
            // example, PlayerConfigBean.DataEntity is filled here, while PlayerConfigBean, which
            // wraps it under data, goes to parsePlayerConfig.
            if (bean instanceof AuthSDKBean.DataEntity.SwitchEntity
                    || bean instanceof CapbilityBean
                    || bean instanceof HeartBeatBean
                    || bean instanceof InteractiveBean
                    || bean instanceof NetCastCommandBean
                    || bean instanceof NetCastConnectBean
                    || bean instanceof NetCastControlBean
                    || bean instanceof NetCastMirrorBean
                    || bean instanceof NetCastStatusBean
                    || bean instanceof NetCastUrlBean
                    || bean instanceof NetCastUserBean
                    || bean instanceof NetPassBean
                    || bean instanceof PlayerConfigBean.DataEntity
                    || bean instanceof ADRequestBean
                    || bean instanceof ADSceneRequestBean
                    || bean instanceof PraDeviceInfo
                    || bean instanceof LelinkDeviceBean
                    || bean instanceof ServerTaskBean
                    || bean instanceof TimeOutCheckBean
                    || bean instanceof ConnectBean
                    || bean instanceof DanmakuBean
                    || bean instanceof DanmakuPropertyBean
                    || bean instanceof DescribeBean
                    || bean instanceof ErrorBean
                    || bean instanceof HarassBean
                    || bean instanceof MediaBean
                    || bean instanceof PassLeboBean
                    || bean instanceof PassThirdBean
                    || bean instanceof StaffBean
                    || bean instanceof CachedPreemptBean
                    || bean instanceof InputPreemptBean
            ) {
                populateFields(data, bean);
            } else if (bean instanceof AuthSDKBean) {
                parseAuthSdk(data, (AuthSDKBean) bean);
            } else if (bean instanceof AuthSDKBean.DataEntity.ServListEntity) {
                parseServList(data, (AuthSDKBean.DataEntity.ServListEntity) bean);
            } else if (bean instanceof CastControlBean) {
                parseCastControl(data, (CastControlBean) bean);
            } else if (bean instanceof IMDNSBean) {
                parseImdns(data, (IMDNSBean) bean);
            } else if (bean instanceof ModuleBean) {
                parseModule(data, (ModuleBean) bean);
            } else if (bean instanceof PinCodeBean) {
                parsePinCode(data, (PinCodeBean) bean);
            } else if (bean instanceof PlayerConfigBean) {
                parsePlayerConfig(data, (PlayerConfigBean) bean);
            } else if (bean instanceof RefreshQRBean) {
                parseRefreshQr(data, (RefreshQRBean) bean);
            } else if (bean instanceof ShortUrlBean) {
                parseShortUrl(data, (ShortUrlBean) bean);
            } else if (bean instanceof SwitchBean) {
                parseSwitch(data, (SwitchBean) bean);
            } else if (bean instanceof ThirdPartyMonitorBean) {
                parseThirdPartyMonitor(data, (ThirdPartyMonitorBean) bean);
            } else if (bean instanceof ADBean) {
                parseAd(data, (ADBean) bean);
            } else if (bean instanceof ADSceneBean) {
                parseAdScene(data, (ADSceneBean) bean);
            } else if (bean instanceof ConferenceServiceInfo) {
                parseConferenceServiceInfo(data, (ConferenceServiceInfo) bean);
            } else if (bean instanceof PlayerInfoBean) {
                parsePlayerInfo(data, (PlayerInfoBean) bean);
            } else if (bean instanceof AuthResultBean) {
                parseAuthResult(data, (AuthResultBean) bean);
            } else if (bean instanceof List) {
                // Needs a concrete list class such as ArrayList.class, since List itself cannot be
                // instantiated. The cast is unchecked, so Strings are added whatever element type
                // the caller had in mind.
                parseStringList(data, (List<String>) bean);
            } else {
                // The unpopulated instance is still returned below.
                SinkLog.e(TAG, "miss bean " + bean);
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            bean = null;
        }
        return bean;
    }

    /**
     * 只能解析简单参数，如果含数组或较复杂结构，需要自己实现
     */
    public static void populateFields(String data, Object object) {
        // Only public fields are visited, inherited ones included. Each one is set only when its
        // declared type is int, long, double, float, boolean, String or Object. Boxed types, lists and
        // nested beans are logged and left alone. An exception stops the loop, but fields already
        // set keep their new values.
        try {
            LeboJsonObject jsonObject = new LeboJsonObject(data);
            Class beanClass = object.getClass();
            Field[] fields = beanClass.getFields();
            for (Field field : fields) {
                field.setAccessible(true);
                boolean isStatic = Modifier.isStatic(field.getModifiers());
                boolean isPrivate = Modifier.isPrivate(field.getModifiers());
                boolean isEnum = field.isEnumConstant();
                boolean isArtificial = field.isSynthetic();
                if (isStatic || isPrivate || isEnum || isArtificial) {
                    continue;
                }
                // JSON 中没有该字段时跳过，保留对象原值
                if (jsonObject.opt(field.getName()) == null) {
                    continue;
                }
                // getGenericType().toString() gives the bare keyword for primitives ("int") and
                // "class " plus the binary name for classes. So a field declared List<String>
                // reads "java.util.List<java.lang.String>" and an Integer field reads "class
                // java.lang.Integer", and both fall through to the log branch.
                String fieldType = field.getGenericType().toString();
                if ("int".equals(fieldType)) {
                    field.set(object, jsonObject.optInt(field.getName()));
                } else if ("long".equals(fieldType)) {
                    field.set(object, jsonObject.optLong(field.getName()));
                } else if ("double".equals(fieldType)) {
                    field.set(object, jsonObject.optDouble(field.getName()));
                } else if ("float".equals(fieldType)) {
                    // JSON has no float type, so the value is read as a double and narrowed. 0.1
                    // becomes the nearest float, and a value beyond the float range becomes
                    // infinity.
                    field.set(object, (float) jsonObject.optDouble(field.getName()));
                } else if ("boolean".equals(fieldType)) {
                    field.set(object, jsonObject.optBoolean(field.getName()));
                } else if ("class java.lang.String".equals(fieldType)) {
                    field.set(object, jsonObject.optString(field.getName()));
                } else if ("class java.lang.Object".equals(fieldType)) {
                    // An Object field receives the raw value that opt returns, unconverted, so a
                    // nested object or array arrives as its JSON type and not as a bean.
                    field.set(object, jsonObject.opt(field.getName()));
                } else {
                    SinkLog.w(TAG, "can not recognized1 " + fieldType + " " + field.getName() + " in " + object);
                }
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    /**
     * 只能解析简单参数，如果含数组或较复杂结构，需要自己实现
     */
    public static JSONObject beanToJson(Object object) {
        // Always returns a JSONObject. It is empty if object is null (getClass throws and is
        // caught) or has no usable public fields. When an exception stops the walk, the keys added
        // before it are kept.
        JSONObject jsonObj = new JSONObject();
        try {
            Class beanClass = object.getClass();
            Field[] fields = beanClass.getFields();
            for (Field field : fields) {
                field.setAccessible(true);
                boolean isStatic = Modifier.isStatic(field.getModifiers());
                boolean isPrivate = Modifier.isPrivate(field.getModifiers());
                boolean isEnum = field.isEnumConstant();
                boolean isArtificial = field.isSynthetic();
                if (isStatic || isPrivate || isEnum || isArtificial) {
                    continue;
                }
                // The accepted types differ from populateFields: float is not in this list, so
                // float fields are logged and left out of the output.
                String fieldType = field.getGenericType().toString();
                if ("int".equals(fieldType)
                        || "long".equals(fieldType)
                        || "double".equals(fieldType)
                        || "boolean".equals(fieldType)
                        || "class java.lang.String".equals(fieldType)
                        || "class java.lang.Object".equals(fieldType)
                ) {
                    // field.get boxes primitives. A null String or Object value makes put drop the
                    // key instead of storing JSON null. A NaN or infinite double makes put throw,
                    // which ends the walk.
                    jsonObj.put(field.getName(), field.get(object));
                } else {
                    SinkLog.w(TAG, "can not recognized2 " + fieldType + " " + field.getName() + " in " + object);
                }
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        SinkLog.i(TAG, "commonBean2Json: " + jsonObj.toString());
        return jsonObj;
    }

    /**
     * Expects a status key plus a data object holding serv_list and switch. The steps run top to
     * bottom, so an exception at any step leaves every later part unassigned by this call, while
     * status and any earlier parts stay set.
     */
    public static void parseAuthSdk(String data, AuthSDKBean bean) {
        try {
            LeboJsonObject jsonObject = new LeboJsonObject(data);
            bean.status = jsonObject.optInt("status");
            LeboJsonObject dataObject = jsonObject.getObject("data");
            bean.data = new AuthSDKBean.DataEntity();
            // Fills only the flat fields of data. serv_list and switchX hold nested beans that
            // populateFields logs and skips, so they are built by hand below.
            populateFields(dataObject.toString(), bean.data);
            // This block reads serv_list the same way parseServList does, so a change to one
            // should be matched in the other.
            LeboJsonObject serJsonObject = dataObject.getObject("serv_list");
            bean.data.serv_list = new AuthSDKBean.DataEntity.ServListEntity();
            bean.data.serv_list.ver = serJsonObject.optInt("ver");
            LeboJsonArray urlListJson = serJsonObject.getArray("url_list");
            bean.data.serv_list.url_list = new ArrayList<AuthSDKBean.DataEntity.ServListEntity.UrlListEntity>();
            for (int i = 0; i < urlListJson.length(); i++) {
                LeboJsonObject object = urlListJson.optLeboObject(i);
                AuthSDKBean.DataEntity.ServListEntity.UrlListEntity entity = new AuthSDKBean.DataEntity.ServListEntity.UrlListEntity();
                entity.name = object.optString("name");
                entity.url = object.optString("url");
                bean.data.serv_list.url_list.add(entity);
            }
            // The JSON key is switch but the field is switchX, because switch is a Java keyword
            // and cannot name a field. The name mismatch is also why populateFields never fills
            // it.
            LeboJsonObject switchJsonObject = dataObject.getObject("switch");
            bean.data.switchX = new AuthSDKBean.DataEntity.SwitchEntity();
            bean.data.switchX.sw_list = switchJsonObject.optString("sw_list");
            bean.data.switchX.ver = switchJsonObject.optInt("ver");
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    /**
     * status is read by hand, and a fresh data object is built and then filled by populateFields.
     * parseModule, parsePlayerConfig, parseRefreshQr and parseShortUrl follow the same two-level
     * pattern.
     */
    public static void parseCastControl(String data, CastControlBean bean) {
        try {
            LeboJsonObject jsonObject = new LeboJsonObject(data);
            bean.status = jsonObject.optInt("status");
            LeboJsonObject dataObject = jsonObject.getObject("data");
            bean.data = new CastControlBean.DataEntity();
            populateFields(dataObject.toString(), bean.data);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    /**
     * Reads only server from the data object; other keys under data are ignored.
     */
    public static void parseImdns(String data, IMDNSBean bean) {
        try {
            LeboJsonObject jsonObject = new LeboJsonObject(data);
            bean.status = jsonObject.optInt("status");
            LeboJsonObject dataObject = jsonObject.getObject("data");
            bean.data = new IMDNSBean.DataBean();
            bean.data.server = dataObject.optString("server");
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    public static void parseModule(String data, ModuleBean bean) {
        try {
            LeboJsonObject jsonObject = new LeboJsonObject(data);
            bean.status = jsonObject.optInt("status");
            LeboJsonObject dataObject = jsonObject.getObject("data");
            bean.data = new ModuleBean.DataEntity();
            populateFields(dataObject.toString(), bean.data);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    public static void parsePinCode(String data, PinCodeBean bean) {
        try {
            // Unlike the wrappers above, the top level is filled reflectively, so any flat field
            // of PinCodeBean is picked up without naming it. The data field is then replaced by a
            // freshly parsed DataBean, since populateFields cannot build nested beans.
            populateFields(data, bean);
            LeboJsonObject dataObject = new LeboJsonObject(data).getObject("data");
            bean.data = new PinCodeBean.DataBean();
            populateFields(dataObject.toString(), bean.data);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    public static void parsePlayerConfig(String data, PlayerConfigBean bean) {
        try {
            LeboJsonObject jsonObject = new LeboJsonObject(data);
            bean.status = jsonObject.optInt("status");
            LeboJsonObject dataObject = jsonObject.getObject("data");
            bean.data = new PlayerConfigBean.DataEntity();
            populateFields(dataObject.toString(), bean.data);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    public static void parseRefreshQr(String data, RefreshQRBean bean) {
        try {
            LeboJsonObject jsonObject = new LeboJsonObject(data);
            bean.status = jsonObject.optInt("status");
            LeboJsonObject dataObject = jsonObject.getObject("data");
            bean.data = new RefreshQRBean.DataEntity();
            populateFields(dataObject.toString(), bean.data);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    public static void parseShortUrl(String data, ShortUrlBean bean) {
        try {
            LeboJsonObject jsonObject = new LeboJsonObject(data);
            bean.status = jsonObject.optInt("status");
            LeboJsonObject dataObject = jsonObject.getObject("data");
            bean.data = new ShortUrlBean.DataEntity();
            populateFields(dataObject.toString(), bean.data);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    public static void parseSwitch(String data, SwitchBean switchBean) {
        try {
            // Top-level flat fields come from populateFields. The three nested objects are then
            // built by hand, each replacing whatever the field held before.
            populateFields(data, switchBean);
            LeboJsonObject jsonObject = new LeboJsonObject(data);
            LeboJsonObject object = jsonObject.getObject("mirrorheart");
            switchBean.mirrorheart = new SwitchBean.MirrorheartBean();
            // mirrorheart uses plain optInt, so its keys fall back to 0, unlike the two blocks
            // below, which give explicit fallbacks.
            switchBean.mirrorheart.enable = object.optInt("enable");
            switchBean.mirrorheart.interval = object.optInt("interval");

            LeboJsonObject objecttimeout = jsonObject.getObject("playTimeOut");
            switchBean.playTimeOut = new SwitchBean.PlayTimeOutBean();
            // The second argument is the value used when the key is absent. So an empty
            // playTimeOut object yields enable 1 and timeOut 10.
            switchBean.playTimeOut.enable = objecttimeout.optInt("enable", 1);
            switchBean.playTimeOut.timeOut = objecttimeout.optInt("timeOut", 10);

            LeboJsonObject objectInvalid = jsonObject.getObject("invalidDev");
            switchBean.invalidDev = new SwitchBean.InvalidDevBean();
            // An empty invalidDev object yields st 0, interval 1 and invalidTime 24.
            switchBean.invalidDev.st = objectInvalid.optInt("st", 0);
            switchBean.invalidDev.interval = objectInvalid.optInt("interval", 1);
            switchBean.invalidDev.invalidTime = objectInvalid.optInt("invalidTime", 24);

        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    public static void parseThirdPartyMonitor(String data, ThirdPartyMonitorBean bean) {
        try {
            // monitors is an array of objects, which populateFields cannot read, so the list is
            // rebuilt here with sn and url per element. An element that is not an object still
            // adds a Monitor, read from the empty LeboJsonObject that optLeboObject substitutes.
            populateFields(data, bean);
            LeboJsonObject jsonObject = new LeboJsonObject(data);
            LeboJsonArray array = jsonObject.getArray("monitors");
            bean.monitors = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                LeboJsonObject object = array.optLeboObject(i);
                ThirdPartyMonitorBean.Monitor monitor = new ThirdPartyMonitorBean.Monitor();
                monitor.sn = object.optInt("sn");
                monitor.url = object.optString("url");
                bean.monitors.add(monitor);
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    public static void parseAd(String data, ADBean bean) {
        try {
            // Here data is an array, not an object, and each element becomes one DataBean. Because
            // add comes last, an exception partway through an element drops that element and every
            // later one, while earlier elements remain in bean.data.
            LeboJsonObject jsonObject = new LeboJsonObject(data);
            bean.status = jsonObject.optInt("status");
            LeboJsonArray dataArray = jsonObject.getArray("data");
            bean.data = new ArrayList<>();
            for (int index = 0; index < dataArray.length(); index++) {
                LeboJsonObject object = dataArray.optLeboObject(index);
                ADBean.DataBean dataBean = new ADBean.DataBean();
                // Flat fields come first. sd, the two tpurl lists and subCreative are nested or
                // array values and are set explicitly after this call.
                populateFields(object.toString(), dataBean);

                LeboJsonObject sd = object.getObject("sd");
                dataBean.sd = new ADBean.DataBean.SdBean();
                dataBean.sd.ef = sd.optInt("ef");

                // The top-level tpurl and tpurl2 lists are always created, so they are empty
                // rather than null when the arrays have no elements.
                dataBean.tpurl = new ArrayList<String>();
                dataBean.tpurl2 = new ArrayList<String>();
                LeboJsonArray tpurl = object.getArray("tpurl");
                LeboJsonArray tpurl2 = object.getArray("tpurl2");
                for (int i = 0; i < tpurl.length(); i++) {
                    String url = tpurl.optString(i);
                    dataBean.tpurl.add(url);
                }
                for (int i = 0; i < tpurl2.length(); i++) {
                    String url = tpurl2.optString(i);
                    dataBean.tpurl2.add(url);
                }

                LeboJsonObject subCreative = object.getObject("subCreative");
                dataBean.subCreative = new ADBean.DataBean.SubCreativeBean();
                populateFields(subCreative.toString(), dataBean.subCreative);
                LeboJsonArray tpurlSub = subCreative.getArray("tpurl");
                LeboJsonArray tpurlSub2 = subCreative.getArray("tpurl2");
                // Here the lists are replaced only when the array has elements. With "tpurl": []
                // the subCreative lists keep the value the SubCreativeBean had after
                // populateFields, which leaves list fields untouched.
                if (tpurlSub.length() > 0) {
                    dataBean.subCreative.tpurl = new ArrayList<String>();
                    for (int j = 0; j < tpurlSub.length(); j++) {
                        String url = tpurlSub.optString(j);
                        dataBean.subCreative.tpurl.add(url);
                    }
                }
                if (tpurlSub2.length() > 0) {
                    dataBean.subCreative.tpurl2 = new ArrayList<String>();
                    for (int j = 0; j < tpurlSub2.length(); j++) {
                        String url = tpurlSub2.optString(j);
                        dataBean.subCreative.tpurl2.add(url);
                    }
                }
                bean.data.add(dataBean);
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    public static void parseAdScene(String data, ADSceneBean bean) {
        try {
            // Each scene keeps only bt and et as ints and sid as a string. A scene that is not an
            // object still adds a ScenesBean, read from the empty object that optLeboObject
            // substitutes.
            LeboJsonObject jsonObject = new LeboJsonObject(data);
            bean.status = jsonObject.optInt("status");
            LeboJsonObject dataObj = jsonObject.getObject("data");
            bean.data = new ADSceneBean.DataBean();
            bean.data.vid = dataObj.optString("vid");
            bean.data.scenes = new ArrayList<>();
            // scenes is read from dataObj, alongside vid.
            LeboJsonArray scenes = dataObj.getArray("scenes");
            for (int i = 0; i < scenes.length(); i++) {
                ADSceneBean.DataBean.ScenesBean scenesBean = new ADSceneBean.DataBean.ScenesBean();
                LeboJsonObject object = scenes.optLeboObject(i);
                scenesBean.bt = object.optInt("bt");
                scenesBean.sid = object.optString("sid");
                scenesBean.et = object.optInt("et");
                bean.data.scenes.add(scenesBean);
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }

    }

    public static void parseConferenceServiceInfo(String data, ConferenceServiceInfo bean) {
        try {
            // Top-level fields are read by name, not by populateFields, so only manifestVer,
            // append and msgType are taken. Each serviceInfos element is a flat object filled
            // reflectively.
            LeboJsonObject jsonObject = new LeboJsonObject(data);
            bean.manifestVer = jsonObject.optInt("manifestVer");
            bean.append = jsonObject.optBoolean("append");
            bean.msgType = jsonObject.optInt("msgType");
            LeboJsonArray serviceArray = jsonObject.getArray("serviceInfos");
            bean.serviceInfos = new ArrayList<>();
            for (int i = 0; i < serviceArray.length(); i++) {
                LeboJsonObject object = serviceArray.optLeboObject(i);
                ConferenceServiceInfo.ServiceInfo readyService = new ConferenceServiceInfo.ServiceInfo();
                populateFields(object.toString(), readyService);
                bean.serviceInfos.add(readyService);
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    public static void parsePlayerInfo(String data, PlayerInfoBean bean) {
        try {
            // Same pattern as parsePinCode, with the nested key aes.
            populateFields(data, bean);
            LeboJsonObject jsonObject = new LeboJsonObject(data);
            LeboJsonObject aes = jsonObject.getObject("aes");
            bean.aes = new PlayerInfoBean.AesBean();
            populateFields(aes.toString(), bean.aes);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    public static void parseAuthResult(String data, AuthResultBean bean) {
        try {
            // authResult is read directly. Each of the two nested preempt beans is replaced by a
            // new instance and then filled from its own sub-object.
            LeboJsonObject jsonObject = new LeboJsonObject(data);
            bean.authResult = jsonObject.optInt("authResult");
            LeboJsonObject cachedObj = jsonObject.getObject("cachedPreemptBean");
            bean.cachedPreemptBean = new CachedPreemptBean();
            populateFields(cachedObj.toString(), bean.cachedPreemptBean);
            LeboJsonObject inputObj = jsonObject.getObject("inputPreemptBean");
            // InputPreemptBean is built with an int argument here, unlike CachedPreemptBean.
            // populateFields then overwrites any of its flat fields present in the JSON.
            bean.inputPreemptBean = new InputPreemptBean(0);
            populateFields(inputObj.toString(), bean.inputPreemptBean);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    public static void parseServList(String data, AuthSDKBean.DataEntity.ServListEntity entity) {
        try {
            // Reads a bare serv_list object, without the status and data wrapper that parseAuthSdk
            // goes through.
            LeboJsonObject jsonObject = new LeboJsonObject(data);
            entity.ver = jsonObject.optInt("ver");
            LeboJsonArray urlListJson = jsonObject.getArray("url_list");
            entity.url_list = new ArrayList<>();
            for (int i = 0; i < urlListJson.length(); i++) {
                LeboJsonObject object = urlListJson.optLeboObject(i);
                AuthSDKBean.DataEntity.ServListEntity.UrlListEntity urllist =
                        new AuthSDKBean.DataEntity.ServListEntity.UrlListEntity();
                urllist.name = object.optString("name");
                urllist.url = object.optString("url");
                entity.url_list.add(urllist);
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    public static void parseStringList(String data, List<String> list) {
        try {
            // data must be JSON array text. If it is not, the constructor throws and list is left
            // unchanged. Elements are appended without clearing list, so existing entries stay
            // ahead of the new ones. Non-string elements are converted by optString, so 5 becomes
            // "5".
            LeboJsonArray array = new LeboJsonArray(data);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

}
