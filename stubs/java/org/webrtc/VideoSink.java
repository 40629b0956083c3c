/*
 * Stand-in for the WebRTC library (org.webrtc), see PeerConnection.java: what renders frames (none come).
 */
package org.webrtc;

public interface VideoSink {
}
