/*
 * Stand-in for the WebRTC library (org.webrtc), see PeerConnection.java: hardware decoders first.
 */
package org.webrtc;

public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
    }
}
