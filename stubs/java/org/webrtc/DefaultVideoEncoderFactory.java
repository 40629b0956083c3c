/*
 * Stand-in for the WebRTC library (org.webrtc), see PeerConnection.java: hardware encoders first; the vendor's five-argument form.
 */
package org.webrtc;

public class DefaultVideoEncoderFactory implements VideoEncoderFactory {
    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder,
                                      boolean enableH264HighProfile, boolean enableScreencastEncoder, boolean enableFallback) {
    }
}
