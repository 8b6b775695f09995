/*
 * Declares IP configuration as getter/setter pairs for address, gateway, netmask, two DNS servers,
 * proxy host, port and enabled flag, plus a mode string. The constructor and every method throw
 * RuntimeException, so no value is ever stored or returned.
 */
package com.ralsadex.net.ipconfig;

public class IpSettings {

    /**
     * MODE_DHCP and MODE_MANUAL are the only mode constants declared, but setMode takes any
     * String, so nothing here limits the mode to these two.
     */
    public static final String MODE_DHCP = "dhcp";
    public static final String MODE_MANUAL = "manual";

    public IpSettings() { throw new RuntimeException("stub"); }


    public String getIpAddress() { throw new RuntimeException("stub"); }


    public void setIpAddress(String value) { throw new RuntimeException("stub"); }


    public String getGateway() { throw new RuntimeException("stub"); }


    public void setGateway(String value) { throw new RuntimeException("stub"); }


    public String getNetmask() { throw new RuntimeException("stub"); }


    public void setNetmask(String value) { throw new RuntimeException("stub"); }


    public String getDns1() { throw new RuntimeException("stub"); }


    public void setDns1(String value) { throw new RuntimeException("stub"); }


    public String getDns2() { throw new RuntimeException("stub"); }


    public void setDns2(String value) { throw new RuntimeException("stub"); }


    public String getProxyHost() { throw new RuntimeException("stub"); }


    public void setProxyHost(String value) { throw new RuntimeException("stub"); }


    public String getProxyPort() { throw new RuntimeException("stub"); }

    /**
     * The proxy port is handled as a String throughout, so this check takes the same String form
     * that getProxyPort and setProxyPort use.
     */
    public boolean isValidPort(String port) { throw new RuntimeException("stub"); }


    public void setProxyPort(String value) { throw new RuntimeException("stub"); }


    public boolean isProxyEnabled() { throw new RuntimeException("stub"); }


    public void setProxyEnabled(boolean value) { throw new RuntimeException("stub"); }


    public String getMode() { throw new RuntimeException("stub"); }


    public void setMode(String mode) { throw new RuntimeException("stub"); }


    /**
     * The proxy user and password have getters but no setters in this class.
     */
    public String getProxyUser() { throw new RuntimeException("stub"); }


    public String getProxyPassword() { throw new RuntimeException("stub"); }


}
