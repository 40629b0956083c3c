/*
 * Hands a job to the injected queue only when the user is authorized, the WebRTC session is not
 * connected, SMS is not muted and the device is paired; otherwise the job is dropped without a
 * trace beyond the first log line. The four checks read state held by the auth manager, the
 * session, the mute preference and the pairing storage. The first failing check returns, and
 * nothing after it runs.
 */
package com.taldevo.webphone.services.sms.logic;

import android.content.Context;

import app.helper.Consumer2;
import com.taldevo.log.Logger;
import com.taldevo.webphone.auth.AuthStateManager;
import com.taldevo.webphone.services.pairing.PairingStorage;
import com.taldevo.webphone.session.WebRtcSession;
import com.taldevo.webphone.webrtc.WebRtcSessionManager;

/**
 * class to take care of sending sms/mms directly to background queue
 */
public class BackgroundMessageSender<T> {
    private static final String TAG = "BackgroundMessage";
    private WebRtcSession sessionLifeCycle;
    private Consumer2<T> jobServiceQueue;
    private SmsPreference smsPreference;
    private final PairingStorage pairConfig;

    public BackgroundMessageSender(WebRtcSession sessionLifeCycle,
                                   Consumer2<T> jobServiceQueue,
                                   SmsPreference smsPreference,
                                   PairingStorage pairConfig) {
        this.sessionLifeCycle = sessionLifeCycle;
        this.jobServiceQueue = jobServiceQueue;
        this.smsPreference = smsPreference;
        this.pairConfig = pairConfig;
    }

    public void sendMessage(Context applicationContext, T job) {
        Logger.info(TAG, "send");
        if (!AuthStateManager.getInstance(applicationContext).getState().isAuthorized()) {
            return;
        }
        // A connected session means nothing goes to the background queue; every other session
        // state falls through to the next check.
        if (sessionLifeCycle.getState() == WebRtcSessionManager.SessionState.CONNECTED) {
            return;
        }
        if (smsPreference.isMuted()) {
            return;
        }
        if (!pairConfig.isPaired()) {
            return;
        }

        jobServiceQueue.accept(job);
        Logger.info(TAG, "job sent");
    }
}
