/*
 * Runs an anonymous device-code pairing flow against an OAuth server, using AppAuth for discovery
 * and token requests and plain HttpURLConnection posts for the other steps. The constructor checks
 * the configuration and resets stored state when it changed. ensureAuthConfig makes sure the
 * shared AuthStateManager holds a service configuration, taken from stored state, from local
 * endpoints or from discovery, before requestToken and fetchUserInfo send AppAuth token requests
 * through performTokenRequest and onTokenResponse. prepareAuthorization, refreshToken and
 * sendGrantDeviceCode post form bodies themselves to endpoints resolved from configuration
 * overrides or the discovery document, so that configuration must already be stored before they
 * run.
 */
package com.taldevo.webphone.auth;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.WorkerThread;
import androidx.annotation.NonNull;

import com.taldevo.log.Logger;
import com.taldevo.utils.MainThreadChecker;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.AuthorizationServiceDiscovery;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import okio.BufferedSource;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for an anonymous device-code sign-in. The three HTTP helpers block while they post a form
 * body, and they report through the callback's onError(message) or its result method. Every path calls the callback
 * once, except where a step below returns early.
 */
public class AnonymousAuthHelper implements AuthClient {
    private static final String LOG_TAG = "AnonymousAuthHelper";

    private final Context context;
    /**
     * Manager obtained through getInstance rather than built here. Every flow reads and replaces
     * its AuthState, so a replaceState call anywhere discards tokens for all later calls.
     */
    private AuthStateManager authState;
    private AuthConfig authConfig;
    /**
     * Null until the first ensureAuthConfig call, replaced on every later one, and set back to
     * null by dispose(). exchangeCode passes this field as it stands, so it can be null there.
     */
    private AuthorizationService authService;
    /**
     * Used only by exchangeCode and grantDeviceCodeAsync to log or react to calls made on the main
     * thread.
     */
    private MainThreadChecker requestGate;

    public AnonymousAuthHelper(Context context) {
        this.context = context;
        this.authState = AuthStateManager.getInstance(context);
        this.authConfig = AuthConfig.getInstance(context);
        this.requestGate = new MainThreadChecker();

        // Construction fails outright when the config is not valid, so no instance ever exists with that
        // config.
        if (!getAuthConfig().isValid()) {
            throw new RuntimeException("bad config");
        }

        // When the configuration changed, the stored state is replaced by an empty AuthState before
        // any request can read it. This matters because isReady() also returns false until then.
        if (getAuthConfig().hasConfigurationChanged()) {
            Logger.info(LOG_TAG, "Configuration change detected, discarding old state");
            getAuthState().replaceState(new AuthState());
            // The new configuration is accepted only after the old state has been replaced, so the
            // stale tokens are gone before anything can observe the new configuration.
            getAuthConfig().acceptConfiguration();
        }
    }

    @Override
    public boolean isReady() {
        // Ready requires all three: the state is authorized, its refresh token is neither null nor
        // empty, and the configuration is unchanged. An empty refresh token counts as not ready.
        return  (this.getAuthState().getState().isAuthorized() && !TextUtils.isEmpty(this.getAuthState().getState().getRefreshToken())) &&
                !this.getAuthConfig().hasConfigurationChanged();
    }

    @Override
    public void warmUp() {
        // Only the service configuration is carried over. Everything else recorded in the state is discarded.
        AuthState state = getAuthState().getState();
        // If no service configuration was stored, this yields an empty state. The next
        // ensureAuthConfig call then has to build or discover the configuration again.
        AuthState clean = new AuthState(state.getAuthorizationServiceConfiguration());
        getAuthState().replaceState(clean);
    }

    @Override
    @androidx.annotation.MainThread
    public void signIn(SignInCallback callback) {
        Logger.info(LOG_TAG, "initConfig");
        // Only establishes the service configuration and makes no token request. onSuccess fires
        // at once when a configuration is already stored.
        ensureAuthConfig(callback);
    }

    @Override
    @WorkerThread
    public void logout(final String deviceCode, final String accountId, LogoutCallback callback) {
        Logger.info(LOG_TAG, "poll");
        // This method polls the device-code grant; it does not clear any session. While the server
        // still answers "authorization pending", callback.onRetry() fires, so the caller can poll again.
        requestToken(deviceCode, (response, ex) -> onPollTokenCompleted(callback, accountId, response, ex));
    }

    @Override
    @WorkerThread
    public void prepareAuthorization(ResultCallback callback){
        Logger.info(LOG_TAG, "getDeviceHandle");
        // Stored tokens are dropped before a new device code is requested, so isReady() returns
        // false after this call even if the request fails.
        warmUp();
        AuthorizationServiceConfiguration authServiceConfig = getAuthState().getState().getAuthorizationServiceConfiguration();
        if (authServiceConfig == null) {
            Logger.error(LOG_TAG, "authorization service not configured");
            callback.onError("failed");
            return;
        }
        AuthorizationServiceDiscovery discoveryDoc = authServiceConfig.discoveryDoc;
        if (discoveryDoc == null){
            Logger.error(LOG_TAG, "authorization service no discovery doc");
            callback.onError("failed");
            return;

        }

        URL deviceAuthEndpoint = getDeviceAuthEndpoint(discoveryDoc);

        if (deviceAuthEndpoint == null) {
            Logger.error(LOG_TAG, "authorization service no device auth endpoint");
            callback.onError("failed");
            return;
        }

        HttpURLConnection conn = null;
        try {
            Logger.info(LOG_TAG, "requesting device code");

            URL url = deviceAuthEndpoint;
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");

            // Device-code grant with scope "openid offline_access device" and prompt=consent. The
            // client id comes from AuthConfig.
            String postData = String.format("client_id=%s&grant_type=%s&scope=%s&prompt=consent",
                                    authConfig.getClientId(), "urn:ietf:params:oauth:grant-type:device_code",
                                    "openid offline_access device");

            byte[] postDataBytes = postData.getBytes(Charset.forName("UTF-8"));
            int postDataLength = postDataBytes.length;

            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("charset", "utf-8");
            conn.setRequestProperty("Content-Length", Integer.toString(postDataLength));


            // Redirects are not followed and caching is off. setDoOutput(true) must come before
            // getOutputStream() so the connection sends a request body.
            conn.setInstanceFollowRedirects(false);
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            // The output stream is closed before the response is read, which completes the request
            // body.
            try (DataOutputStream dos = new DataOutputStream(conn.getOutputStream())) {
                dos.write(postDataBytes);
            }

            // The status is only logged here. For a status of 400 or above getInputStream() throws
            // IOException, so that case ends in the catch and then onError("failed").
            Logger.info(LOG_TAG, "Response: " + conn.getResponseCode());

            InputStream inputStream = conn.getInputStream();
            String responseBody = readBody(inputStream);

            JSONObject jso = new JSONObject(responseBody);
            // Both fields must be present. For {"device_code":"D","user_code":"U"} the callback
            // gets onResult("D","U"); if either field is missing it gets onError("invalid
            // response").
            if (jso.has("device_code") && jso.has("user_code")) {
                callback.onResult(jso.getString("device_code"), jso.getString("user_code"));
                return;
            }
            else {
                callback.onError("invalid response");
                return;
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "Network error when posting to token endpoint", e);
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Failed to parse response");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        // Reached only after a caught IOException or JSONException, because every branch inside
        // the try returns.
        callback.onError("failed");
    }

    @Override
    @WorkerThread
    public void refreshToken(final String remoteUserCode, final String userCode, ActionCallback callback){
        Logger.info(LOG_TAG, "pair");

        // Unlike prepareAuthorization, this does not call warmUp(), so stored tokens are kept.
        AuthorizationServiceConfiguration authServiceConfig = getAuthState().getState().getAuthorizationServiceConfiguration();
        if (authServiceConfig == null){
            callback.onError("failed");
            return;
        }
        AuthorizationServiceDiscovery discoveryDoc = authServiceConfig.discoveryDoc;
        if (discoveryDoc == null) {
            callback.onError("failed");
            return;

        }
        URL tokenEndpoint = getTokenEndpoint(discoveryDoc);

        if (tokenEndpoint == null) {
            callback.onError("failed");
            return;
        }

        HttpURLConnection conn = null;
        try {
            Logger.info(LOG_TAG, "Requesting pairing");

            URL url = tokenEndpoint;
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");

            // The user_code form field carries the remoteUserCode argument, and remote_user_code
            // carries userCode.
            String postData = String.format("client_id=%s&grant_type=%s&user_code=%s&remote_user_code=%s",
                                    authConfig.getClientId(), "scr:anon_pairing_pair", remoteUserCode, userCode);

            byte[] postDataBytes = postData.getBytes(Charset.forName("UTF-8"));
            int postDataLength = postDataBytes.length;

            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("charset", "utf-8");
            conn.setRequestProperty("Content-Length", Integer.toString(postDataLength));


            conn.setInstanceFollowRedirects(false);
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            try (DataOutputStream dos = new DataOutputStream(conn.getOutputStream())) {
                dos.write(postDataBytes);
            }

            Logger.info(LOG_TAG, "Response: " + conn.getResponseCode());


            // Any status other than 200, for example 400, reads the error stream, logs its body
            // and reports onError("failed to pair") without parsing JSON.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK){
                InputStream inputStream = conn.getErrorStream();
                String responseBody = readBody(inputStream);
                Logger.error(LOG_TAG, "Error: " + responseBody);
                callback.onError("failed to pair");
                return;
            }

            InputStream inputStream = conn.getInputStream();
            String responseBody = readBody(inputStream);

            JSONObject jso = new JSONObject(responseBody);
            // On success the callback gets account_id first and owner_sid second. A 200 body
            // lacking either field gives onError("invalid response").
            if (jso.has("account_id") && jso.has("owner_sid")) {
                callback.onResult(jso.getString("account_id"), jso.getString("owner_sid"));
                return;
            }
            else {
                Logger.error(LOG_TAG, "invalid response, no account id/owner sid");

                callback.onError("invalid response");
                return;
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "Network error when posting to token endpoint", e);
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Failed to parse response");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        callback.onError("failed");
    }

    @Override
    public String getAccessToken() {
        // Returns the session id kept by the state manager, not a token read from the AuthState.
        return getAuthState().getSessionId();

    }

    @Override
    public void dispose() {
        // authService is nulled after dispose(), so a second dispose() does nothing.
        if (getAuthService() != null) {
            getAuthService().dispose();
            authService = null;
        }
    }

    @Override
    @androidx.annotation.MainThread
    public void fetchUserInfo(final AuthorizationService.TokenResponseCallback callback) {
        Logger.info(LOG_TAG, "getAnonymousRefreshToken");

        // Discovery failures reach the callback as a null response with the exception, without any
        // token request being sent.
        ensureAuthConfig(new SignInCallback() {
            @Override
            public void onError(final AuthorizationException exception) {
                callback.onTokenRequestCompleted(null, exception);
            }

            @Override
            public void onSuccess() {
                // Sends the owner grant with no extra parameters. Its response passes through
                // onTokenResponse, so the state is updated before the callback runs.
                TokenRequest request = newOwnerGrantRequest(
                        Collections.<String, String>emptyMap());
                runTokenRequest(request, callback);
            }
        });
    }

    @Override
    public String getIdToken() {
        return getAuthState().getSubject();
    }

    @Override
    @androidx.annotation.MainThread
    public void requestToken(String deviceCode, final AuthorizationService.TokenResponseCallback callback) {
        Logger.info(LOG_TAG, "getAnonymousRefreshToken");

        ensureAuthConfig(new SignInCallback() {
            @Override
            public void onError(final AuthorizationException exception) {
                callback.onTokenRequestCompleted(null, exception);
            }

            @Override
            public void onSuccess() {
                    // The device code is added as the device_code parameter by
                    // buildDeviceGrantRequest. Each poll is a fresh token request built from the
                    // stored service configuration.
                    TokenRequest request = newDeviceGrantRequest(deviceCode,
                        Collections.<String, String>emptyMap());
                    runTokenRequest(request, callback);
            }
        });
    }

    @Override
    @WorkerThread
    public void exchangeCode(final String userCode, final ErrorCallback callback) {
        Logger.info(LOG_TAG, "grantDeviceCode");
        // A call on the main thread is logged but not refused.
        requestGate.logIfOnMainThread(LOG_TAG);
        // performWithFreshToken receives the current auth service. Its result, the access token, id token string and
        // exception, is handed on to grantDeviceCodeAsync.
        getAuthState().performWithFreshToken(
                authService,
                (accessToken, idTokenString, ex) -> grantDeviceCodeAsync(userCode, callback, accessToken, idTokenString, ex));
    }

    /**
     * The callback from performWithFreshToken may arrive on the main thread. In that case the
     * network step moves to a new thread; otherwise it runs inline on the calling thread.
     */
    private void grantDeviceCodeAsync(final String userCode, final ErrorCallback callback, String accessToken, String idTokenString, AuthorizationException ex){
        // the grant request does network I/O, so it must not run on the main thread
        if (requestGate.isOnMainThread()){
            Logger.logStackTrace(LOG_TAG);
            // The thread is started and not kept, so the ErrorCallback is then invoked on that new
            // thread.
            new Thread(() -> grantDeviceCodeNow(userCode, accessToken, idTokenString, ex, callback)).start();
        }
        else{
            sendGrantDeviceCode(userCode, accessToken, idTokenString, ex, callback);
        }
    }

    /**
     * Forwards its arguments unchanged and serves only as the body of the thread started in
     * grantDeviceCodeAsync.
     */
    private void grantDeviceCodeNow(final String userCode, String accessToken, String idTokenString, AuthorizationException ex, final ErrorCallback callback){
        sendGrantDeviceCode(userCode, accessToken, idTokenString, ex, callback);
    }

    @WorkerThread
    private void sendGrantDeviceCode(final String userCode, String accessToken, String idTokenString, AuthorizationException ex, final ErrorCallback callback) {
        Logger.info(LOG_TAG, "sendGrantDeviceCode");

        // A refresh failure is handled before any configuration lookup, so no grant request is
        // sent when the token could not be refreshed.
        if (ex != null) {
            Logger.error(LOG_TAG, "Token refresh failed when sendGrantDeviceCode", ex);
            // Only error code 1007 is reported as "unrecoverable". Any other refresh failure calls
            // onError(null), so the caller gets no message.
            if (ex.code == 1007) {
                Logger.error(LOG_TAG, "sendGrantDeviceCode: Unrecoverable error");
                callback.onError("unrecoverable");
            }
            else {
                callback.onError(null);
            }
            return;
        }

        AuthorizationServiceConfiguration authServiceConfig = getAuthState().getState().getAuthorizationServiceConfiguration();
        if (authServiceConfig == null){
            callback.onError("failed");
            return;
        }

        AuthorizationServiceDiscovery discoveryDoc = authServiceConfig.discoveryDoc;
        if (discoveryDoc == null) {
            callback.onError("failed");
            return;

        }
        URL tokenEndpoint = getTokenEndpoint(discoveryDoc);

        if (tokenEndpoint == null) {
            callback.onError("failed");
            return;
        }

        HttpURLConnection conn = null;
        try {
            URL url = tokenEndpoint;
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");

            // The access token obtained from performWithFreshToken above is sent in the form body along with the
            // user code.
            String postData = String.format("client_id=%s&grant_type=%s&user_code=%s&allow_scope=%s&access_token=%s",
                    authConfig.getClientId(), "scr:anon_device_grant", userCode, "openid offline_access trustedClient", accessToken);

            byte[] postDataBytes = postData.getBytes(Charset.forName("UTF-8"));
            int postDataLength = postDataBytes.length;

            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("charset", "utf-8");
            conn.setRequestProperty("Content-Length", Integer.toString(postDataLength));


            conn.setInstanceFollowRedirects(false);
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            try (DataOutputStream dos = new DataOutputStream(conn.getOutputStream())) {
                dos.write(postDataBytes);
            }

            Logger.info(LOG_TAG, "Response: " + conn.getResponseCode());

            InputStream inputStream = conn.getInputStream();
            String responseBody = readBody(inputStream);

            // The HTTP status is not checked here. A status of 400 or above makes getInputStream()
            // throw, which leads to onError("failed").
            JSONObject jso = new JSONObject(responseBody);
            // Success is reported through onWarning with the sid value. A 200 body without sid
            // gives onError("invalid response").
            if (jso.has("sid")) {
                callback.onWarning(jso.getString("sid"));
            }
            else {
                callback.onError("invalid response");
            }
            return;
        } catch (IOException e) {
            Logger.error(LOG_TAG, "Network error when posting to token endpoint", e);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "Failed to parse response");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        // Reached only after a caught exception, because the try block always returns.
        callback.onError("failed");
    }

    /**
     * Reads the whole stream as UTF-8 text. The stream is closed when the try-with-resources block
     * ends.
     */
    private static String readBody(InputStream inputStream) throws IOException {
        try (BufferedSource source = Okio.buffer(Okio.source(inputStream))) {
            return source.readString(Charset.forName("UTF-8"));
        }
    }

    /**
     * A token endpoint set in AuthConfig takes precedence over the discovery document. For
     * example, a configured URI is used even when discovery reports a different one. Returns null
     * when the text is not a valid URL.
     */
    @javax.annotation.Nullable
    private URL getTokenEndpoint(AuthorizationServiceDiscovery discoveryDoc) {
        try {
            return (authConfig.getTokenEndpointUri() != null)
                    ? new URL(authConfig.getTokenEndpointUri().toString())
                    : new URL(discoveryDoc.getTokenEndpoint().toString());
        } catch (MalformedURLException urlEx) {
            Logger.error(LOG_TAG, "Failed to construct token endpoint URL", urlEx);
            return null;
        }
    }


    /**
     * Prefers the configured device authorization URI and otherwise reads
     * device_authorization_endpoint from the raw discovery JSON. A missing key raises
     * JSONException, so the method returns null and prepareAuthorization reports
     * onError("failed").
     */
    @javax.annotation.Nullable
    private URL getDeviceAuthEndpoint(AuthorizationServiceDiscovery discoveryDoc) {
        try {
            return (authConfig.getDeviceAuthEndpointUri() != null)
                    ? new URL(authConfig.getDeviceAuthEndpointUri().toString())
                    : new URL(discoveryDoc.docJson.get("device_authorization_endpoint").toString());
        } catch (MalformedURLException urlEx) {
            Logger.error(LOG_TAG, "Failed to construct token endpoint URL", urlEx);
            return null;
        }
        catch (JSONException exception)
        {
            Logger.error(LOG_TAG, "Failed to get device auth endpoint URL", exception);
            return null;
        }
    }

    /**
     * The auth service is recreated first on every call. If the state already has a service
     * configuration, this succeeds at once without any network call. If there is no discovery URI,
     * the service config is built locally from the configured endpoints. Otherwise discovery runs asynchronously and calls back later.
     */
    private void ensureAuthConfig(final SignInCallback callback) {
        Logger.d(LOG_TAG, "Initializing AppAuth");
        recreateAuthService();

        // Once the configuration is set, discovery is not repeated until warmUp() or the constructor
        // replaces the state with one lacking it.
        if (getAuthState().getState().getAuthorizationServiceConfiguration() != null) {
            Logger.d(LOG_TAG, "auth config already established");
            callback.onSuccess();
            return;
        }

        // This branch stores a configuration built from three URIs without a discovery document.
        // prepareAuthorization, refreshToken and sendGrantDeviceCode then stop at their
        // discoveryDoc null check with onError("failed").
        if (getAuthConfig().getDiscoveryUri() == null) {
            Logger.d(LOG_TAG, "Creating auth config from res/raw/auth_config.json");
            AuthorizationServiceConfiguration config = new AuthorizationServiceConfiguration(
                    getAuthConfig().getAuthEndpointUri(),
                    getAuthConfig().getTokenEndpointUri(),
                    getAuthConfig().getRegistrationEndpointUri());
            // Replacing the state here also drops any tokens held in the previous state.
            getAuthState().replaceState(new AuthState(config));
            callback.onSuccess();
            return;
        }

        Logger.d(LOG_TAG, "Retrieving OpenID discovery doc");
        // Asynchronous, so onSuccess or onError fires later from the fetch callback, not before
        // this method returns.
        AuthorizationServiceConfiguration.fetchFromUrl(
                getAuthConfig().getDiscoveryUri(),
                (config, ex) -> onDiscoveryCompleted(callback, config, ex),
                getAuthConfig().getConnectionBuilder());
    }

    private void onDiscoveryCompleted(final SignInCallback callback,
                                      final AuthorizationServiceConfiguration config,
                                      final AuthorizationException ex) {
        // On failure the stored state is left untouched, so the next ensureAuthConfig call tries
        // discovery again.
        if (ex != null) {
            Logger.error(LOG_TAG, "Failed to retrieve discovery document " + ex);
            callback.onError(ex);
            return;
        }

        Logger.d(LOG_TAG, "Discovery document retrieved");
        // The whole state is replaced, so tokens from before discovery are discarded and only the
        // new configuration is kept.
        getAuthState().replaceState(new AuthState(config));
        callback.onSuccess();
    }

    /**
     * State is updated through updateAfterTokenRequest before the callback runs. onPollTokenCompleted depends on this
     * because it reads getIdToken() right after a successful poll.
     */
    private void onTokenResponse(AuthorizationService.TokenResponseCallback callback,
                                 TokenResponse refreshTokenResponse,
                                 AuthorizationException authException) {
        getAuthState().updateAfterTokenRequest(refreshTokenResponse, authException);
        callback.onTokenRequestCompleted(refreshTokenResponse, authException);
    }

    /**
     * Maps a device-code poll result onto LogoutCallback. A pending authorization becomes onRetry,
     * any other error becomes onError("failed to authorize"), and success is checked against the
     * expected account before onSuccess.
     */
    private void onPollTokenCompleted(LogoutCallback callback, String accountId, TokenResponse response, AuthorizationException ex) {
        if (ex != null) {
            // authorization pending exception will not be logged with an error
            if (AuthStateManager.isAuthorizationPending(ex)) {
                Logger.info(LOG_TAG, "Authorization pending.");
                callback.onRetry();
            } else {
                Logger.error(LOG_TAG, "onTokenRequestCompleted failed", ex);
                callback.onError("failed to authorize");
            }
            return;
        }

        // A successful poll is accepted only if the stored subject (sub claim) equals the expected
        // accountId. On a mismatch, warmUp() rebuilds the state from the configuration alone,
        // which drops the response that was just stored.
        if (!getIdToken().contentEquals(accountId))
        {
            Logger.error(LOG_TAG, "unexpected accountId during pairing");
            warmUp();
            callback.onError("unexpected account");
            return;
        }

        Logger.info(LOG_TAG, "onTokenRequestCompleted");
        callback.onSuccess();
    }

    private void performTokenRequest(
            TokenRequest request,
            AuthorizationService.TokenResponseCallback callback) {
        ClientAuthentication clientAuthentication;
        try {
            // Client authentication comes from the stored AuthState, for example its configured
            // client secret method.
            clientAuthentication = getAuthState().getState().getClientAuthentication();
        } catch (ClientAuthentication.UnsupportedAuthenticationMethod ex) {
            // When client authentication cannot be built, this only logs and returns. No request
            // is sent and the callback is not invoked.
            Logger.info(LOG_TAG, String.format("Token request cannot be made, client " +
                    "authentication for the token could not be constructed (%s)", ex));
            return;
        }

        // Uses the service that ensureAuthConfig just recreated. The response goes through
        // onTokenResponse, which stores it before forwarding it.
        getAuthService().performTokenRequest(request,
                            clientAuthentication,
                            (response, ex) -> onTokenResponse(callback, response, ex));
    }

    /**
     * Passes straight through to performTokenRequest, which is the only path AppAuth token
     * requests take.
     */
    private void runTokenRequest(TokenRequest request, AuthorizationService.TokenResponseCallback callback) {
        performTokenRequest(request, callback);
    }

    /**
     * The previous service is released with dispose() before it is replaced, so repeated
     * ensureAuthConfig calls keep only one live instance.
     */
    private void recreateAuthService() {
        if (getAuthService() != null) {
            Logger.d(LOG_TAG, "Discarding existing AuthService instance");
            getAuthService().dispose();
        }
        // The new service takes its connection builder from createAuthService, the same one
        // discovery uses.
        authService = createAuthService();
    }

    private AuthorizationService createAuthService() {
        Logger.d(LOG_TAG, "Creating authorization service");
        AppAuthConfiguration.Builder builder = new AppAuthConfiguration.Builder();
        // The connection builder is the same one ensureAuthConfig passes to discovery, so the
        // service and discovery are built alike.
        builder.setConnectionBuilder(getAuthConfig().getConnectionBuilder());
        return new AuthorizationService(context, builder.build());
    }

    private TokenRequest newDeviceGrantRequest(String deviceCode, java.util.Map additionalParameters) {
        return buildDeviceGrantRequest(deviceCode, additionalParameters);
    }

    private TokenRequest newOwnerGrantRequest(java.util.Map additionalParameters) {
        return buildOwnerGrantRequest(additionalParameters);
    }

    @NonNull
    private TokenRequest buildDeviceGrantRequest(String deviceCode,
                                         @NonNull java.util.Map<String, String> additionalParameters) {
        // The map is copied first because callers pass Collections.emptyMap(), which is immutable;
        // calling put on it directly would throw UnsupportedOperationException.
        Map<String, String> mutableParams = new HashMap<>(additionalParameters);
        mutableParams.put("device_code", deviceCode);
        // Reads the service configuration from state, which ensureAuthConfig guarantees is present
        // before this request is built.
        return new TokenRequest.Builder(getAuthState().getState().getAuthorizationServiceConfiguration(), authConfig.getClientId())
                .setGrantType("urn:ietf:params:oauth:grant-type:device_code")
                .setAdditionalParameters(mutableParams)
                .build();
    }

    @NonNull
    private TokenRequest buildOwnerGrantRequest(@NonNull java.util.Map<String, String> additionalParameters) {
        // Unlike the device grant, no device_code is added, and the caller's map is passed as it
        // is.
        return new TokenRequest.Builder(getAuthState().getState().getAuthorizationServiceConfiguration(), authConfig.getClientId())
                .setGrantType("scr:anon_owner_grant")
                .setAdditionalParameters(additionalParameters)
                .build();
    }

    /**
     * Null before the first ensureAuthConfig call and after dispose().
     */
    public AuthorizationService getAuthService() {
        return authService;
    }

    public AuthStateManager getAuthState(){
        return authState;
    }

    public AuthConfig getAuthConfig() {
        return authConfig;
    }
}
