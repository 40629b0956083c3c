/*
 * Stand-in for the WebRTC library (org.webrtc), see PeerConnection.java: a Camera2 capturer; it makes no frames. The vendor adds the camera id and the flash mode.
 */
package org.webrtc;

import android.content.Context;

public class Camera2Capturer implements CameraVideoCapturer {
    private String cameraName;
    private int flashMode;

    public Camera2Capturer(Context context, String cameraName) {
        this.cameraName = cameraName;
    }

    public synchronized String getCameraId() {
        return cameraName;
    }

    /** A CaptureRequest.FLASH_MODE_ value for the running capture session. */
    public synchronized void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
    }

    @Override
    public void switchCamera(CameraSwitchHandler switchEventsHandler) {
        switchCamera(switchEventsHandler, cameraName);
    }

    @Override
    public void switchCamera(CameraSwitchHandler switchEventsHandler, String cameraName) {
        synchronized (this) {
            this.cameraName = cameraName;
        }
        if (switchEventsHandler != null) {
            switchEventsHandler.onCameraSwitchDone(false);
        }
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver) {
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
    }

    @Override
    public void stopCapture() {
    }

    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isScreencast() {
        return false;
    }
}
