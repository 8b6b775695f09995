package com.hpplay.sdk.sink.pass.bean;

/**
 * Multi-mirror state sent to a conference sender (manifestType 9); the conference plug-in fills it.
 */
public class ConferenceMultiMirrorStateBean {
}
