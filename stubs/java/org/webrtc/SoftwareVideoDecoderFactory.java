/*
 * Stand-in for the WebRTC library (org.webrtc), see PeerConnection.java: software decoders.
 */
package org.webrtc;

public class SoftwareVideoDecoderFactory implements VideoDecoderFactory {
}
