/*
 * Stand-in for the WebRTC library (org.webrtc), see PeerConnection.java: a sender and a receiver under one media section (mid).
 */
package org.webrtc;

public class RtpTransceiver {
    final String kind;
    final RtpSender sender;
    final String streamId;
    final RtpReceiver receiver = new RtpReceiver();
    String mid;

    RtpTransceiver(String kind, RtpSender sender, String streamId) {
        this.kind = kind;
        this.sender = sender;
        this.streamId = streamId;
    }

    public RtpReceiver getReceiver() {
        return receiver;
    }
}
