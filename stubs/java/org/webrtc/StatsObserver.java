/*
 * Stand-in for the WebRTC library (org.webrtc), see PeerConnection.java: receives the legacy statistics.
 */
package org.webrtc;

public interface StatsObserver {
    void onComplete(StatsReport[] reports);
}
