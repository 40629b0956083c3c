/*
 * Stand-in for the WebRTC library (org.webrtc), see PeerConnection.java: the sender of one local track.
 */
package org.webrtc;

import java.util.Collections;

public class RtpSender {
    private final String id;
    private final RtpParameters parameters;
    private MediaStreamTrack track;

    RtpSender(MediaStreamTrack track) {
        this.id = track.id();
        this.track = track;
        this.parameters = new RtpParameters(track.kind().equals("video")
                ? Collections.singletonList(new RtpParameters.Encoding()) : Collections.emptyList());
    }

    public String id() {
        return id;
    }

    public synchronized MediaStreamTrack track() {
        return track;
    }

    public synchronized boolean setTrack(MediaStreamTrack track, boolean takeOwnership) {
        this.track = track;
        return true;
    }

    public RtpParameters getParameters() {
        return parameters;
    }

    public boolean setParameters(RtpParameters parameters) {
        return parameters == this.parameters;
    }
}
