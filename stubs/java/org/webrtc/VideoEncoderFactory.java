/*
 * Stand-in for the WebRTC library (org.webrtc), see PeerConnection.java: a source of video encoders (none encode).
 */
package org.webrtc;

public interface VideoEncoderFactory {
}
