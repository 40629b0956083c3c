/*
 * Stand-in for the WebRTC library (org.webrtc), see PeerConnection.java: a sender's encodings and their bitrate caps.
 */
package org.webrtc;

import java.util.List;

public class RtpParameters {
    public static class Encoding {
        public Integer maxBitrateBps;
    }

    public final List<Encoding> encodings;

    RtpParameters(List<Encoding> encodings) {
        this.encodings = encodings;
    }
}
