/*
 * Stand-in for the WebRTC library (org.webrtc), see PeerConnection.java: a source of video decoders (none decode).
 */
package org.webrtc;

public interface VideoDecoderFactory {
}
