/*
 * Forwards conference calls to an implementation class that is loaded by reflection the first time
 * init succeeds. init needs a non-empty CloudUrlConfig.apiBase. It builds a ConferenceConfig from
 * Preference and Session values, constructs the implementation with it and then calls the
 * implementation's own init. Every other method passes its call on only when that implementation
 * exists. Before a successful init, or when loading fails, those methods do nothing and the
 * getters return null. The callback is read from Session once, in the constructor, and goes into
 * the config built later.
 */
package com.hpplay.sdk.sink.conference;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.text.TextUtils;

import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;
import com.hpplay.sdk.sink.cloud.CloudUrlConfig;
import com.hpplay.sdk.sink.pass.bean.ConferenceServiceInfo;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.lang.reflect.Constructor;

public class ConferenceClient implements ConferenceClientApi {
    private final String TAG = "ConferenceClient";
    private final String IMPL_CLASS_NAME = "com.hpplay.sdk.sink.conference.ConferenceClientImpl";
    private Context context;
    /**
     * Stays null until init both passes the apiBase check and creates the implementation. Every
     * forwarding method tests it before use.
     */
    private ConferenceClientApi impl;
    private Session session;
    private IConferenceCallback callback;

    public ConferenceClient(Context context) {
        this.context = context;
        session = Session.getInstance();
        // The reference is copied here, so the config built in init uses this callback even if
        // Session's field changes later.
        callback = session.conferenceCallback;
    }

    // Ten consecutive ports starting at 30000
    public static int[] createPortRange() {
        int DEFAULT_PORT = 30000;
        int DEFAULT_RANGE = 10;
        // Index i holds 30000 + i, so the array runs from 30000 to 30009.
        int[] ports = new int[DEFAULT_RANGE];
        for (int i = 0; i < DEFAULT_RANGE; i++) {
            ports[i] = DEFAULT_PORT + i;
        }
        return ports;
    }

    @Override
    public String getClientId() {
        if (impl != null) {
            return impl.getClientId();
        }
        return null;
    }

    @Override
    public void setMediaProjection(MediaProjection mediaProjection) {
        if (impl != null) {
            impl.setMediaProjection(mediaProjection);
        }
    }

    @Override
    public void init() {
        SinkLog.i(TAG, "init");
        // Returning here leaves impl unchanged, so on a first init every forwarding call stays a
        // no-op.
        if (TextUtils.isEmpty(CloudUrlConfig.apiBase)) {
            SinkLog.w(TAG, "init ConferenceServerUrl is empty");
            return;
        }
        // The same agent port is used for both the agent and the remote port in the config below.
        int agentPort = Preference.getInstance().getAgentPort();
        ConferenceConfig config = new ConferenceConfig(callback)
                .setName(Preference.getInstance().getDeviceName())
                .setAgentPort(agentPort)
                .setAirPlayPort(session.errorCode)
                .setLelinkPort(session.errorCode)
                .setMirrorPort(session.errorCode)
                .setRaopPort(session.errorCode)
                .setIv(Preference.getInstance().getIv())
                .setRemotePort(agentPort);
        impl = createImpl(context, config);
        if (impl == null) {
            SinkLog.w(TAG, "init error:ConferenceClient is null");
            return;
        }
        // Runs only after reflection has produced an instance, so the implementation always gets a
        // fully built config first.
        impl.init();

    }

    @Override
    public Response handleHttpSession(IHTTPSession session) {
        if (impl != null) {
            return impl.handleHttpSession(session);
        }
        // Callers must accept a null Response when there is no implementation.
        return null;
    }

    @Override
    public void updateServiceInfo(String clientId, ConferenceServiceInfo serviceInfo) {
        if (impl != null) {
            impl.updateServiceInfo(clientId, serviceInfo);
        }
    }

    @Override
    public void handleCommand(String command) {
        if (impl != null) {
            impl.handleCommand(command);
        }
    }

    @Override
    public void reportParameters(OutParameters parameters) {
        if (impl != null) {
            impl.reportParameters(parameters);
        }
    }

    @Override
    public void reportParametersWithCode(OutParameters outParameters, int code) {
        if (impl != null) {
            impl.reportParametersWithCode(outParameters, code);
        }
    }

    // The implementation is loaded by reflection so it can be absent from the build
    private ConferenceClientApi createImpl(Context context, ConferenceConfig config) {
        long currentTime = System.currentTimeMillis();
        ConferenceClientApi client = null;
        try {
            Class clazz = Class.forName(IMPL_CLASS_NAME);
            // The implementation class must have a public constructor taking exactly (Context,
            // ConferenceConfig); otherwise NoSuchMethodException goes to the catch below.
            Constructor constructor = clazz.getConstructor(new Class[]{Context.class, ConferenceConfig.class});
            // A class that does not implement ConferenceClientApi fails this cast with
            // ClassCastException, which is also caught.
            client = (ConferenceClientApi) constructor.newInstance(new Object[]{context, config});
            SinkLog.i(TAG, "loadConferenceClient time:" + (System.currentTimeMillis() - currentTime));
            SinkLog.i(TAG, IMPL_CLASS_NAME + " initializ success");
        } catch (Exception e) {
            // Any Exception leaves client null, so init logs and stops. Errors such as
            // NoClassDefFoundError are not caught here and propagate.
            SinkLog.w(TAG, e);
        }
        return client;
    }

    @Override
    public void reportStatus(OutParameters parameters) {
        if (impl != null) {
            impl.reportStatus(parameters);
        }
    }

    @Override
    public void reportMessage(OutParameters outParameters) {
        if (impl != null) {
            impl.reportMessage(outParameters);
        }
    }

    @Override
    public void setMode(int mode) {
        if (impl != null) {
            impl.setMode(mode);
        }
    }

    @Override
    public void release() {
        SinkLog.i(TAG, "release");
        if (impl != null) {
            // impl is not cleared after release, so later calls still reach the same instance.
            impl.release();
        }
    }

}
