/*
 * Stand-in for the WebRTC library (org.webrtc), see PeerConnection.java: the vendor's hook that sets the playout delay that encoded frames ask of the receiver.
 */
package org.webrtc;

public class HardwareVideoEncoder {
    private static int minPlayoutDelayMs = -1;
    private static int maxPlayoutDelayMs = -1;

    public static synchronized void setPlayoutDelay(int minDelayMs, int maxDelayMs) {
        minPlayoutDelayMs = minDelayMs;
        maxPlayoutDelayMs = maxDelayMs;
    }
}
