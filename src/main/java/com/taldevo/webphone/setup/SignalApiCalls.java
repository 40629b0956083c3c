/*
 * Static wrappers that call SignalApi endpoints, each on a newly created SignalApi whose base path
 * is the configured base URI plus a "v1" segment. Most calls go through callWithBody or
 * callAuthenticated. These obtain a fresh token from AuthStateManager through a short-lived
 * AuthorizationService and call the endpoint with a "Bearer" header value. They route token
 * failures and SignalExceptions to the caller's ApiCallback and dispose the service afterwards.
 * requestInvite uses cookies instead, sendWithCallback sends no token, and uploadIcon first writes
 * its bytes to a temporary file.
 */
package com.taldevo.webphone.setup;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.signal.ApiCallback;
import com.taldevo.signal.SignalException;
import com.taldevo.signal.api.SignalApi;
import com.taldevo.signal.model.ClearTrustedClientsRequest;
import com.taldevo.signal.model.ClearTrustedClientsResponse;
import com.taldevo.signal.model.InvalidateRequestBuilder;
import com.taldevo.signal.model.PublishNotificationInviteRequest;
import com.taldevo.signal.model.PublishNotificationRemovalRequest;
import com.taldevo.signal.model.PublishNotificationRequest;
import com.taldevo.signal.model.PushAckRequest;
import com.taldevo.signal.model.PushAckResponse;
import com.taldevo.signal.model.QueryTrustedClientsResponse;
import com.taldevo.signal.model.RegisterDeviceRequest;
import com.taldevo.signal.model.RegisterDeviceResponse;
import com.taldevo.signal.model.SendEmailRequest;
import com.taldevo.signal.model.SendSingleEmailRequest;
import com.taldevo.signal.model.UpdateDeviceNameRequest;
import com.taldevo.signal.model.UpdateFcmTokenRequest;
import com.taldevo.signal.model.UpdatePushyTokenRequest;
import com.taldevo.signal.model.UploadImageResponse;
import com.taldevo.signal.model.VerifyDeviceResponse;
import com.taldevo.utils.IoUtils;
import com.taldevo.webphone.auth.AuthConfig;
import com.taldevo.webphone.auth.AuthStateManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpCookie;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;

public class SignalApiCalls {
    private static final String TAG = "r";
    private static final String BASE_URI_KEY = "taldevo_signal_baseUri";

    /**
     * Only each cookie's name and value become default cookies on the new client; domain, path and
     * expiry are not passed on.
     */
    private static SignalApi withCookies(
            final Context context,
            final Iterable<HttpCookie> cookies) {
        final SignalApi api = createApi(context);

        for (HttpCookie cookie : cookies) {
            api.getApiClient().addDefaultCookie(cookie.getName(), cookie.getValue());
        }

        return api;
    }

    private static SignalApi createApi(final Context context) {
        SignalApi result = new SignalApi();
        // Every request path is resolved under a "v1" segment appended to the base URI (getBaseUri).
        // For example, a base ending in "/api" becomes ".../api/v1".
        final Uri builtUri = getBaseUri(context).buildUpon().appendPath("v1").build();
        result.getApiClient().setBasePath(builtUri.toString());
        return result;
    }

    /**
     * The "taldevo_signal_baseUri" system setting, when set, takes the place of the BASE_URL
     * resource.
     */
    public static Uri getBaseUri(final Context context) {
        // The setting is read on every call, so changing it affects the next createApi without a
        // restart; Uri.parse does not validate the string.
        final String setting = Settings.System.getString(context.getContentResolver(), BASE_URI_KEY);
        return Uri.parse(setting != null ? setting : context.getResources().getString(R.string.BASE_URL));
    }

    public static void sendPayload(Context context, PushAckRequest payload, ApiCallback<PushAckResponse> callback) {
        // The bound method reference evaluates createApi(context) immediately, so the client and
        // its base path are fixed before the token is fetched.
        callWithBody(context, payload, createApi(context)::acknowledgePushAsync, callback);
    }


    /**
     * Receives the complete header value, e.g. "Bearer abc" for access token abc.
     */
    interface AuthenticatedCall<TResponse> {
        void call(final String authToken, final ApiCallback<TResponse> callback) throws SignalException;
    }

    /**
     * Same as AuthenticatedCall, but with a request body passed between the token and the
     * callback.
     */
    interface BodyCall<TBody, TResponse> {
        void call(final String authToken, final TBody body, final ApiCallback<TResponse> callback) throws SignalException;
    }

    private static <TResponse> void callAuthenticated(
            final Context context, final AuthenticatedCall<TResponse> httpCall, final ApiCallback<TResponse> callback) {

        final AuthStateManager authManager = AuthStateManager.getInstance(context);
        // A new AuthorizationService is created per call. It must stay open until the token
        // callback runs, which is why it is disposed in that callback's finally block rather than
        // here.
        final AuthorizationService authService = new AuthorizationService(context, new AppAuthConfiguration.Builder().setConnectionBuilder(AuthConfig.getInstance(context).getConnectionBuilder()).build());
        authManager.performWithFreshToken(authService, (accessToken, idToken, ex) -> {

            try {
                if (ex == null) {
                    httpCall.call("Bearer " + accessToken, callback);
                } else {
                    Log.e(TAG, "Failed to get fresh tokens " +  ex);
                    // Token failures report status 0 and null headers, so callbacks must accept
                    // null headers.
                    callback.onFailure(new SignalException(ex), 0, null);
                }
            } catch (SignalException e) {
                Log.e(TAG, "Failed to make http call " + e);
                callback.onFailure(e, e.getCode(), e.getResponseHeaders());
            } finally {
                authService.dispose();
            }
        });
    }

    /**
     * Same flow as callAuthenticated, with the body forwarded unchanged to the endpoint.
     */
    private static <TBody, TResponse> void callWithBody(final Context context, final TBody body,
                                                        final BodyCall<TBody, TResponse> httpCall, final ApiCallback<TResponse> callback) {

        final AuthStateManager authManager = AuthStateManager.getInstance(context);
        final AuthorizationService authService = new AuthorizationService(context, new AppAuthConfiguration.Builder().setConnectionBuilder(AuthConfig.getInstance(context).getConnectionBuilder()).build());
        authManager.performWithFreshToken(authService, (accessToken, idToken, ex) -> {

            try {
                if (ex == null) {
                    httpCall.call("Bearer " + accessToken, body, callback);
                } else {
                    Log.e(TAG, "Failed to get fresh tokens " +  ex);
                    callback.onFailure(new SignalException(ex), 0, null);
                }
            } catch (SignalException e) {
                Log.e(TAG, "Failed to make http call " + e);
                callback.onFailure(e, e.getCode(), e.getResponseHeaders());
            } finally {
                authService.dispose();
            }
        });
    }

    /**
     * Sends a ClearTrustedClientsRequest with all set to TRUE to clearTrustedClientsAsync through
     * the token flow.
     */
    public static void fetchStatus(final Context context, final ApiCallback<ClearTrustedClientsResponse> callback) {
        ClearTrustedClientsRequest clearRequest = new ClearTrustedClientsRequest().withAll(Boolean.TRUE);
        callWithBody(context,clearRequest, createApi(context)::clearTrustedClientsAsync, callback);
    }

    /**
     * No token is fetched; the request carries only the given cookies. A SignalException from
     * starting it is thrown to the caller instead of reaching the callback.
     */
    public static void requestInvite(
            final Context context, final Iterable<HttpCookie> cookies,
            final String inviteId, ApiCallback<Void> callback) throws SignalException {

        final SignalApi api = withCookies(context, cookies);
        api.publishInviteAsync(new PublishNotificationInviteRequest().withInviteId(inviteId), callback);
    }

    public static void sendSessionRequest(final Context context,
                                          final PublishNotificationRequest payload, final ApiCallback<Void> callback) {
        callWithBody(context, payload,
                createApi(context)::publishNotificationAsync, callback);
    }

    /**
     * Sends the InvalidateRequestBuilder itself as the body of
     * publishNotificationInvalidationAsync.
     */
    public static void sendDeviceRequest(final Context context,
                                         final InvalidateRequestBuilder payload, final ApiCallback<Void> callback) {
        callWithBody(context, payload,
                createApi(context)::publishNotificationInvalidationAsync, callback);
    }

    public static void sendSettingsRequest(final Context context,
                                           final PublishNotificationRemovalRequest payload, final ApiCallback<Void> callback) {
        callWithBody(context, payload,
                createApi(context)::publishNotificationRemovalAsync, callback);
    }

    public static void fetchProfile(
            final Context context,
            final ApiCallback<QueryTrustedClientsResponse> callback) {

        // A query with no body, so it goes through callAuthenticated.
        callAuthenticated(context, createApi(context)::queryTrustedClientsAsync, callback);
    }

    public static void requestPairing(Context context,
                                      RegisterDeviceRequest request, final ApiCallback<RegisterDeviceResponse> callback) {
        callWithBody(context, request, createApi(context)::registerDeviceAsync, callback);
    }

    public static void sendUpdate(Context context,
                                  SendEmailRequest request, final ApiCallback<Void> callback) {
        callWithBody(context, request, createApi(context)::sendEmailAsync, callback);
    }

    /**
     * Sent without fetching a token; a SignalException from starting the call goes to the callback
     * with its code and headers.
     */
    public static void sendWithCallback(Context context,
                                        SendSingleEmailRequest request, final ApiCallback<Void> callback) {
        try {
            createApi(context).sendSingleEmailAsync(request, callback);
        } catch (SignalException e) {
            callback.onFailure(e, e.getCode(), e.getResponseHeaders());
        }
    }

    /**
     * Calls unregisterDeviceAsync with only the Authorization value.
     */
    public static void cancelSession(Context context, final ApiCallback<Void> callback) {
        callAuthenticated(context, createApi(context)::unregisterDeviceAsync, callback);
    }

    public static void renameDevice(Context context, String deviceName, final ApiCallback<Void> callback) {
        callWithBody(context, new UpdateDeviceNameRequest().withName(deviceName),
                createApi(context)::updateDeviceNameAsync, callback);
    }

    /**
     * Posts to updateFcmTokenAsync; updatePushToken below posts to updatePushyTokenAsync instead.
     */
    public static void updateToken(Context context, String newToken, final ApiCallback<Void> callback) {
        callWithBody(context,
                new UpdateFcmTokenRequest().withToken(newToken),
                createApi(context)::updateFcmTokenAsync, callback);
    }

    public static void updatePushToken(Context context, String newToken, final ApiCallback<Void> callback) {
        callWithBody(context,
                new UpdatePushyTokenRequest().withToken(newToken),
                createApi(context)::updatePushyTokenAsync, callback);
    }

    /**
     * The bytes go to a temporary "icon-*.png" file in the cache directory, and that file is
     * uploaded through callWithBody. The wrapper callback deletes the file on success or failure
     * before forwarding.
     */
    public static void uploadIcon(
            final Context context, byte[] data, final ApiCallback<UploadImageResponse> callback) {
        File tempImageFile;
        FileOutputStream outputStream = null;

        try {
            final File cacheDir = context.getCacheDir();
            tempImageFile = File.createTempFile("icon-", ".png", cacheDir);
            // deleteOnExit is a backstop for a file the callbacks never delete.
            tempImageFile.deleteOnExit();
            outputStream = new FileOutputStream(tempImageFile);
            outputStream.write(data);
            // Closing inside the try reports a failed final write as an IOException; closeQuietly
            // in finally covers the paths where close was not reached.
            outputStream.close();
        } catch (IOException e) {
            // Write failures report status 0 with an empty header map and return before any
            // network call.
            callback.onFailure(new SignalException(e), 0, Collections.emptyMap());
            return;
        } finally {
            IoUtils.closeQuietly(outputStream);
        }

        final File tempFile = tempImageFile;
        callWithBody(context,
                tempFile,
                createApi(context)::uploadImageAsync,
                new ApiCallback<UploadImageResponse>() {
                    @Override
                    public void onFailure(SignalException e, int statusCode, Map<String, List<String>> responseHeaders) {
                        // Token failures also arrive here through callWithBody, so the file is
                        // removed in that case as well.
                        tempFile.delete();
                        callback.onFailure(e, statusCode, responseHeaders);
                    }

                    @Override
                    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                        // Progress events pass through unchanged.
                        callback.onDownloadProgress(bytesRead, contentLength, done);
                    }

                    @Override
                    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                        callback.onUploadProgress(bytesWritten, contentLength, done);
                    }

                    @Override
                    public void onSuccess(UploadImageResponse result, int statusCode, Map<String, List<String>> responseHeaders) {
                        tempFile.delete();
                        callback.onSuccess(result, statusCode, responseHeaders);
                    }
                });
    }

    /**
     * A call with no body to verifyDeviceAsync through callAuthenticated.
     */
    public static void fetchDeviceInfo(final Context context,
                                       final ApiCallback<VerifyDeviceResponse> callback) {
        callAuthenticated(context, createApi(context)::verifyDeviceAsync, callback);
    }
}
