/*
 * Tracks whether this device is still paired and broadcasts that status to PairingListener
 * objects. A lazily created singleton subscribes to a WebRtcSessionImpl when it is constructed. A
 * CONNECTED session with an id stores that id as the client id and reports true. A DISCONNECTED
 * session reruns verifyPairing, which asks the signal API either whether the device is verified
 * (multi-account) or whether the stored client id is among the trusted clients, and clears local
 * pairing data on a negative answer. The listener list is created on the first addListener, and
 * notifications run over a copy of it.
 */
package com.taldevo.webphone.services.pairing;

import android.content.Context;
import android.text.TextUtils;

import com.taldevo.log.Logger;
import com.taldevo.signal.SignalException;
import com.taldevo.signal.model.QueryTrustedClientsResponse;
import com.taldevo.signal.model.TrustedClientStatus;
import com.taldevo.signal.model.VerifyDeviceResponse;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.WebPhoneApplication;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory;
import com.taldevo.webphone.reporting.ReportingHelper;
import com.taldevo.webphone.session.SessionConnection;
import com.taldevo.webphone.session.WebRtcSessionImpl;
import com.taldevo.webphone.setup.SetupCallback;
import com.taldevo.webphone.setup.SignalApiCalls;
import com.taldevo.webphone.webrtc.WebRtcSessionManager;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class PairingManagerImpl implements PairingManager {
    private static final String TAG;
    /**
     * Volatile so that double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile PairingManagerImpl instance = null;
    /**
     * Captures this and is registered with the session from the constructor through
     * listenToSession.
     */
    private SessionConnection.SessionConnectionListener connectionListener = () -> handleConnectionChanged();
    /**
     * While true, verifyPairing does nothing at all. It goes back to false only after a successful
     * trusted-clients match, or through setFirstPair.
     */
    private boolean firstPair;
    /**
     * Null until the first addListener. notifyListeners and removeListener treat null as having no
     * listeners.
     */
    private Vector<PairingManager.PairingListener> listeners;
    private final PairingState pairingState = new PairingState();
    /**
     * Field initializers run before the constructor body, so the session already exists when
     * listenToSession subscribes to it.
     */
    private WebRtcSessionImpl session = new WebRtcSessionImpl();

    static {
        TAG = "e";
    }

    private PairingManagerImpl() {
        listenToSession();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static PairingManagerImpl getInstance() {
        if (instance == null) {
            synchronized (PairingManagerImpl.class) {
                if (instance == null) {
                    instance = new PairingManagerImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Nothing happens without an application context. A CONNECTED session with a null id sends no
     * notification, and states other than CONNECTED and DISCONNECTED are ignored.
     */
    private void handleConnectionChanged() {
        if (WebPhoneApplication.Companion.getInstance().getApplicationContext() != null) {
            if (this.session.getState() == WebRtcSessionManager.SessionState.CONNECTED) {
                Logger.log(TAG, "mSessionLifeCycle connected listener id " + this.session.getSessionId());
                if (this.session.getSessionId() != null) {
                    this.pairingState.setClientId(this.session.getSessionId());
                    notifyListeners(true);
                }
            } else if (this.session.getState() == WebRtcSessionManager.SessionState.DISCONNECTED) {
                // A disconnect does not report unpaired by itself; the server check decides.
                verifyPairing();
            }
        }
    }

    private void listenToSession() {
        this.session.startListening(this.connectionListener);
    }

    @Override
    public void setFirstPair(boolean isFirstPair) {
        this.firstPair = isFirstPair;
    }

    @Override
    public void verifyPairing() {
        final Context context = WebPhoneApplication.Companion.getInstance().getApplicationContext();
        // Skipped entirely while firstPair is set, so listeners hear nothing.
        if (!this.firstPair) {
            if (this.pairingState.isPaired()) {
                // Multi-account devices are verified directly; otherwise the stored client must be among the trusted clients.
                if (FeatureFlagsFactory.create(context).isMultiAccountEnabled()) {
                    SignalApiCalls.fetchDeviceInfo(context, new SetupCallback<VerifyDeviceResponse>() {
                        @Override
                        public void onSuccess(VerifyDeviceResponse verifyDeviceResponse, int status, Map<String, List<String>> map) {
                            // A null response produces no notification and leaves the stored state
                            // unchanged.
                            if (verifyDeviceResponse != null) {
                                // Unverified: clears the client id, both push tokens, the device
                                // name and the reporting actions before reporting false.
                                if (!verifyDeviceResponse.isVerified()) {
                                    PairingManagerImpl.this.pairingState.setClientId(null);
                                    AppPreferences.setFcmToken(context, null);
                                    AppPreferences.setPushyToken(context, null);
                                    AppPreferences.setDeviceName(context, null);
                                    ReportingHelper.ReportingActions.clearAll(context);
                                    PairingManagerImpl.this.notifyListeners(false);
                                    return;
                                }
                                PairingManagerImpl.this.notifyListeners(true);
                            }
                        }

                        // Failures are only logged, so listeners are not told and the stored
                        // client id is kept.
                        @Override
                        public void onFailure(SignalException e, int status, Map<String, List<String>> map) {
                            Logger.log(PairingManagerImpl.TAG, "failed to verify device " + e.getMessage());
                        }
                    });
                } else {
                    SignalApiCalls.fetchProfile(context, new SetupCallback<QueryTrustedClientsResponse>() {
                        @Override
                        public void onSuccess(QueryTrustedClientsResponse result, int status, Map<String, List<String>> map) {
                            // A null result or a null list does nothing. An empty list means
                            // unpaired.
                            if (result != null && result.getTrustedClients() != null) {
                                if (result.getTrustedClients().isEmpty()) {
                                    PairingManagerImpl.this.pairingState.setClientId(null);
                                    PairingManagerImpl.this.notifyListeners(false);
                                    return;
                                }
                                String clientId = PairingManagerImpl.this.pairingState.getClientId();
                                boolean paired = false;
                                Iterator<TrustedClientStatus> it = result.getTrustedClients().iterator();
                                while (it.hasNext()) {
                                    TrustedClientStatus tc = it.next();
                                    // Blank ids are skipped. A null stored id matches nothing. For
                                    // example, stored "a" against ["", "b", "a"] skips "", misses
                                    // "b" and matches "a", so the device is paired.
                                    if (!TextUtils.isEmpty(tc.getClientId()) && tc.getClientId().equals(clientId)) {
                                        paired = true;
                                        break;
                                    }
                                }
                                if (!paired) {
                                    PairingManagerImpl.this.pairingState.setClientId(null);
                                    PairingManagerImpl.this.notifyListeners(false);
                                    return;
                                }
                                PairingManagerImpl.this.notifyListeners(true);
                                // Clears firstPair only after a confirmed match, so later
                                // verifyPairing calls run again.
                                PairingManagerImpl.this.firstPair = false;
                            }
                        }

                        @Override
                        public void onFailure(SignalException e, int status, Map<String, List<String>> map) {
                            Logger.log(PairingManagerImpl.TAG, "failed to query trusted clients " + e.getMessage());
                        }
                    });
                }
            } else {
                // Locally unpaired: reports false with no network call.
                notifyListeners(false);
            }
        }
    }

    @Override
    public void notifyListeners(boolean isPaired) {
        if (this.listeners == null) {
            Logger.log(TAG, "updateListeners canceled");
            return;
        }
        Logger.log(TAG, "updateListeners isPaired: " + isPaired);
        // Iterates over a copy, so a listener can add or remove listeners during its callback
        // without breaking the fail-fast Vector iterator.
        Iterator it = new Vector(this.listeners).iterator();
        while (it.hasNext()) {
            ((PairingManager.PairingListener) it.next()).onPairingChanged(isPaired);
        }
    }

    @Override
    public void removeListener(PairingManager.PairingListener pairingStateListener) {
        if (this.listeners != null) {
            Logger.log(TAG, "removeListener " + pairingStateListener);
            // Removing a listener that was never added changes nothing.
            this.listeners.remove(pairingStateListener);
        }
    }

    @Override
    public void addListener(PairingManager.PairingListener pairingStateListener) {
        if (this.listeners == null) {
            this.listeners = new Vector<>();
        }
        // The contains check keeps duplicates out, so each listener is called once per
        // notification.
        if (!this.listeners.contains(pairingStateListener)) {
            Logger.log(TAG, "addListener " + pairingStateListener);
            this.listeners.add(pairingStateListener);
        }
    }

}
