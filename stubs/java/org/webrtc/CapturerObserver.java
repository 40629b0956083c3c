/*
 * Stand-in for the WebRTC library (org.webrtc), see PeerConnection.java: where a capturer would hand its frames.
 */
package org.webrtc;

public interface CapturerObserver {
}
