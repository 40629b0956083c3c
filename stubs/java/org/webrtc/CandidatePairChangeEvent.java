/*
 * Stand-in for the WebRTC library (org.webrtc), see PeerConnection.java: the candidate pair that a connection selected.
 */
package org.webrtc;

public final class CandidatePairChangeEvent {
    public final IceCandidate local;
    public final IceCandidate remote;
    public final int lastDataReceivedMs;
    public final String reason;

    CandidatePairChangeEvent(IceCandidate local, IceCandidate remote, int lastDataReceivedMs, String reason) {
        this.local = local;
        this.remote = remote;
        this.lastDataReceivedMs = lastDataReceivedMs;
        this.reason = reason;
    }

    @Override
    public String toString() {
        return reason + ": " + local + " <-> " + remote;
    }
}
