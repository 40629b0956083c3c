/*
 * Wraps the RTC session held by the LocalBinder local service, looking the binder up on every
 * call, so getters return null or false while it is absent. While a listener is attached, it
 * subscribes to the RTC session's state and relay events and to local service add/remove events.
 * Each of these posts onConnectionChanged to the Handler's thread. If the binder appears after
 * attaching, the RTC callbacks are registered then, so an early attach still gets notifications.
 */
package com.taldevo.webphone.session;

import android.os.Handler;

import com.taldevo.servicemanager.LocalServiceManager;
import com.taldevo.servicemanager.LocalServiceManager.ServiceListener;
import com.taldevo.webphone.session.SessionConnection.SessionConnectionListener;
import com.taldevo.webphone.webrtc.WebRTCSessionService.LocalBinder;
import com.taldevo.webphone.webrtc.WebRtcSessionManager.RelayListener;
import com.taldevo.webphone.webrtc.WebRtcSessionManager.SessionState;
import com.taldevo.webphone.webrtc.WebRtcSessionManager.StateListener;

public class WebRtcSessionImpl implements WebRtcSession {
    private Handler handler;
    /**
     * Kept as fields so that add and remove receive the same instances; a fresh lambda on removal
     * would not match the registered one.
     */
    private RelayListener onRelayChangedCallback = isRelay -> this.handleRelayChange(isRelay);
    private StateListener onStateChangedCallback = state -> this.handleStateChange(state);
    private ServiceListener serviceListener;
    private SessionConnectionListener stateListener;

    public WebRtcSessionImpl() {
        serviceListener = new ServiceListener() {
            // A newly added binder holds a session without these callbacks, so they are registered
            // before the listener is notified.
            private void onServiceStarted(Class<?> svcClass) {
                if (svcClass == LocalBinder.class) {
                    WebRtcSessionImpl.this.registerCallbacks();
                    WebRtcSessionImpl.this.notifyListener();
                }
            }

            // Only notifies; nothing is unregistered here.
            private void onServiceStopped(Class<?> svcClass) {
                if (svcClass == LocalBinder.class) {
                    WebRtcSessionImpl.this.notifyListener();
                }
            }

            @Override
            public void onServiceAdded(Class<?> svcClass) {
                WebRtcSessionImpl.this.handler.post(() -> {
                    onServiceStarted(svcClass);
                });
            }

            @Override
            public void onServiceRemoved(Class<?> svcClass) {
                WebRtcSessionImpl.this.handler.post(() -> {
                    onServiceStopped(svcClass);
                });
            }
        };
        // Binds to the constructing thread's looper; every posted attach, detach and notification
        // runs there.
        this.handler = new Handler();
    }

    private LocalBinder getService() {
        return LocalServiceManager.getInstance().getService(LocalBinder.class);
    }

    /**
     * The new state is not passed on, because listeners re-read it through getState; posting runs
     * the notification on the handler thread whichever thread raised the event.
     */
    private void handleStateChange(SessionState newState) {
        handler.post(() -> notifyListener());
    }

    private void handleRelayChange(boolean isRelay) {
        handler.post(() -> notifyListener());
    }

    /**
     * Registers RTC callbacks now if the binder already exists, and also watches for it to appear
     * later.
     */
    private void attachListener(SessionConnectionListener listener) {
        this.stateListener = listener;
        registerCallbacks();
        LocalServiceManager.getInstance().addListener(this.serviceListener);
    }

    /**
     * Unregistering reaches only the currently bound session; if no binder is present, no RTC
     * callbacks are removed.
     */
    private void detachListener() {
        this.stateListener = null;
        unregisterCallbacks();
        LocalServiceManager.getInstance().removeListener(this.serviceListener);
    }

    /**
     * Reads the field once, so the null check and the call use the same value.
     */
    private void notifyListener() {
        SessionConnectionListener sessionConnectionListener = this.stateListener;
        if (sessionConnectionListener != null) {
            sessionConnectionListener.onConnectionChanged();
        }
    }

    private void registerCallbacks() {
        LocalBinder service = getService();
        if (service != null) {
            service.getRtcSession().addStateListener(this.onStateChangedCallback);
            service.getRtcSession().addRelayListener(this.onRelayChangedCallback);
        }
    }

    private void unregisterCallbacks() {
        LocalBinder service = getService();
        if (service != null) {
            service.getRtcSession().removeStateListener(this.onStateChangedCallback);
            service.getRtcSession().removeRelayListener(this.onRelayChangedCallback);
        }
    }

    @Override
    public boolean isActive() {
        LocalBinder service = getService();
        // True only when the binder exists and its RTC session reports relay.
        return service != null && service.getRtcSession().isRelay();
    }

    @Override
    public String getDeviceName() {
        LocalBinder service = getService();
        if (service != null) {
            return service.getRtcSession().getConnectionDetails();
        }
        return null;
    }

    @Override
    public String getDeviceId() {
        LocalBinder service = getService();
        if (service != null) {
            return service.getRtcSession().getConnectionType();
        }
        return null;
    }

    @Override
    public void stopListening() {
        this.handler.post(() -> {
            detachListener();
        });
    }

    @Override
    public void disconnect() {
        // Ends the session without unpairing.
        disconnectAndUnpair(false);
    }

    @Override
    public void startListening(SessionConnectionListener callback) {
        this.handler.post(() -> {
            attachListener(callback);
        });
    }

    @Override
    public void disconnectAndUnpair(boolean unpair) {
        LocalBinder service = getService();
        if (service != null) {
            service.getRtcSession().stopSessionAndUnpair(unpair);
        }
    }

    @Override
    public String getSessionId() {
        LocalBinder service = getService();
        if (service != null) {
            return service.getRtcSession().getConnectionId();
        }
        return null;
    }

    @Override
    public SessionState getState() {
        LocalBinder service = getService();
        if (service != null) {
            return service.getRtcSession().getState();
        }
        return null;
    }

    /**
     * Per-session services are handed out only while connected; a missing binder, a missing RTC
     * session or any other state returns null.
     */
    @Override
    public <T> T getService(Class<T> clazz) {
        LocalBinder service = getService();
        if (service == null || service.getRtcSession() == null || service.getRtcSession().getState() != SessionState.CONNECTED) {
            return null;
        }
        return service.getSessionManager().getService(clazz);
    }

}
