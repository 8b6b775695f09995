/*
 * Turns control messages that arrive as DongleDevice objects into calls on the current session's
 * player and volume controllers. execuAction switches on msgtype. Some types map straight to
 * start, pause or stop. The seek, volume and rate types parse an integer from the first element of
 * the in array and apply it only when it is zero or more. Both controllers are fetched from the
 * shared ServerBusiness session on every call, and the method returns null on every path.
 */
package com.hpplay.sdk.sink.service;

import com.hpplay.common2.palycontrol.ControlListener;
import com.hpplay.common2.palycontrol.DongleDevice;
import com.hpplay.sdk.sink.middleware.playercontrol.PlayerActiveControl;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.VolumeControl;

class DongleControlListener implements ControlListener {
    /**
     * Gives each message access to the session whose controllers it drives.
     */
    final ServerBusiness business;

    DongleControlListener(ServerBusiness serverBusiness) {
        business = serverBusiness;
    }

    /**
     * Handles one message. A null or empty in array leaves the parsed value at -1, which is logged
     * and skipped. For example, msgtype 9 with in = {"1500"} calls seekTo(1500), while in = {}
     * only logs an error.
     */
    @Override
    public DongleDevice execuAction(DongleDevice dongle) {
        int value;
        SinkLog.i("ServerBusiness", "mControlListener DongleDevice.msgtype = " + dongle.msgtype);
        PlayerActiveControl control = business.session.getPlayerActiveControl();
        VolumeControl volume = business.session.getVolumeControl();
        switch (dongle.msgtype) {
            case 4:
            case 6:
                control.start();
                break;
            case 5:
                control.pause();
                break;
            case 7:
                control.stop();
                break;
            case 8:
            case 9:
            case 10:
                // -1 means "no argument", so a missing value and a parsed negative value both take
                // the error branch. Integer.parseInt throws NumberFormatException on non-numeric
                // text, and this method does not catch it.
                value = -1;
                if (dongle.in != null && dongle.in.length > 0) {
                    String playValue = dongle.in[0];
                    value = Integer.parseInt(playValue);
                }
                if (value < 0) {
                    SinkLog.e("ServerBusiness", "mControlListener seekto value error! seekto = " + value);
                } else {
                    control.seekTo(value);
                }
                break;
            case 13:
                int volumeInt = -1;
                if (dongle.in != null && dongle.in.length > 0) {
                    String volumeValue = dongle.in[0];
                    volumeInt = Integer.parseInt(volumeValue);
                }
                if (volumeInt < 0) {
                    SinkLog.e("ServerBusiness", "mControlListener volume value error! volume = " + volumeInt);
                } else {
                    // The level is stored in VolumeControl first, and only then is the player told
                    // to refresh its volume.
                    volume.setVolume(volumeInt);
                    control.updateVolume();
                }
                break;
            case 18:
                int playRate = -1;
                if (dongle.in != null && dongle.in.length > 0) {
                    String playRateValue = dongle.in[0];
                    playRate = Integer.parseInt(playRateValue);
                }
                if (playRate < 0) {
                    SinkLog.e("ServerBusiness", "mControlListener playRate value error! playRate = " + playRate);
                } else {
                    control.setRate(playRate);
                }
                break;
            case 26:
                // known message type, nothing to do
                break;
            default:
                SinkLog.i("ServerBusiness", "mControlListener error msgtype! msgtype = " + dongle.msgtype);
                break;
        }
        // No branch produces a reply object.
        return null;
    }
}
