/*
 * Stand-in for the WebRTC library (org.webrtc.audio), see org/webrtc/PeerConnection.java: the
 * module that would run the microphone and the speaker.
 */
package org.webrtc.audio;

public interface AudioDeviceModule {
    void release();
}
