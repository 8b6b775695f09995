package cn.braletor.terminalsdk.bean;

import java.util.List;

/**
 * Stand-in for the licence provider SDK's licence result: code, message, level and the channel
 * codes and versions it applies to.
 */
public class AmsAuthResultBean {
    private int code;
    private String message;
    private int level;
    private List<String> version;
    private List<String> channelCode;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<String> getVersion() {
        return version;
    }

    public void setVersion(List<String> version) {
        this.version = version;
    }

    public List<String> getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(List<String> channelCode) {
        this.channelCode = channelCode;
    }
}
