package cn.braletor.terminalsdk.bean;

/**
 * Stand-in for the licence provider SDK's description of the video being played.
 */
public class PlayerClientBean {
    private String vname;

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }
}
