package com.taldevo.webphone.webrtc.apprtc;

import android.os.ParcelFileDescriptor;

import com.taldevo.log.Logger;

import java.io.File;
import java.io.IOException;

import org.webrtc.PeerConnection;

/**
 * Writes a peer connection's RTC event log to a file, up to a size cap, from start until stop.
 */
public class RtcEventLog {
    private static final String TAG = "RtcEventLog";
    private static final int OUTPUT_FILE_MAX_BYTES = 10_000_000;
    private final PeerConnection peerConnection;
    private boolean started;

    public RtcEventLog(PeerConnection peerConnection) {
        this.peerConnection = peerConnection;
    }

    public void start(final File outputFile) {
        if (started) {
            Logger.e(TAG, "RtcEventLog has already started.");
            return;
        }
        try {
            ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(outputFile,
                    ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE
                            | ParcelFileDescriptor.MODE_TRUNCATE);
            // The log owns the descriptor from here on.
            started = peerConnection.startRtcEventLog(fileDescriptor.detachFd(), OUTPUT_FILE_MAX_BYTES);
        } catch (IOException e) {
            Logger.e(TAG, "Failed to create a new file", e);
            return;
        }
        Logger.i(TAG, "RtcEventLog started: " + started + ", " + outputFile);
    }

    public void stop() {
        if (!started) {
            return;
        }
        peerConnection.stopRtcEventLog();
        started = false;
        Logger.i(TAG, "RtcEventLog stopped.");
    }
}
