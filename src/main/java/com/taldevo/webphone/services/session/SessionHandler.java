package com.taldevo.webphone.services.session;

/**
 * Lifecycle of one session service; start takes the listener whose onStarted it calls once the service has started.
 */
public interface SessionHandler {
    void start(SessionListener sessionListener);

    void stop();

    public interface SessionListener {
        void onStarted();
    }
}
