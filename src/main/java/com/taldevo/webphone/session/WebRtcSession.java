/*
 * Facade over the current WebRTC session: identifiers, state, per-session services, disconnection,
 * and start/stop of change notifications.
 */
package com.taldevo.webphone.session;

import com.taldevo.webphone.webrtc.WebRtcSessionManager;

public interface WebRtcSession {

    String getDeviceId();

    String getDeviceName();

    String getSessionId();

    <T> T getService(Class<T> serviceClass);

    WebRtcSessionManager.SessionState getState();

    boolean isActive();

    void disconnect();

    void disconnectAndUnpair(boolean unpair);

    void startListening(SessionConnection.SessionConnectionListener sessionConnectionListener);

    void stopListening();
}
