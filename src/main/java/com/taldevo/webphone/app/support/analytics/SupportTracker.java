package com.taldevo.webphone.app.support.analytics;

/**
 * What the user does during a support call.
 */
public interface SupportTracker {
    void trackMirroringStarted();

    void trackMirroringStopped();

    void trackMirroringFailed();

    void trackVideoHidden();

    void trackCallStopped();

    void trackCameraSwitched();

    void trackLocalAudio(boolean enabled);

    void trackRemoteAudio(boolean enabled);

    void trackLocalVideo(boolean enabled);
}
