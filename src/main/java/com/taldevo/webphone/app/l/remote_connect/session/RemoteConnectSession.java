/*
 * Exposes the remote-connect WebRTC session through the WebRtcSession interface. Every call looks
 * up RemoteConnectSessionService's binder in LocalServiceManager, so queries return null or false
 * while that service is not registered. startListening stores one listener and subscribes to the
 * session manager's state and relay events and to service registration; stopListening undoes all
 * three. Attaching, detaching and every notification are posted to one Handler, so the listener is
 * set and called on that handler's thread. Each state change, relay change, and each registration
 * or removal of the binder leads to one onConnectionChanged call.
 */
package com.taldevo.webphone.app.l.remote_connect.session;

import android.os.Handler;

import com.taldevo.servicemanager.LocalServiceManager;
import com.taldevo.webphone.session.SessionConnection;
import com.taldevo.webphone.session.WebRtcSession;
import com.taldevo.webphone.webrtc.WebRtcSessionManager;

public class RemoteConnectSession implements WebRtcSession {
    /**
     * Set by attachCallback and cleared by detachCallback; notifications are dropped while it is
     * null.
     */
    private SessionConnection.SessionConnectionListener callback;
    private WebRtcSessionManager.RelayListener connectionListener;
    /**
     * Created with no looper argument, so it uses the looper of the thread that constructs this
     * object, and all listener work runs there.
     */
    private Handler handler;
    private LocalServiceManager.ServiceListener serviceListener;
    private WebRtcSessionManager.StateListener stateListener;

    public RemoteConnectSession() {
        // Listener instances are built once so the same objects can later be passed to the
        // matching remove calls.
        stateListener = (sessionState -> this.onStateChanged(sessionState));
        connectionListener = (value -> this.onConnectionChanged(value));
        serviceListener = new LocalServiceManager.ServiceListener() {
            private void handleServiceAdded(Class<?> cls) {
                // registerListeners does nothing while the binder is absent, so this is where
                // listeners get attached when the service appears after startListening.
                if (cls == RemoteConnectSessionService.LocalBinder.class) {
                    RemoteConnectSession.this.registerListeners();
                    RemoteConnectSession.this.notifyCallback();
                }
            }

            private void handleServiceRemoved(Class<?> cls) {
                // On removal only a notification is sent; no listeners are removed from the
                // departing session manager.
                if (cls == RemoteConnectSessionService.LocalBinder.class) {
                    RemoteConnectSession.this.notifyCallback();
                }
            }

            @Override
            public void onServiceAdded(Class<?> cls) {
                // handler is read when the event arrives, not when this listener is built, so
                // assigning it after this object still works.
                handler.post(() -> this.handleServiceAdded(cls));
            }

            @Override
            public void onServiceRemoved(Class<?> cls) {
                handler.post(() -> this.handleServiceRemoved(cls));
            }
        };
        handler = new Handler();
    }

    private RemoteConnectSessionService.LocalBinder getSessionService() {
        return LocalServiceManager.getInstance().getService(RemoteConnectSessionService.LocalBinder.class);
    }

    /**
     * State and relay events only post a notification; the listener reads the new values back
     * through the getters.
     */
    private void onStateChanged(WebRtcSessionManager.SessionState sessionState) {
        handler.post(() -> this.notifyCallback());
    }

    private void onConnectionChanged(boolean value) {
        handler.post(() -> this.notifyCallback());
    }

    /**
     * Runs on the handler thread. Registers with the current session manager if the binder already
     * exists; otherwise registration waits for handleServiceAdded.
     */
    private void attachCallback(SessionConnection.SessionConnectionListener sessionConnectionListener) {
        this.callback = sessionConnectionListener;
        registerListeners();
        LocalServiceManager.getInstance().addListener(this.serviceListener);
    }

    /**
     * The listener is cleared first, so notifications already posted to the handler find null and
     * are dropped.
     */
    private void detachCallback() {
        this.callback = null;
        unregisterListeners();
        LocalServiceManager.getInstance().removeListener(this.serviceListener);
    }

    private void notifyCallback() {
        // Read into a local so the null check and the call use the same reference.
        SessionConnection.SessionConnectionListener sessionConnectionListener = this.callback;
        if (sessionConnectionListener != null) {
            sessionConnectionListener.onConnectionChanged();
        }
    }

    private void registerListeners() {
        RemoteConnectSessionService.LocalBinder sessionService = getSessionService();
        if (sessionService != null) {
            sessionService.getWebRtcService().addStateListener(this.stateListener);
            sessionService.getWebRtcService().addRelayListener(this.connectionListener);
        }
    }

    private void unregisterListeners() {
        RemoteConnectSessionService.LocalBinder sessionService = getSessionService();
        if (sessionService != null) {
            sessionService.getWebRtcService().removeStateListener(this.stateListener);
            sessionService.getWebRtcService().removeRelayListener(this.connectionListener);
        }
    }

    @Override
    public boolean isActive() {
        RemoteConnectSessionService.LocalBinder sessionService = getSessionService();
        // True only when the binder is registered and the session manager reports a relay
        // connection.
        return sessionService != null && sessionService.getWebRtcService().isRelay();
    }

    /**
     * getDeviceName, getDeviceId and getSessionId return the manager's connection details, type
     * and id, each null without the binder.
     */
    @Override
    public String getDeviceName() {
        RemoteConnectSessionService.LocalBinder sessionService = getSessionService();
        if (sessionService != null) {
            return sessionService.getWebRtcService().getConnectionDetails();
        }
        return null;
    }

    @Override
    public String getDeviceId() {
        RemoteConnectSessionService.LocalBinder sessionService = getSessionService();
        if (sessionService != null) {
            return sessionService.getWebRtcService().getConnectionType();
        }
        return null;
    }

    @Override
    public String getSessionId() {
        RemoteConnectSessionService.LocalBinder sessionService = getSessionService();
        if (sessionService != null) {
            return sessionService.getWebRtcService().getConnectionId();
        }
        return null;
    }

    @Override
    public WebRtcSessionManager.SessionState getState() {
        RemoteConnectSessionService.LocalBinder sessionService = getSessionService();
        if (sessionService != null) {
            return sessionService.getWebRtcService().getState();
        }
        return null;
    }

    @Override
    public <T> T getService(Class<T> cls) {
        RemoteConnectSessionService.LocalBinder sessionService = getSessionService();
        // Services are handed out only while the WebRTC session is CONNECTED; this is the only
        // getter that also checks the manager itself for null.
        if (sessionService == null || sessionService.getWebRtcService() == null || sessionService.getWebRtcService().getState() != WebRtcSessionManager.SessionState.CONNECTED) {
            return null;
        }
        return sessionService.getSessionService().getService(cls);
    }

    @Override
    public void stopListening() {
        // Posted like startListening, so a start followed by a stop from the same thread runs in
        // that order.
        handler.post(() -> this.detachCallback());
    }

    @Override
    public void disconnect() {
        // Ends the session while keeping the pairing.
        disconnectAndUnpair(false);
    }

    @Override
    public void startListening(SessionConnection.SessionConnectionListener sessionConnectionListener) {
        handler.post(() -> this.attachCallback(sessionConnectionListener));
    }

    @Override
    public void disconnectAndUnpair(boolean unpair) {
        // Does nothing when the service binder is not registered.
        RemoteConnectSessionService.LocalBinder sessionService = getSessionService();
        if (sessionService != null) {
            sessionService.getWebRtcService().stopSessionAndUnpair(unpair);
        }
    }
}
