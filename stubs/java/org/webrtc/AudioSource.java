/*
 * Stand-in for the WebRTC library (org.webrtc), see PeerConnection.java: an audio source (no microphone).
 */
package org.webrtc;

public class AudioSource {
    AudioSource() {
    }

    public void dispose() {
    }
}
