/*
 * Stand-in for the WebRTC library (org.webrtc), see PeerConnection.java: the library's log, written to the Android log from the chosen severity up.
 */
package org.webrtc;

import android.util.Log;

public class Logging {
    public enum Severity { LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }

    private static Severity severity = Severity.LS_NONE;

    public static synchronized void enableLogToDebugOutput(Severity loggableSeverity) {
        severity = loggableSeverity;
    }

    public static void d(String tag, String message) {
        if (severity.ordinal() <= Severity.LS_INFO.ordinal()) {
            Log.d(tag, message);
        }
    }
}
