/*
 * Contract shared by ConferenceClient and the class it loads by reflection, since createImpl casts
 * the new instance to this type. It declares lifecycle calls (init, release), HTTP request
 * handling, command input and several report methods that take OutParameters. It also holds
 * integer constants for states, modes and codes, which this interface neither checks nor
 * interprets.
 */
package com.hpplay.sdk.sink.conference;

import android.media.projection.MediaProjection;

import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;
import com.hpplay.sdk.sink.pass.bean.ConferenceServiceInfo;
import com.hpplay.sdk.sink.protocol.OutParameters;

public interface ConferenceClientApi {
    int STATE_ZERO = 0;
    int STATE_ONE = 1;

    int MODE_ZERO = 0;
    int MODE_ONE = 1;

    int CODE_101 = 101;
    int CODE_102 = 102;
    int CODE_110 = 110;
    int CODE_111 = 111;
    int CODE_112 = 112;
    int CODE_113 = 113;
    int CODE_114 = 114;
    int CODE_199 = 199;

    int CODE_200 = 200;

    void updateServiceInfo(String clientId, ConferenceServiceInfo serviceInfo);

    String getClientId();

    void setMediaProjection(MediaProjection mediaProjection);

    /**
     * ConferenceClient calls this on the loaded implementation right after constructing it.
     */
    void init();

    Response handleHttpSession(IHTTPSession session);

    void handleCommand(String parameters);

    void reportParameters(OutParameters outParameters);

    /**
     * code is a plain int with no range check here; the CODE_ constants above are the named
     * values.
     */
    void reportParametersWithCode(OutParameters outParameters, int code);

    void reportMessage(OutParameters outParameters);

    void reportStatus(OutParameters outParameters);

    void setMode(int mode);

    void release();
}
