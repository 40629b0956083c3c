/*
 * Creates the screen-share video source. The source is a ScreenCapturerAndroid built from the
 * screen-capture permission Intent, with display flags set once when the class loads. It also
 * supplies a fixed 1280x720 capture format at 30 fps.
 */
package com.taldevo.webphone.webrtc.controller;

import android.content.Intent;
import android.media.projection.MediaProjection;

import com.taldevo.webphone.webrtc.apprtc.PeerConnectionClient;

import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.VideoCapturer;

public class ScreenCapturerFactory {
    static {
        ScreenCapturerAndroid.setDisplayFlags(18);
    }

    public PeerConnectionClient.VideoCaptureFormat createCaptureFormat(boolean isFacingFront) {
        // Fixed capture format, independent of the requested camera facing.
        return new PeerConnectionClient.VideoCaptureFormat(1280, 720, 30);
    }

    public VideoCapturer createScreenCapturer(Intent permissionIntent) {
        // The projection stop callback has an empty body, so a stopped projection is not reported
        // back through this factory.
        return new ScreenCapturerAndroid(permissionIntent, new MediaProjection.Callback() {
            @Override
            public void onStop() {

            }
        });
    }
}
