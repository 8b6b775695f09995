/*
 * Builds a pin code offline from the device IPv4 address and the port: "8", then num / quotient in
 * three digits, num % quotient in two, the random quotient, and last the port minus 52244.
 * decodePinCode reverses this and only logs the result.
 */
package com.hpplay.sdk.sink.pincode;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.common2.utils.DeviceUtil;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class LocalCodeCreator extends BasePinCodeCreator {
    private final static String TAG = "LocalCodeCreator";

    private final static int BASE_PORT = 52244;

    @Override
    public void createPinCode(Context context, int port) {
        String ip = DeviceUtil.getIPAddress(context);
        if (TextUtils.isEmpty(ip)) {
            SinkLog.w(TAG, "createPinCode should never be here");
            if (listener != null) {
                // Retry flag 2 stops PinCodeCreator from falling back again, so this error goes
                // straight to the session callback.
                listener.onError(-1, -1, 2);
            }
            return;
        }
        SinkLog.i(TAG, "createPinCode ip: " + ip + " port: " + port);
        // Assumes a dotted address with at least four numeric parts; num packs the third and
        // fourth octets into 0..65535.
        String ss[] = ip.split("\\.");
        int nums[] = new int[ss.length];
        for (int i = 0; i < ss.length; i++) {
            nums[i] = Integer.valueOf("" + ss[i]);
        }
        int num = nums[2] * 256 + nums[3];
        // quotient falls in 66..98, so for num up to 65535 the results stay within their fields:
        // at most 992 for %03d and at most 97 for %02d.
        int quotient = (int) (Math.random() * 33) + 66;
        int remainder = num / quotient;
        int divisor = num % quotient;
// 拼接数字
        StringBuilder sb = new StringBuilder();
        sb.append("8");
        sb.append(String.format("%03d", remainder));
        sb.append(String.format("%02d", divisor));
        sb.append(quotient);
        sb.append((port - BASE_PORT));
        String pinCode = sb.toString();
        if (listener != null) {
            listener.onSuccess(pinCode, 2);
        }
    }

    /**
     * Example: address x.x.1.23 gives num 279. With quotient 70 and port 52244 the code is
     * 800369700. Decoding gives 3 * 70 + 69 = 279, which is octets 1 and 23, and port 0 + 52244.
     */
    public static void decodePinCode(String pinCode) {
        if (TextUtils.isEmpty(pinCode)) {
            SinkLog.i(TAG, "decodePinCode null");
            return;
        }
        int quotient = Integer.valueOf(pinCode.substring(1, 4));
        int divisor = Integer.valueOf(pinCode.substring(4, 6));
        int remainder = Integer.valueOf(pinCode.substring(6, 8));
        int port = Integer.valueOf(pinCode.substring(8, pinCode.length())) + BASE_PORT;
        int num = quotient * remainder + divisor;
        int p3 = num / 256;
        int p4 = num % 256;
        SinkLog.i(TAG, "decodePinCode num: " + num + " quotient: " + quotient + " remainder: " + divisor + " divisor: " + remainder);
        SinkLog.i(TAG, "decodePinCode ip : *.*." + p3 + "." + p4 + ":" + port);
    }

    @Override
    public void release() {
        // do no thing;

    }
}
