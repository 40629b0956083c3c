/*
 * Stand-in for the WebRTC library (org.webrtc), see PeerConnection.java: the receiver of a transceiver; no remote media arrives, so it has no track.
 */
package org.webrtc;

public class RtpReceiver {
    public MediaStreamTrack track() {
        return null;
    }
}
