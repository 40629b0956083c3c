/*
 * Every public method posts onto the main-looper handler, so the pending flag, the pending result
 * callback and the three state callbacks are only read and written on that thread. A request is
 * refused while another is pending, answered from the cache when allowed, or otherwise handled by
 * notifying the required callback and launching MirrorProviderActivity through the
 * PermissionRequest launcher. That launch carries a binder listener and the system capture intent.
 * Each listener reply is posted back and settles the request only if it is still the pending one.
 * cancelRequest settles a pending request as canceled and brings the activity up again without a
 * listener.
 */
package com.taldevo.webphone.webrtc;

import static android.app.Activity.RESULT_CANCELED;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.display.mirrorprovider.MirrorProviderActivity;
import com.taldevo.display.mirrorprovider.MirrorProviderManager;
import com.taldevo.log.Logger;
import com.taldevo.source.mirrorprovider.IMirrorProviderIntentListener;
import com.taldevo.webphone.permissions.request.PermissionRequest;

import cache.CacheLayer;
import config.CacheStoreProvider;
import res.ResourceManager;

/**
 * Runs screen-capture permission requests on the main looper, with at most one pending at a time.
 * On Android 10 and above a granted capture intent is cached; MirrorProviderManager asks the user
 * whether it may be kept, and only a kept one is reused without prompting again.
 */
public class MirroringPermissionManager {
    private static String logTag = "MirroringPermissionManager";

    /**
     * Key under which the granted capture intent is stored in intentCache and read back on later
     * requests.
     */
    private static final String MEDIA_INTENT_KEY = "media_intent";
    private Context appContext;
    /**
     * True from launch until the request is approved, interrupted, rejected or canceled; while it
     * is true, new requests are refused at once.
     */
    private boolean requestPending;
    private Handler mainHandler;
    private CacheLayer intentCache;
    private final MirrorProviderManager mirrorProvider;
    private final PermissionRequest requestPermissionLauncher;

    /**
     * Callback of the current request; the listener handlers compare it by identity, so a late
     * reply to an earlier request is dropped.
     */
    private PermissionResultCallback pendingResultCallback;

    /**
     * Each callback defaults to a no-op, so call() has a target before setCallbacksAsync has run.
     */
    private PermissionCallback requiredCallback = MirroringPermissionManager::noOpRequiredCallback;
    private PermissionCallback abortedCallback = MirroringPermissionManager::noOpAbortedCallback;
    private PermissionCallback maybeRequiredCallback = MirroringPermissionManager::noOpMaybeRequiredCallback;

    MirroringPermissionManager(Context appContext, PermissionRequest requestPermissionLauncher,
                               CacheLayer intentCache, Looper mainLooper) {
        this.appContext = appContext;
        this.requestPermissionLauncher = requestPermissionLauncher;
        this.requestPending = false;
        mainHandler = new Handler(mainLooper);
        this.intentCache = intentCache;
        // The slots that MirrorProviderManager's caching question reads.
        ResourceManager rm = ResourceManager.getInstance();
        rm.putString(1, appContext.getString(R.string.capture_caching_question));
        rm.putString(2, appContext.getString(R.string.capture_caching_keep));
        rm.putString(3, appContext.getString(R.string.capture_caching_ask));
        // It gets the same intentCache as this class, so canUseCachedIntent and the
        // MEDIA_INTENT_KEY lookup work on one store.
        mirrorProvider = new MirrorProviderManager(appContext, intentCache, CacheStoreProvider.create(appContext));
    }

    /**
     * The bundle carries no listener and no capture intent, unlike the one built in
     * requestScreenCapturePermissions.
     */
    private void launchMirrorProviderActivity() {
        Intent intent = new Intent(appContext, MirrorProviderActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("bundle", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        appContext.startActivity(intent);
    }

    /**
     * It does nothing unless a request is pending. Because requestPending is cleared here, a
     * listener reply that arrives later fails its check and is ignored.
     */
    private void abortPendingRequest() {
        if (requestPending) {
            launchMirrorProviderActivity();
            requestPending = false;
            pendingResultCallback.onResult(RESULT_CANCELED, null, false,
                    "permission request aborted");
        }
    }

    private void setCallbacks(PermissionCallback requiredCallback, PermissionCallback abortedCallback, PermissionCallback maybeRequiredCallback) {
        this.requiredCallback = requiredCallback;
        this.abortedCallback = abortedCallback;
        this.maybeRequiredCallback = maybeRequiredCallback;
    }

    private void requestScreenCapturePermissions(PermissionResultCallback resultCallback) {
        // A second request made while one is pending gets RESULT_CANCELED straight away, and the
        // first request stays pending.
        if (requestPending) {
            resultCallback.onResult(RESULT_CANCELED, null, false,
                    "permission request already pending");
            return;
        } else if (mirrorProvider.canUseCachedIntent()) {
            Intent cachedCaptureIntent = (Intent) intentCache.get(MEDIA_INTENT_KEY);
            if (cachedCaptureIntent != null) {
                Logger.debug(logTag, "requestScreenCapturePermissions, posting cached intent");
                resultCallback.onResult(0, cachedCaptureIntent, true, "");
                return;
            }
        }
        if (isAndroid10OrAbove()) {
            Logger.debug(logTag, "permission required");
            requiredCallback.call();
        } else {
            Logger.debug(logTag, "permission maybe required");
            maybeRequiredCallback.call();
        }
        // This is recorded before the launch so that the handlers' identity check finds it.
        pendingResultCallback = resultCallback;
        requestPending = true;

        IMirrorProviderIntentListener.Stub mirrorProviderIntentListener =
                new IMirrorProviderIntentListener.Stub() {

                    // On Android 10 and above, a clone is cached before the result is delivered,
                    // so the caller's own Intent stays separate from the cached copy. The caching
                    // question is asked only after the callback has run.
                    private void handleApproved(PermissionResultCallback callback, Intent data, int result) {
                        Logger.debug(logTag, "IMirrorProviderIntentListener onSuccess!");
                        if (requestPending && pendingResultCallback == callback) {
                            requestPending = false;
                            if (isAndroid10OrAbove()) {
                                intentCache.put(MEDIA_INTENT_KEY, (Intent) data.clone());
                            }
                            callback.onResult(result, data, true, "");
                            mirrorProvider.askCaptureCaching();
                        }
                    }

                    private void handleInterrupted(PermissionResultCallback callback) {
                        Logger.debug(logTag, "IMirrorProviderIntentListener onAttemptInterrupted!");
                        if (requestPending && pendingResultCallback == callback) {
                            requestPending = false;
                            callback.onResult(RESULT_CANCELED, null, false,
                                    "permission request interrupted");
                        }
                    }

                    // Rejection also fires abortedCallback before the result; interruption and
                    // cancel do not.
                    private void handleRejected(int error, PermissionResultCallback callback) {
                        Logger.debug(logTag, "IMirrorProviderIntentListener onFailure, res: " + error);
                        if (requestPending && pendingResultCallback == callback) {
                            requestPending = false;
                            Logger.debug(logTag, "permission rejected");
                            abortedCallback.call();
                            callback.onResult(RESULT_CANCELED, null, false,
                                    "permission request rejected");
                        }
                    }

                    @Override
                    public boolean isStateForRequestingPermission() {
                        return true;
                    }

                    @Override
                    public void onAttemptInterrupted() {
                        // Each reply is posted to the main looper, so the handlers touch the
                        // shared state on the same thread as every other method.
                        mainHandler.post(() -> handleInterrupted(resultCallback));
                    }

                    @Override
                    public void onFailure(int err) {
                        mainHandler.post(() -> handleRejected(err, resultCallback));
                    }

                    @Override
                    public void onSuccess(int result, Intent data) {
                        mainHandler.post(() -> handleApproved(resultCallback, data, result));
                    }
                };

        MediaProjectionManager mediaProjectionManager =
                (MediaProjectionManager) appContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The system capture intent and the listener binder travel together in the bundle, and the
        // intent goes through requestPermissionLauncher rather than startActivity.
        Intent screenCaptureIntent = mediaProjectionManager.createScreenCaptureIntent();
        Intent intent = new Intent(appContext, MirrorProviderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBinder(MirrorProviderActivity.LISTENER_EXTRA, mirrorProviderIntentListener.asBinder());
        bundle.putParcelable(MirrorProviderActivity.CAPTURE_INTENT_EXTRA, screenCaptureIntent);
        intent.putExtra("bundle", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        requestPermissionLauncher.launch(intent);
    }

    private boolean isLegacyAndroid() {
        // Q is API level 29, that is Android 10.
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q;
    }

    private boolean isAndroid10OrAbove() {
        return !isLegacyAndroid();
    }

    /**
     * Because the cancel is posted, it takes effect after any request already queued ahead of it.
     */
    public void cancelRequest() {
        mainHandler.post(this::abortPendingRequest);
    }

    public void setCallbacksAsync(PermissionCallback requiredCallback, PermissionCallback maybeRequired, PermissionCallback aborted) {
        // The argument order differs from setCallbacks, which takes aborted before maybeRequired,
        // so the two are swapped here.
        mainHandler.post(() -> setCallbacks(requiredCallback, aborted,
                maybeRequired));
    }

    /**
     * Returns at once; the outcome arrives later through resultCallback on the main looper.
     */
    public void requestScreenCapture(PermissionResultCallback resultCallback) {
        mainHandler.post(() -> requestScreenCapturePermissions(resultCallback));
    }

    private static void noOpRequiredCallback() {
        // nothing
    }

    private static void noOpMaybeRequiredCallback() {
        // nothing
    }

    private static void noOpAbortedCallback() {
        // nothing
    }

    @FunctionalInterface
    interface PermissionCallback {
        void call();
    }

    @FunctionalInterface
    interface PermissionResultCallback {
        /**
         * On refusal, data is null and reason names the cause; on success, reason is empty.
         */
        void onResult(int resultCode, Intent data, boolean permissionGranted, String reason);
    }
}
