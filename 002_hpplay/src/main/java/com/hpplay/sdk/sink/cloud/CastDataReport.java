/*
 * Turns playback lifecycle events into SinkDataReport calls, splitting each one by cast type: 1
 * goes to the push reports and 2 to the mirror reports. Every method does nothing for a null
 * argument. Every method except reportPhotoEnd ignores other cast types. Video mirror success and
 * end are also passed to the session's conference controller when one exists. The methods are
 * static and keep no state beyond the log tag.
 */
package com.hpplay.sdk.sink.cloud;

import com.hpplay.common2.utils.LeLog;
import com.hpplay.sdk.sink.conference.ConferenceClientApi;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class CastDataReport {
    private static final String logTag = "CastDataReport";

    /**
     * Reports that a cast was received, as a push receive or a mirror receive event; the log shows
     * the MIME type.
     */
    public static void reportCastReceiver(OutParameters out) {
        if (out != null) {
            if (out.castType == 1) {
                SinkLog.i(logTag, "reportCastReceiver url " + out.mimeType);
                SinkDataReport.getInstance().onPushReceive(out);
            } else if (out.castType == 2) {
                SinkLog.i(logTag, "reportCastReceiver mirror " + out.mimeType);
                SinkDataReport.getInstance().onMirrorReceive(out);
            }
        }
    }

    /**
     * Photos carry no resolution. The push report gets an empty size string, and the mirror report
     * gets a mirror mode of -1 instead of the stored preference.
     */
    public static void reportPhotoSuccess(OutParameters out) {
        if (out != null) {
            if (out.castType == 1) {
                LeLog.i(logTag, "reportPhotoSuccess url " + out.mimeType);
                SinkDataReport.getInstance().onPushSuccess(out, "");
            } else if (out.castType == 2) {
                LeLog.i(logTag, "reportPhotoSuccess mirror " + out.mimeType);
                SinkDataReport.getInstance().onMirrorSuccess(out, -1, "");
            }
        }
    }


    /**
     * Photo failures carry the fixed error code string "203006" with an empty detail in both
     * branches.
     */
    public static void reportPhotoFailed(OutParameters out) {
        if (out != null) {
            if (out.castType == 1) {
                LeLog.i(logTag, "reportPhotoFailed url " + out.mimeType);
                SinkDataReport.getInstance().onPushError(out, "203006", "");
            } else if (out.castType == 2) {
                LeLog.i(logTag, "reportPhotoFailed mirror " + out.mimeType);
                SinkDataReport.getInstance().onMirrorError(out, -1, "203006", "");
            }
        }
    }

    /**
     * Unlike the other methods, any cast type other than 1, including 0 or unknown values, is
     * reported as a mirror end. Received bytes and time are reported as -1 in both branches.
     */
    public static void reportPhotoEnd(OutParameters out) {
        if (out != null) {
            int protocol = out.protocol;
            if (out.castType == 1) {
                LeLog.i(logTag, "reportPhotoEnd url " + out.mimeType);
                SinkDataReport.getInstance().onPushEnd(out, -1L, -1L, protocol);
            } else {
                LeLog.i(logTag, "reportPhotoEnd mirror " + out.mimeType);
                SinkDataReport.getInstance().onMirrorEnd(out, -1, -1, -1L, -1L, protocol);
            }
        }
    }


    /**
     * Audio mirror success reads the mirror mode from Preference and sends an empty size string.
     */
    public static void reportAudioSuccess(OutParameters out) {
        if (out != null) {
            if (out.castType == 1) {
                LeLog.i(logTag, "reportAudioSuccess url " + out.mimeType);
                SinkDataReport.getInstance().onPushSuccess(out, "");
            } else if (out.castType == 2) {
                LeLog.i(logTag, "reportAudioSuccess mirror " + out.mimeType);
                SinkDataReport.getInstance().onMirrorSuccess(out, Preference.getInstance().getMirrorMode(), "");
            }
        }
    }

    /**
     * The argument order here is error then errorCode, the reverse of reportVideoFailed. errorCode
     * is converted to a string, so 500 becomes "500".
     */
    public static void reportAudioFailed(OutParameters out, String error, int errorCode) {
        if (out != null) {
            if (out.castType == 1) {
                LeLog.i(logTag, "reportAudioFailed url " + out.mimeType);
                SinkDataReport.getInstance().onPushError(out, error, errorCode + "");
            } else if (out.castType == 2) {
                LeLog.i(logTag, "reportAudioFailed mirror " + out.mimeType);
                SinkDataReport.getInstance().onMirrorError(out, Preference.getInstance().getMirrorMode(), error, errorCode + "");
            }
        }
    }

    /**
     * The push end reports 0 bytes and 0 time. The mirror end reports -1 for width, height, bytes
     * and time.
     */
    public static void reportAudioEnd(OutParameters out) {
        if (out != null) {
            int protocol = out.protocol;
            if (out.castType == 1) {
                LeLog.i(logTag, "reportAudioEnd url " + out.mimeType);
                SinkDataReport.getInstance().onPushEnd(out, 0L, 0L, protocol);
            } else if (out.castType == 2) {
                LeLog.i(logTag, "reportAudioEnd mirror " + out.mimeType);
                SinkDataReport.getInstance().onMirrorEnd(out, -1, -1, -1L, -1L, protocol);
            }
        }
    }

    /**
     * The size is sent as "width*height", so 1920 and 1080 give "1920*1080". For mirrors, the same
     * event also goes to the conference controller's reportStatus.
     */
    public static void reportVideoSuccess(OutParameters out, int width, int height) {
        if (out != null) {
            if (out.castType == 1) {
                LeLog.i(logTag, "reportVideoSuccess url " + out.mimeType);
                SinkDataReport.getInstance().onPushSuccess(out, width + "*" + height);
            } else if (out.castType == 2) {
                LeLog.i(logTag, "reportVideoSuccess mirror " + out.mimeType);
                SinkDataReport.getInstance().onMirrorSuccess(out, Preference.getInstance().getMirrorMode(), width + "*" + height);
                ConferenceClientApi conferenceController = Session.getInstance().getConferenceController();
                if (conferenceController != null) {
                    conferenceController.reportStatus(out);
                }
            }
        }
    }

    /**
     * Same mapping as reportAudioFailed, but errorCode comes before error in the parameters.
     */
    public static void reportVideoFailed(OutParameters out, int errorCode, String error) {
        if (out != null) {
            if (out.castType == 1) {
                LeLog.i(logTag, "reportVideoFailed url " + out.mimeType);
                SinkDataReport.getInstance().onPushError(out, error, errorCode + "");
            } else if (out.castType == 2) {
                LeLog.i(logTag, "reportVideoFailed mirror " + out.mimeType);
                SinkDataReport.getInstance().onMirrorError(out, Preference.getInstance().getMirrorMode(), error, errorCode + "");
            }
        }
    }

    /**
     * Received bytes and time are passed through unchanged. Width and height are used only for the
     * mirror end, which also calls the conference controller's reportMessage.
     */
    public static void reportVideoEnd(OutParameters out, int width, int height, long rxBytes, long rxTime) {
        if (out != null) {
            int protocol = out.protocol;
            if (out.castType == 1) {
                LeLog.i(logTag, "reportVideoEnd url " + out.mimeType);
                SinkDataReport.getInstance().onPushEnd(out, rxBytes, rxTime, protocol);
            } else if (out.castType == 2) {
                LeLog.i(logTag, "reportVideoEnd mirror " + out.mimeType);
                SinkDataReport.getInstance().onMirrorEnd(out, width, height, rxBytes, rxTime, protocol);
                ConferenceClientApi conferenceController = Session.getInstance().getConferenceController();
                if (conferenceController != null) {
                    conferenceController.reportMessage(out);
                }
            }
        }
    }

}
