package com.taldevo.webphone.services.session;

/**
 * Lifecycle of one session service; start takes the listener whose onStopped it may call.
 */
public interface SessionHandler {
    void start(SessionListener sessionListener);

    void stop();

    public interface SessionListener {
        void onStopped();
    }
}
