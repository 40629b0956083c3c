/*
 * Stand-in for the WebRTC library (org.webrtc), see PeerConnection.java: the texture a capturer would draw into.
 */
package org.webrtc;

public class SurfaceTextureHelper {
    private final String threadName;

    private SurfaceTextureHelper(String threadName) {
        this.threadName = threadName;
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }

    /** The vendor's form: a screencast helper that paces frames at fps. */
    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext, boolean alignTimestamps, int fps) {
        return new SurfaceTextureHelper(threadName);
    }

    public void dispose() {
    }
}
