/*
 * Serializable control message: msgtype holds the command type, with optional input data in in;
 * out and sendType are left unset by these constructors.
 */
package com.hpplay.common2.palycontrol;

import java.io.Serializable;

public class DongleDevice implements Serializable {

    public int msgtype;
    
    public String[] out;
    public String[] in;

    public int sendType;

    public DongleDevice(int type) {
        this.msgtype = type;
    }

    public DongleDevice(int type, String[] data) {
        this.msgtype = type;
        this.in = data;
    }

}
