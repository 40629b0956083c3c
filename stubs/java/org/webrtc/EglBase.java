/*
 * Stand-in for the WebRTC library (org.webrtc), see PeerConnection.java: an EGL context (no GL here).
 */
package org.webrtc;

public class EglBase {
    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void releaseSurface() {
    }

    public void release() {
    }
}
