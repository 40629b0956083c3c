/*
 * Drives two code flows against an AuthClient, running the network steps on a single-thread
 * scheduled executor. handleCode signs in, then exchanges the given code and reports the result as
 * a session id. getDeviceHandle signs in, obtains a device code and user code, reports the user
 * code, pairs it with the remote user code, then polls until the poll listener reports success,
 * retry or error. On success the device is registered and the owner sid is delivered as the
 * session id. dispose disposes and clears authService and shuts the executor down, so later steps
 * that read a null authService return without notifying the callback.
 */
package com.taldevo.webphone.webrtc;

import android.content.Context;

import com.taldevo.log.Logger;
import com.taldevo.signal.SignalException;
import com.taldevo.signal.model.RegisterDeviceRequest;
import com.taldevo.signal.model.RegisterDeviceResponse;
import com.taldevo.webphone.auth.AnonymousAuthHelper;
import com.taldevo.webphone.auth.AuthClient;
import com.taldevo.webphone.reporting.ErrorReporter;
import com.taldevo.webphone.session.DeviceNameProvider;
import com.taldevo.webphone.setup.SetupCallback;
import com.taldevo.webphone.setup.SignalApiCalls;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.openid.appauth.AuthorizationException;

public class DeviceCodeHandler implements CodeHandler {
    private static final String TAG = "CodeHandler";

    /**
     * Seconds to wait before polling again after onRetry; handlePolling schedules with
     * TimeUnit.SECONDS.
     */
    private static final int RETRY_DELAY = 1;

    /**
     * Runs pairing, device-code requests and polls one task at a time; handleCode and
     * restartDeviceCodeRequest replace it with a new one when they find it shut down.
     */
    private ScheduledExecutorService executor;
    private Context context;
    /**
     * Cleared by dispose; every step copies it into a local and returns early when it is null, so
     * a step already queued or scheduled ends quietly after dispose.
     */
    private AuthClient authService;
    private ConnectCodeType connectCodeType;

    public DeviceCodeHandler(Context context, ConnectCodeType connectCodeType) {
        this.context = context;
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.authService = new AnonymousAuthHelper(context);
        this.connectCodeType = connectCodeType;
    }

    @Override
    public ConnectCodeType getType() {
        return this.connectCodeType;
    }

    /**
     * The user code is reported before pairing starts, so if the executor is already shut down the
     * callback still sees the user code but pairing never runs.
     */
    private void handleDeviceAuth(String deviceCode, String userCode, String remoteUserCode, CodeCallback codeCallback) {
        Logger.info(TAG, "handleDeviceAuth");
        codeCallback.onUserCode(userCode);
        if (executor.isShutdown()) {
            return;
        }
        executor.submit(() -> requestPairing(remoteUserCode, userCode, deviceCode, codeCallback));
    }

    /**
     * Warms up the client first, then queues the device-code request, recreating the executor if a
     * previous dispose shut it down.
     */
    private void restartDeviceCodeRequest(String remoteUserCode, CodeCallback codeCallback) {
        AuthClient authClient = authService;
        if (authClient == null) {
            return;
        }
        authClient.warmUp();
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        executor.submit(() -> requestDeviceCode(remoteUserCode, codeCallback));
    }

    /**
     * Called with delay 0 for the first poll after pairing and RETRY_DELAY for each retry, so
     * after the first poll, polls run one second apart.
     */
    private void handlePolling(String deviceCode, String accountId, String ownerSid, CodeCallback codeCallback, int delaySeconds) {
        Logger.info(TAG, "handlePolling");
        if (executor.isShutdown()) {
            return;
        }
        executor.schedule(() -> pollDeviceAuth(deviceCode, accountId, codeCallback, ownerSid), delaySeconds, TimeUnit.SECONDS);
    }

    /**
     * Passes the remote and local user codes to refreshToken; its result supplies the account id
     * and owner sid that polling and the final session id depend on.
     */
    private void requestPairing(String remoteUserCode, String userCode, String deviceCode, CodeCallback codeCallback) {
        Logger.info(TAG, "Requesting pairing");

        AuthClient authClient = authService;
        if (authClient == null) {
            return;
        }
        authClient.refreshToken(remoteUserCode, userCode, new AuthClient.ActionCallback() {
            @Override
            public void onResult(String accountId, String ownerSid) {
                handlePolling(deviceCode, accountId, ownerSid, codeCallback, 0);
            }

            @Override
            public void onError(String error) {
                codeCallback.onError(error);
            }
        });
    }


    /**
     * prepareAuthorization yields the device code and user code that handleDeviceAuth reports and
     * pairs; errors go straight to the callback.
     */
    private void requestDeviceCode(String remoteUserCode, CodeCallback codeCallback) {
        AuthClient authClient = authService;
        if (authClient == null) {
            return;
        }
        authClient.prepareAuthorization(new AuthClient.ResultCallback() {
            @Override
            public void onResult(String deviceCode, String userCode) {
                handleDeviceAuth(deviceCode, userCode, remoteUserCode, codeCallback);
            }

            @Override
            public void onError(String error) {
                codeCallback.onError(error);
            }
        });
    }

    /**
     * Each poll goes through logout with a fresh DeviceAuthListener holding the same ids, so a
     * retry re-enters handlePolling with unchanged values.
     */
    private void pollDeviceAuth(String deviceCode, String accountId, CodeCallback codeCallback, String ownerSid) {
        Logger.info(TAG, "polling...");

        AuthClient authClient = authService;
        if (authClient == null) {
            return;
        }
        authClient.logout(deviceCode, accountId, new DeviceAuthListener(this, codeCallback, ownerSid, deviceCode, accountId));
    }

    /*
     * Initializes the auth service, then exchanges the code for a session id.
     */
    @Override
    public void handleCode(String code, CodeCallback callback) {
        Logger.info(TAG, "handleCode");
        if (authService == null) {
            return;
        }
        // Recreated here so the exchange step queued after sign-in has a live executor.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }

        authService.signIn(new AuthClient.SignInCallback() {
            @Override
            public void onSuccess() {
                // Sign-in may finish after dispose; checking first avoids submitting to a
                // shut-down executor, which would reject the task.
                if (executor.isShutdown()) {
                    return;
                }
                executor.execute(() -> exchangeAndNotify(code, callback));
            }

            private void exchangeAndNotify(String code, CodeCallback callback) {
                AuthClient authClient = authService;
                if (authClient == null) {
                    return;
                }
                // exchangeCode reports success through onWarning, which is forwarded as the
                // session id; onError passes the message through unchanged.
                authClient.exchangeCode(code, new AuthClient.ErrorCallback() {
                    @Override
                    public void onError(String error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onWarning(String result) {
                        callback.onSessionId(result);
                    }
                });
            }


            @Override
            public void onError(AuthorizationException e) {
                // The exception detail is not forwarded; the callback only gets a fixed message.
                callback.onError("error during init");
            }
        });
    }

    @Override
    public void dispose() {
        Logger.info(TAG, "dispose()");
        // authService is cleared before the executor shuts down, so any task still run after this
        // point returns at its null check.
        AuthClient authClient = authService;
        if (authClient != null) {
            authClient.dispose();
            authService = null;
        }
        executor.shutdown();
    }

    /*
     * Initializes the auth service, then requests a new device code.
     */
    protected void getDeviceHandle(String remoteUserCode, CodeCallback callback) {
        // Unlike handleCode, this does not recreate the executor itself; restartDeviceCodeRequest
        // does that once sign-in succeeds.
        Logger.info(TAG, "getDeviceHandle");
        AuthClient authClient = authService;
        if (authClient == null) {
            return;
        }
        authClient.signIn(new AuthClient.SignInCallback() {

            @Override
            public void onSuccess() {
                Logger.info(TAG, "init successful");
                restartDeviceCodeRequest(remoteUserCode, callback);
            }

            @Override
            public void onError(AuthorizationException e) {
                Logger.error(TAG, "authorization service init failed", e);
                // The exception is logged here, and the callback receives only a fixed message.
                callback.onError("failed");
            }
        });
    }

    // Receives the polling result and registers the device once authorized.
    static class DeviceAuthListener implements AuthClient.LogoutCallback {
        /**
         * Values captured for one poll sequence, reused by each retry and by the final session id
         * report.
         */
        final DeviceCodeHandler outer;
        final CodeCallback callback;
        final String ownerSid;
        final String deviceCode;
        final String accountId;

        DeviceAuthListener(DeviceCodeHandler outer, CodeCallback callback, String ownerSid, String deviceCode, String accountId) {
            this.outer = outer;
            this.callback = callback;
            this.ownerSid = ownerSid;
            this.deviceCode = deviceCode;
            this.accountId = accountId;
        }

        @Override
        public void onError(String error) {
            callback.onError(error);
        }

        @Override
        public void onRetry() {
            // Schedules the next poll RETRY_DELAY seconds later through the outer handler, which
            // skips it if the executor has been shut down.
            outer.handlePolling(deviceCode, accountId, ownerSid, callback, RETRY_DELAY);
        }

        @Override
        public void onSuccess() {

            // Once polling reports success, the device is registered with OS "Android" and the
            // name from DeviceNameProvider.
            RegisterDeviceRequest deviceRequest = new RegisterDeviceRequest()
                    .withOs("Android")
                    .withName(new DeviceNameProvider().getName());

            SignalApiCalls.requestPairing(outer.context, deviceRequest, new DeviceRegistrationCallback(this));
        }

        /**
         * Inner class, so it reaches the listener's outer handler, callback and owner sid through
         * the stored listener reference.
         */
        class DeviceRegistrationCallback implements SetupCallback<RegisterDeviceResponse> {
            final DeviceAuthListener listener;

            DeviceRegistrationCallback(DeviceAuthListener listener) {
                this.listener = listener;
            }

            @Override
            public void onFailure(SignalException e, int status, Map<String, List<String>> headers) {
                Logger.error(TAG, "failed registering device " + status, e);
                // Re-reads authService, which may have been cleared by dispose while registration
                // was in flight.
                AuthClient authClient = listener.outer.authService;
                if (authClient != null) {
                    authClient.warmUp();
                }
                ErrorReporter.getInstance().captureException(e);
                // Failure detail goes to the logger and ErrorReporter; the callback receives an
                // empty message.
                listener.callback.onError("");
            }

            @Override
            public void onSuccess(RegisterDeviceResponse result, int status, Map<String, List<String>> headers) {
                Logger.info(TAG, "device registered successfully");
                // The session id is the owner sid from the refreshToken result, not a value from
                // the registration response.
                listener.callback.onSessionId(listener.ownerSid);
            }
        }
    }

}
