/*
 * Lazily created process-wide singleton that turns WebRtcSessionImpl change notifications into
 * typed SessionStateListener callbacks. Its constructor subscribes to the session. Each
 * notification reads the current SessionState and calls the matching method on every registered
 * listener. isActive and isConnected ask the session directly rather than keeping cached state.
 */
package com.taldevo.webphone.session;

import com.taldevo.log.Logger;
import com.taldevo.webphone.session.SessionConnection.SessionConnectionListener;
import com.taldevo.webphone.webrtc.WebRtcSessionManager.SessionState;

import java.util.ArrayList;

public class SessionStateManagerImpl implements SessionStateManager {
    private static final String TAG = SessionStateListener.class.getSimpleName();
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public static volatile SessionStateManagerImpl instance = null;
    private WebRtcSessionImpl session = null;
    private SessionConnectionListener sessionCallback;
    private ArrayList<SessionStateListener> listeners;

    /**
     * WebRtcSessionImpl creates a Handler on the current thread, so the first getInstance call
     * must come from a thread with a looper.
     */
    private SessionStateManagerImpl() {
        sessionCallback = () -> this.onSessionUpdated();
        session = new WebRtcSessionImpl();
        listeners = new ArrayList<>();
        session.startListening(sessionCallback);
    }

    public static SessionStateManagerImpl getInstance() {
        if (instance == null) {
            synchronized (SessionStateManagerImpl.class) {
                if (instance == null) {
                    instance = new SessionStateManagerImpl();
                }
            }
        }
        return instance;
    }

    private void onSessionUpdated() {
        dispatchState(session.getState());
    }

    @Override
    public boolean isActive() {
        return session.isActive();
    }

    @Override
    public void addListener(SessionStateListener sessionStateListener) {
        // A listener added twice is notified once, and one removeListener call removes it.
        if (!listeners.contains(sessionStateListener)) {
            listeners.add(sessionStateListener);
        }
    }

    @Override
    public void removeListener(SessionStateListener sessionStateListener) {
        listeners.remove(sessionStateListener);
    }

    @Override
    public void disconnect() {
        session.disconnect();
    }

    /**
     * A null state, reported while no RTC service is bound, and an empty listener list both return
     * without calling anyone.
     */
    public void dispatchState(SessionState state) {
        Logger.info(TAG, "session state change, state: " + state);
        if (listeners != null && !listeners.isEmpty()) {
            if (state != null) {
                switch (state) {
                    case CONNECTING:
                        for (SessionStateListener listener : listeners) {
                            listener.onConnecting();
                        }
                        return;
                    case CONNECTED:
                        for (SessionStateListener listener2 : listeners) {
                            // The flag passed is isActive, which WebRtcSessionImpl sets to true
                            // only when the RTC session reports relay.
                            listener2.onConnected(session.isActive());
                        }
                        return;

                    case DISCONNECTING:
                        for (SessionStateListener listener4 : listeners) {
                            listener4.onDisconnecting();
                        }
                        return;
                    case DISCONNECTED:
                        for (SessionStateListener listener5 : listeners) {
                            listener5.onDisconnected();
                        }
                        return;
                }
            }

        }
    }

    @Override
    public boolean isConnected() {
        // A missing service yields a null state, which counts as not connected.
        return session.getState() == SessionState.CONNECTED;
    }
}
