/*
 * Stand-in for the WebRTC library (org.webrtc), see PeerConnection.java: a screen capturer over a media projection grant; it makes no frames. The vendor adds display flags.
 */
package org.webrtc;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;

public class ScreenCapturerAndroid implements VideoCapturer {
    private static int displayFlags;
    private final Intent mediaProjectionPermissionResultData;
    private final MediaProjection.Callback mediaProjectionCallback;
    private boolean capturing;

    public ScreenCapturerAndroid(Intent mediaProjectionPermissionResultData, MediaProjection.Callback mediaProjectionCallback) {
        this.mediaProjectionPermissionResultData = mediaProjectionPermissionResultData;
        this.mediaProjectionCallback = mediaProjectionCallback;
    }

    /** Flags of the virtual display, as DisplayManager takes them (16 AUTO_MIRROR | 2 PRESENTATION). */
    public static synchronized void setDisplayFlags(int flags) {
        displayFlags = flags;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver) {
    }

    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        capturing = true;
    }

    @Override
    public synchronized void stopCapture() {
        capturing = false;
    }

    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isScreencast() {
        return true;
    }
}
