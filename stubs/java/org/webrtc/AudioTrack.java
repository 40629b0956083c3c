/*
 * Stand-in for the WebRTC library (org.webrtc), see PeerConnection.java: an audio track (no media).
 */
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id, "audio");
    }
}
