/*
 * Stand-in for the WebRTC library (org.webrtc), see PeerConnection.java: what a renderer tells about the frames it draws.
 */
package org.webrtc;

public class RendererCommon {
    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }
}
