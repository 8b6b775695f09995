/*
 * Runs a TCP control server that reads length-prefixed frames from each accepted client, turns
 * each frame into a DongleDevice and hands it to the registered ControlListener. It also builds
 * outgoing frames from a DongleDevice and writes them to a socket. Each frame has a 4-byte
 * big-endian length that counts the whole frame, then a 1-byte type, then a payload whose layout
 * depends on the type. startControl accepts connections and passes each one to receiveData, which
 * submits a read loop to AsyncManager that calls parseData once per frame. The single instance and
 * its listener are shared by every connection, so setControlListener should be called before
 * clients connect, or their frames are decoded but not delivered.
 */
package com.hpplay.common2.palycontrol;

import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.common2.utils.LeLog;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class PlayControl {
    private final static String TAG = "PlayControl";
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static PlayControl sInstance;
    private ServerSocket mServerSocket;
    /**
     * Receives every decoded message from every connection; while it is null, parseData still
     * decodes and consumes frames but dispatches nothing.
     */
    private ControlListener mControlListener = null;

    /**
     * The unsynchronized null check keeps the common path lock-free, and creatInstance checks
     * again under the class lock so only one instance is built.
     */
    public static PlayControl getInstance() {
        if (sInstance == null) {
            creatInstance();
        }
        return sInstance;
    }

    private synchronized static void creatInstance() {
        if (sInstance == null) {
            sInstance = new PlayControl();
        }
    }

    public void setControlListener(ControlListener listener) {
        mControlListener = listener;
    }

    /**
     * Blocks the calling thread for as long as the server runs, because accept is called in an
     * endless loop. Any exception, such as the port being in use or the server socket failing, is
     * logged and ends the method, and no further connections are accepted.
     */
    public void startControl(int controlport) {
        try {
            mServerSocket = new ServerSocket(controlport);
            LeLog.i(TAG, "ServerSocket create... ");
            while (true) {
                Socket socket = mServerSocket.accept();
                LeLog.i(TAG, "mServerSocket accept... ");
                // Each accepted socket is handed to AsyncManager straight away, so this loop can
                // return to accept the next client.
                receiveData(socket);
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    final void sendProgressData(Socket socket) {
        AsyncManager.getInstance().exeRunnable(new Runnable() {
            @Override
            public void run() {
                // never returns and does no work
                while (true) {
                }
            }
        }, null);
    }

    private void receiveData(final Socket socket) {
        AsyncManager.getInstance().exeRunnable(new Runnable() {
            @Override
            public void run() {
                // The loop stops once parseData closes the socket, which it does on a zero length
                // or on any exception.
                while (socket != null && (socket.isConnected()) && (!socket.isClosed())) {
                    parseData(socket);
                    sendProgressData(socket);

                }
            }
        }, null);
    }

    /**
     * Reads exactly one frame from the socket and dispatches it. A fresh DataInputStream is
     * wrapped around the same socket stream on every call, so each call continues where the
     * previous frame ended.
     */
    final void parseData(Socket socket) {
        try {
            DataInputStream input = new DataInputStream(socket.getInputStream());
            DongleDevice device;
            byte[] len = new byte[4];
            input.read(len);
            // The length counts the 4 length bytes, the type byte and the payload, so a frame with
            // no payload has length 5.
            int length = byteArrayToInt(len);

            LeLog.i(TAG, "len: " + length);
            // A zero length is treated as the client ending the session: the stream and socket are
            // closed, which ends the loop in receiveData.
            if (length == 0) {
                input.close();
                socket.close();
                LeLog.i(TAG, "socket close... ");
                return;
            }
            byte[] datas = new byte[1];
            byte msgtype;
            input.read(datas);
            msgtype = datas[0];
            LeLog.i(TAG, "msgtype: " + msgtype);
            switch (msgtype) {
                // These types carry no payload; only the type is passed on.
                case 1:
                case 2:
                case 4:
                case 5:
                case 6:
                case 7:
                case 35:
                case 36:
                case 37:
                    device = new DongleDevice(msgtype);
                    if (mControlListener != null) {
                        mControlListener.execuAction(device);
                    }
                    break;
                // Here the declared length decides how far to read: length 9 gives a 4-byte
                // payload, which is read whole. Length 12 gives 7 bytes, of which the first 4 are
                // decoded and the other 3 skipped, so the next frame starts in the right place.
                case 3:
                case 27:
                    // value spans the rest of the frame after length and type
                    int payloadLength = length - 5;
                    // A length below 5 cannot hold even the header, so the frame is rejected; the
                    // catch below then closes the socket.
                    if (payloadLength < 0) {
                        throw new IOException("invalid frame length: " + length);
                    }
                    datas = new byte[Math.min(payloadLength, 4)];
                    input.read(datas);
                    if (payloadLength > datas.length) {
                        input.skipBytes(payloadLength - datas.length);
                    }
                    int value1 = byteArrayToInt(datas);
                    LeLog.i(TAG, "value1: " + value1);
                    device = new DongleDevice(msgtype, new String[]{value1 + ""});
                    if (mControlListener != null) {
                        mControlListener.execuAction(device);
                    }

                    break;
                // These types always read a fixed 4-byte big-endian int, whatever the declared
                // length.
                case 8:
                case 9:
                case 10:
                    datas = new byte[4];
                    input.read(datas);
                    value1 = byteArrayToInt(datas);
                    LeLog.i(TAG, "value1: " + value1);
                    device = new DongleDevice(msgtype, new String[]{value1 + ""});
                    if (mControlListener != null) {
                        mControlListener.execuAction(device);
                    }
                    break;
                // A single signed byte payload, so 0xFF arrives as -1 and the range is -128 to
                // 127.
                case 11:
                case 13:
                case 15:
                case 18:
                case 21:
                case 29:
                    datas = new byte[1];
                    input.read(datas);
                    int in = datas[0];
                    LeLog.i(TAG, "value1: " + in);
                    device = new DongleDevice(msgtype, new String[]{"" + in});
                    if (mControlListener != null) {
                        mControlListener.execuAction(device);
                    }
                    break;
                // These are requests that expect a reply. getSendType maps each one to its reply
                // type, for example 12 to 68. device.in is read only after execuAction returns, so
                // the log shows what the listener left there, for example {"1","2"} is logged as
                // "1,2,".
                case 12:
                case 14:
                case 16:
                case 17:
                case 19:
                case 20:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 28:
                case 30:
                case 32:
                case 33:
                case 34:
                case 39:
                    device = new DongleDevice(msgtype);
                    device.sendType = getSendType(msgtype);
                    LeLog.i(TAG, "send msgtype: " + msgtype);
                    if (mControlListener != null) {
                        mControlListener.execuAction(device);
                        StringBuilder sb = new StringBuilder();
                        if (device.in.length != 0) {
                            for (int i = 0; i < device.in.length; i++) {
                                sb.append(device.in[i]).append(",");
                            }
                            LeLog.i(TAG, "send result: " + sb.toString());
                        }
                    }
                    break;
                // Four signed single bytes in fixed order, taken as type, width, height and
                // bitrate, and passed on as four strings.
                case 31:
                    datas = new byte[1];
                    input.read(datas);
                    int type = datas[0];
                    LeLog.i(TAG, "value1: " + type);
                    input.read(datas);
                    int typeWidth = datas[0];
                    LeLog.i(TAG, "value2: " + typeWidth);
                    input.read(datas);
                    int typeHeight = datas[0];
                    LeLog.i(TAG, "value3: " + typeHeight);
                    input.read(datas);
                    int typeBitrate = datas[0];
                    LeLog.i(TAG, "value4: " + typeBitrate);
                    device = new DongleDevice(msgtype,
                            new String[]{type + "", typeWidth + "", typeHeight + "", typeBitrate + ""});
                    if (mControlListener != null) {
                        mControlListener.execuAction(device);
                    }
                    break;
                // Unknown types are ignored, and nothing after the type byte is consumed.
                default:
                    break;
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Builds the frame with jointSendData and writes it only when the socket reports connected and
     * a frame was produced. A failed write is logged, but the built frame is still returned. Only
     * an exception outside the write makes the result null.
     */
    public byte[] sendData(Socket socket, DongleDevice dongleDevice) {
        LeLog.i(TAG, "sendData ");
        byte[] data = null;
        try {
            data = jointSendData(dongleDevice);
            if (socket != null && socket.isConnected()) {
                try {
                    OutputStream out = socket.getOutputStream();
                    if (out != null && data != null) {
                        out.write(data);
                        out.flush();
                    }
                } catch (IOException e) {
                    LeLog.w(TAG, e);
                }
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
            data = null;
        }
        return data;
    }

    /**
     * Maps a request type to the reply type used by jointSendData: 12 through 34 map in order to
     * 68 through 83, and 39 maps to 85. Any other input gives 0, which jointSendData does not
     * handle, so it would return null.
     */
    private int getSendType(int type) {
        int sendType = 0x00;
        switch (type) {
            case 12:
                sendType = 68;
                break;
            case 14:
                sendType = 69;
                break;
            case 16:
                sendType = 70;
                break;
            case 17:
                sendType = 71;
                break;
            case 19:
                sendType = 72;
                break;
            case 20:
                sendType = 73;
                break;
            case 22:
                sendType = 74;
                break;
            case 23:
                sendType = 75;
                break;
            case 24:
                sendType = 76;
                break;
            case 25:
                sendType = 77;
                break;
            case 26:
                sendType = 78;
                break;
            case 28:
                sendType = 79;
                break;
            case 30:
                sendType = 80;
                break;
            case 32:
                sendType = 81;
                break;
            case 33:
                sendType = 82;
                break;
            case 34:
                sendType = 83;
                break;
            case 39:
                sendType = 85;
                break;
        }
        return sendType;

    }

    /**
     * Decodes indices 0 to 3 as a big-endian int, so the array must hold at least four bytes. For
     * example {0, 0, 1, 2} gives 1 << 8 | 2 = 258, and {0xFF, 0xFF, 0xFF, 0xFF} gives -1.
     */
    public static int byteArrayToInt(byte[] arr) {
        return arr[3] & 0xff | (arr[2] & 0xff) << 8 | (arr[1] & 0xff) << 16 | (arr[0] & 0xff) << 24;
    }

    /**
     * Picks a payload layout from sendType and returns the complete frame. It returns null for an
     * unlisted type, for a null in[0] (which is checked before length in the cases that check
     * both), or when a write throws, since writeBytes is only set after every write succeeds.
     */
    public byte[] jointSendData(DongleDevice dongleDevice) {
        byte[] writeBytes = null;
        LeLog.i(TAG, "jointSendData... ");
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        // frame: 4-byte length, 1-byte send type, then payload
        switch (dongleDevice.sendType) {
            // Header-only reply: length 5 followed by the type byte, 5 bytes in total.
            case 64:
            case 65:
            case 66:
            case 67:
                try {
                    dos.writeInt(5);
                    dos.write(dongleDevice.sendType);
                    writeBytes = bos.toByteArray();
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            // The declared length 6 allows exactly one payload byte. For in[0] = "7" the frame is
            // 00 00 00 06, the type byte, then the one byte of "7".
            case 68:
            case 69:
            case 70:
            case 72:
            case 73:
            case 74:
            case 75:
            case 77:
            case 80:
            case 84:
                try {
                    if (dongleDevice.in[0] != null) {
                        dos.writeInt(6);
                        dos.write((byte) dongleDevice.sendType);
                        dos.write(dongleDevice.in[0].getBytes());
                        writeBytes = bos.toByteArray();
                        LeLog.i(TAG, "jointSendData...data length =  " + writeBytes.length);
                    }
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }

                break;
            // The length is the UTF-8 byte count of in[0] plus 5. For "abc" that is 8, giving an
            // 8-byte frame.
            case 71:
            case 79:
            case 83:
                try {
                    if (dongleDevice.in[0] != null) {
                        dos.writeInt(dongleDevice.in[0].getBytes("UTF8").length + 5);
                        dos.write((byte) dongleDevice.sendType);
                        dos.write(dongleDevice.in[0].getBytes());
                        writeBytes = bos.toByteArray();
                        LeLog.i(TAG, "jointSendData...data length =  " + writeBytes.length);
                    }
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }

                break;
            // The fixed length 9 leaves 4 payload bytes, filled by in[0] followed by in[1], for
            // example two 2-character strings.
            case 76:
                try {
                    if (dongleDevice.in[0] != null && dongleDevice.in.length >= 1) {
                        dos.writeInt(9);
                        dos.write((byte) dongleDevice.sendType);
                        dos.write(dongleDevice.in[0].getBytes());
                        dos.write(dongleDevice.in[1].getBytes());
                        writeBytes = bos.toByteArray();
                        LeLog.i(TAG, "jointSendData...data length =  " + writeBytes.length);
                    }
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }

                break;
            // The fixed length 8 leaves 3 payload bytes, one for each of in[0], in[1] and in[2].
            case 78:
                try {
                    if (dongleDevice.in[0] != null && dongleDevice.in.length >= 3) {
                        dos.writeInt(8);
                        dos.write((byte) dongleDevice.sendType);
                        dos.write(dongleDevice.in[0].getBytes());
                        dos.write(dongleDevice.in[1].getBytes());
                        dos.write(dongleDevice.in[2].getBytes());
                        writeBytes = bos.toByteArray();
                        LeLog.i(TAG, "jointSendData...data length =  " + writeBytes.length);
                    }
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }

                break;
            // The fixed length 9 leaves 4 payload bytes, one for each of in[0] to in[3].
            case 81:
                try {
                    if (dongleDevice.in[0] != null && dongleDevice.in.length >= 4) {
                        dos.writeInt(9);
                        dos.write((byte) dongleDevice.sendType);
                        dos.write(dongleDevice.in[0].getBytes());
                        dos.write(dongleDevice.in[1].getBytes());
                        dos.write(dongleDevice.in[2].getBytes());
                        dos.write(dongleDevice.in[3].getBytes());
                        writeBytes = bos.toByteArray();
                        LeLog.i(TAG, "jointSendData...data length =  " + writeBytes.length);
                    }

                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }

                break;
            // Two passes: the first sums the UTF-8 sizes of all values for the length field and
            // stores each size in strLen. The second writes each value preceded by its size as a
            // single byte.
            case 82: {
                try {
                    if (dongleDevice.in[0] != null && dongleDevice.in.length >= 8) {
                        int strLen[] = new int[8];
                        int totalLen = 0;
                        for (int i = 0; i < dongleDevice.in.length; i++) {
                            byte[] wordarray = dongleDevice.in[i].getBytes("UTF8");
                            strLen[i] = wordarray.length;
                            totalLen = totalLen + wordarray.length;
                        }
                        // The length is the sum of the value sizes plus 5; the per-value size
                        // bytes written below are not added to it.
                        dos.writeInt(totalLen + 5);
                        dos.write((byte) dongleDevice.sendType);
                        // each value is prefixed by its own byte length
                        for (int j = 0; j < dongleDevice.in.length; j++) {
                            dos.writeByte(strLen[j]);
                            dos.write(dongleDevice.in[j].getBytes());
                        }
                        writeBytes = bos.toByteArray();
                        LeLog.i(TAG, "jointSendData...data length =  " + writeBytes.length);
                    }
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }

            }
            break;
            // Same two-pass layout as type 82. For in = {"1","22","3","4"}, totalLen is 5, so the
            // header is 10, followed by the type and then 1 "1", 2 "22", 1 "3", 1 "4".
            case 85:
                try {
                    if (dongleDevice.in[0] != null && dongleDevice.in.length >= 4) {
                        int strLen[] = new int[4];
                        int totalLen = 0;
                        for (int i = 0; i < dongleDevice.in.length; i++) {
                            byte[] wordarray = dongleDevice.in[i].getBytes("UTF8");
                            strLen[i] = wordarray.length;
                            totalLen = totalLen + wordarray.length;
                        }
                        dos.writeInt(totalLen + 5);
                        dos.write((byte) dongleDevice.sendType);
                        for (int j = 0; j < dongleDevice.in.length; j++) {
                            dos.writeByte(strLen[j]);
                            dos.write(dongleDevice.in[j].getBytes());
                        }
                        writeBytes = bos.toByteArray();
                    }
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            default:
                break;
        }

        return writeBytes;
    }


}
