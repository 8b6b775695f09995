/*
 * Mutable holder for the values the conference implementation is constructed with. Each setter
 * returns the same instance, so ConferenceClient.init can fill it in one chained expression. The
 * callback can only be set through the constructor. Any value left unset keeps its Java default:
 * null for name, 0 for the ports and 0L for iv.
 */
package com.hpplay.sdk.sink.conference;

public class ConferenceConfig {
    /**
     * Has no setter, so it is fixed for the life of the config.
     */
    private IConferenceCallback callback;
    private String name;
    private int raopPort;
    private int agentPort;
    private int lelinkPort;
    private int airPlayPort;
    private int mirrorPort;
    private int remotePort;
    /**
     * Holds the long returned by Preference.getIv when ConferenceClient builds the config.
     */
    private long iv;

    public ConferenceConfig(IConferenceCallback callback) {
        this.callback = callback;
    }

    public IConferenceCallback getCallback() {
        return callback;
    }

    public String getName() {
        return name;
    }

    public ConferenceConfig setName(String name) {
        this.name = name;
        return this;
    }

    public int getRaopPort() {
        return raopPort;
    }

    /**
     * Like the other setters it returns this rather than a copy, so every call in a chain writes
     * to one object.
     */
    public ConferenceConfig setRaopPort(int raopPort) {
        this.raopPort = raopPort;
        return this;
    }

    public int getAgentPort() {
        return agentPort;
    }

    public ConferenceConfig setAgentPort(int agentPort) {
        this.agentPort = agentPort;
        return this;
    }

    public int getLelinkPort() {
        return lelinkPort;
    }

    public ConferenceConfig setLelinkPort(int lelinkPort) {
        this.lelinkPort = lelinkPort;
        return this;
    }

    public int getAirPlayPort() {
        return airPlayPort;
    }

    public ConferenceConfig setAirPlayPort(int airPlayPort) {
        this.airPlayPort = airPlayPort;
        return this;
    }

    public int getMirrorPort() {
        return mirrorPort;
    }

    public ConferenceConfig setMirrorPort(int mirrorPort) {
        this.mirrorPort = mirrorPort;
        return this;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public ConferenceConfig setRemotePort(int remotePort) {
        this.remotePort = remotePort;
        return this;
    }

    public long getIv() {
        return iv;
    }

    public ConferenceConfig setIv(long iv) {
        this.iv = iv;
        return this;
    }
}
