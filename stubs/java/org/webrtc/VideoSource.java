/*
 * Stand-in for the WebRTC library (org.webrtc), see PeerConnection.java: a video source: the format it adapts to; no frames.
 */
package org.webrtc;

public class VideoSource {
    private final CapturerObserver capturerObserver = new CapturerObserver() {
    };
    private int width;
    private int height;
    private int fps;

    VideoSource() {
    }

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }

    public synchronized void adaptOutputFormat(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
    }

    public void dispose() {
    }
}
