/*
 * Declares an input-device wrapper whose static methods read an int by status name, set an int and
 * send a string command; all bodies throw RuntimeException.
 */
package com.ralsadex.os.system;

import android.content.Context;

public class InputDevice {

    public InputDevice(Context context) { throw new RuntimeException("stub"); }

    public static int getValue(String status) { throw new RuntimeException("stub"); }

    public static void setValue(int value) { throw new RuntimeException("stub"); }

    public static void sendCommand(String command) { throw new RuntimeException("stub"); }
}
