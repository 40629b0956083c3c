/*
 * Stand-in for the WebRTC library (org.webrtc), see PeerConnection.java: software encoders.
 */
package org.webrtc;

public class SoftwareVideoEncoderFactory implements VideoEncoderFactory {
}
