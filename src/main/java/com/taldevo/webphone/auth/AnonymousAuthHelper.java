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

import net.openid.appauth.f0_2;
import net.openid.appauth.g0_2;

import okio.p_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for an anonymous device-code sign-in. The three HTTP helpers block while they post a form
 * body, and they report through the callback's a(message) or b(...). Every path calls the callback
 * once, except where a step below returns early.
 */
public class AnonymousAuthHelper implements AuthClient {
    private static final String LOG_TAG = "AnonymousAuthHelper";

    private final Context context;
    private AuthStateManager authState;
    private AuthConfig authConfig;
    private net.openid.appauth.k_2 authService;
    private MainThreadChecker requestGate;

    public AnonymousAuthHelper(Context context) {
        this.context = context;
        this.authState = AuthStateManager.e(context);
        this.authConfig = AuthConfig.i(context);
        this.requestGate = new MainThreadChecker();

        // Construction fails outright when v() is false, so no instance ever exists with that
        // config.
        if (!getAuthConfig().v()) {
            throw new RuntimeException("bad config");
        }

        // When s() is true, the stored state is replaced by an empty d_2 before any request can
        // read it. This matters because isReady() also returns false while s() holds.
        if (getAuthConfig().s()) {
            Logger.a(LOG_TAG, "Configuration change detected, discarding old state");
            getAuthState().j(new net.openid.appauth.d_2());
            getAuthConfig().a();
        }
    }

    @Override
    public boolean isReady() {
        // Ready requires all three: y() is true, t() is neither null nor empty, and s() is false.
        // An empty t() counts as not ready.
        return  (this.getAuthState().d().y() && !TextUtils.isEmpty(this.getAuthState().d().t())) &&
                !this.getAuthConfig().s();
    }

    @Override
    public void warmUp() {
        // Only j() is carried over. Everything else recorded in the state is discarded.
        net.openid.appauth.d_2 state = getAuthState().d();
        net.openid.appauth.d_2 clean = new net.openid.appauth.d_2(state.j());
        getAuthState().j(clean);
    }

    @Override
    @androidx.annotation.MainThread
    public void signIn(SignInCallback callback) {
        Logger.a(LOG_TAG, "initConfig");
        ensureAuthConfig(callback);
    }

    @Override
    @WorkerThread
    public void logout(final String deviceCode, final String accountId, LogoutCallback callback) {
        Logger.a(LOG_TAG, "poll");
        // This method polls the device-code grant; it does not clear any session. While the server
        // still answers "authorization pending", callback.b() fires, so the caller can poll again.
        requestToken(deviceCode, (response, ex) -> onPollTokenCompleted(callback, accountId, response, ex));
    }

    @Override
    @WorkerThread
    public void prepareAuthorization(ResultCallback callback){
        Logger.a(LOG_TAG, "getDeviceHandle");
        // The state is reset before each new device-code request, so results from an earlier
        // attempt cannot leak into this one.
        warmUp();
        net.openid.appauth.l_2 authServiceConfig = getAuthState().d().j();
        if (authServiceConfig == null) {
            Logger.b(LOG_TAG, "authorization service not configured");
            callback.a("failed");
            return;
        }
        net.openid.appauth.m_2 discoveryDoc = authServiceConfig.e;
        if (discoveryDoc == null){
            Logger.b(LOG_TAG, "authorization service no discovery doc");
            callback.a("failed");
            return;

        }

        URL deviceAuthEndpoint = getDeviceAuthEndpoint(discoveryDoc);

        if (deviceAuthEndpoint == null) {
            Logger.b(LOG_TAG, "authorization service no device auth endpoint");
            callback.a("failed");
            return;
        }

        try {
            Logger.a(LOG_TAG, "requesting device code");

            URL url = deviceAuthEndpoint;
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");

            String postData = String.format("client_id=%s&grant_type=%s&scope=%s&prompt=consent",
                                    authConfig.c(), "urn:ietf:params:oauth:grant-type:device_code",
                                    "openid offline_access device");

            // Content-Length must be the byte count of the UTF-8 body, not its character count.
            // For example, "é" is one char but two bytes.
            byte[] postDataBytes = postData.getBytes(Charset.forName("UTF-8"));
            int postDataLength = postDataBytes.length;

            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("charset", "utf-8");
            conn.setRequestProperty("Content-Length", Integer.toString(postDataLength));


            // Redirects are not followed, so the POST body is never re-sent to another host.
            conn.setInstanceFollowRedirects(false);
            conn.setUseCaches(false);
            try (DataOutputStream dos = new DataOutputStream(conn.getOutputStream())) {
                dos.write(postDataBytes);
            }

            Logger.a(LOG_TAG, "Response: " + conn.getResponseCode());

            // For a 4xx or 5xx status, HttpURLConnection throws IOException from getInputStream().
            // That lands in the catch below and ends as "failed".
            InputStream inputStream = conn.getInputStream();
            String responseBody = p_2.d(p_2.l(inputStream)).r1(Charset.forName("UTF-8"));

            JSONObject jso = new JSONObject(responseBody);
            // Both fields are required. A body with only one of them counts as an invalid
            // response, not as a partial success.
            if (jso.has("device_code") && jso.has("user_code")) {
                callback.b(jso.getString("device_code"), jso.getString("user_code"));
                return;
            }
            else {
                callback.a("invalid response");
                return;
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "Network error when posting to token endpoint", e);
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Failed to parse response");
        }

        // This line is reached only after an IOException or a JSONException. Every other outcome
        // has already returned.
        callback.a("failed");
    }

    @Override
    @WorkerThread
    public void refreshToken(final String remoteUserCode, final String userCode, ActionCallback callback){
        Logger.a(LOG_TAG, "pair");

        net.openid.appauth.l_2 authServiceConfig = getAuthState().d().j();
        if (authServiceConfig == null){
            callback.a("failed");
            return;
        }
        net.openid.appauth.m_2 discoveryDoc = authServiceConfig.e;
        if (discoveryDoc == null) {
            callback.a("failed");
            return;

        }
        URL tokenEndpoint = getTokenEndpoint(discoveryDoc);

        if (tokenEndpoint == null) {
            callback.a("failed");
            return;
        }

        try {
            Logger.a(LOG_TAG, "Requesting pairing");

            URL url = tokenEndpoint;
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");

            String postData = String.format("client_id=%s&grant_type=%s&user_code=%s&remote_user_code=%s",
                                    authConfig.c(), "scr:anon_pairing_pair", remoteUserCode, userCode);

            byte[] postDataBytes = postData.getBytes(Charset.forName("UTF-8"));
            int postDataLength = postDataBytes.length;

            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("charset", "utf-8");
            conn.setRequestProperty("Content-Length", Integer.toString(postDataLength));


            conn.setInstanceFollowRedirects(false);
            conn.setUseCaches(false);
            try (DataOutputStream dos = new DataOutputStream(conn.getOutputStream())) {
                dos.write(postDataBytes);
            }

            Logger.a(LOG_TAG, "Response: " + conn.getResponseCode());


            // Any status other than 200 is logged from the error stream, because getInputStream()
            // would throw for error codes.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK){
                InputStream inputStream = conn.getErrorStream();
                String responseBody = p_2.d(p_2.l(inputStream)).r1(Charset.forName("UTF-8"));
                Logger.b(LOG_TAG, "Error: " + responseBody);
                callback.a("failed to pair");
                return;
            }

            InputStream inputStream = conn.getInputStream();
            String responseBody = p_2.d(p_2.l(inputStream)).r1(Charset.forName("UTF-8"));

            JSONObject jso = new JSONObject(responseBody);
            if (jso.has("account_id") && jso.has("owner_sid")) {
                callback.b(jso.getString("account_id"), jso.getString("owner_sid"));
                return;
            }
            else {
                Logger.b(LOG_TAG, "invalid response, no account id/owner sid");

                callback.a("invalid response");
                return;
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "Network error when posting to token endpoint", e);
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Failed to parse response");
        }

        callback.a("failed");
    }

    @Override
    public String getAccessToken() {
        return getAuthState().c();

    }

    @Override
    public void dispose() {
        // authService is nulled after c(), so a second dispose() does nothing.
        if (getAuthService() != null) {
            getAuthService().c();
            authService = null;
        }
    }

    @Override
    @androidx.annotation.MainThread
    public void fetchUserInfo(final net.openid.appauth.k_2.d_2 callback) {
        Logger.a(LOG_TAG, "getAnonymousRefreshToken");

        ensureAuthConfig(new SignInCallback() {
            @Override
            public void a(final net.openid.appauth.e_2 exception) {
                callback.a(null, exception);
            }

            @Override
            public void onSuccess() {
                f0_2 request = newOwnerGrantRequest(
                        Collections.<String, String>emptyMap());
                runTokenRequest(request, callback);
            }
        });
    }

    @Override
    public String getIdToken() {
        return getAuthState().b();
    }

    @Override
    @androidx.annotation.MainThread
    public void requestToken(String deviceCode, final net.openid.appauth.k_2.d_2 callback) {
        Logger.a(LOG_TAG, "getAnonymousRefreshToken");

        ensureAuthConfig(new SignInCallback() {
            @Override
            public void a(final net.openid.appauth.e_2 exception) {
                callback.a(null, exception);
            }

            @Override
            public void onSuccess() {
                    f0_2 request = newDeviceGrantRequest(deviceCode,
                        Collections.<String, String>emptyMap());
                    runTokenRequest(request, callback);
            }
        });
    }

    @Override
    @WorkerThread
    public void exchangeCode(final String userCode, final ErrorCallback callback) {
        Logger.a(LOG_TAG, "grantDeviceCode");
        requestGate.logIfOnMainThread(LOG_TAG);
        // h() receives the current auth service. Its result, the access token, id token string and
        // exception, is handed on to grantDeviceCodeAsync.
        getAuthState().h(
                authService,
                (accessToken, idTokenString, ex) -> grantDeviceCodeAsync(userCode, callback, accessToken, idTokenString, ex));
    }

    private void grantDeviceCodeAsync(final String userCode, final ErrorCallback callback, String accessToken, String idTokenString, net.openid.appauth.e_2 ex){
        // the grant request does network I/O, so it must not run on the main thread
        if (requestGate.isOnMainThread()){
            Logger.g(LOG_TAG);
            // Each call here starts its own thread. The callback then runs on that worker thread,
            // not on the main thread.
            new Thread(() -> grantDeviceCodeNow(userCode, accessToken, idTokenString, ex, callback)).start();
        }
        else{
            sendGrantDeviceCode(userCode, accessToken, idTokenString, ex, callback);
        }
    }

    private void grantDeviceCodeNow(final String userCode, String accessToken, String idTokenString, net.openid.appauth.e_2 ex, final ErrorCallback callback){
        sendGrantDeviceCode(userCode, accessToken, idTokenString, ex, callback);
    }

    @WorkerThread
    private void sendGrantDeviceCode(final String userCode, String accessToken, String idTokenString, net.openid.appauth.e_2 ex, final ErrorCallback callback) {
        Logger.a(LOG_TAG, "sendGrantDeviceCode");

        if (ex != null) {
            Logger.c(LOG_TAG, "Token refresh failed when sendGrantDeviceCode", ex);
            // Only error code 1007 is reported as "unrecoverable". Any other refresh failure calls
            // a(null), so the caller gets no message.
            if (ex.d == 1007) {
                Logger.b(LOG_TAG, "sendGrantDeviceCode: Unrecoverable error");
                callback.a("unrecoverable");
            }
            else {
                callback.a(null);
            }
            return;
        }

        net.openid.appauth.l_2 authServiceConfig = getAuthState().d().j();
        if (authServiceConfig == null){
            callback.a("failed");
            return;
        }

        net.openid.appauth.m_2 discoveryDoc = authServiceConfig.e;
        if (discoveryDoc == null) {
            callback.a("failed");
            return;

        }
        URL tokenEndpoint = getTokenEndpoint(discoveryDoc);

        if (tokenEndpoint == null) {
            callback.a("failed");
            return;
        }

        try {
            URL url = tokenEndpoint;
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");

            // The access token obtained from h() above is sent in the form body along with the
            // user code.
            String postData = String.format("client_id=%s&grant_type=%s&user_code=%s&allow_scope=%s&access_token=%s",
                    authConfig.c(), "scr:anon_device_grant", userCode, "openid offline_access trustedClient", accessToken);

            byte[] postDataBytes = postData.getBytes(Charset.forName("UTF-8"));
            int postDataLength = postDataBytes.length;

            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("charset", "utf-8");
            conn.setRequestProperty("Content-Length", Integer.toString(postDataLength));


            conn.setInstanceFollowRedirects(false);
            conn.setUseCaches(false);
            try (DataOutputStream dos = new DataOutputStream(conn.getOutputStream())) {
                dos.write(postDataBytes);
            }

            Logger.a(LOG_TAG, "Response: " + conn.getResponseCode());

            InputStream inputStream = conn.getInputStream();
            String responseBody = p_2.d(p_2.l(inputStream)).r1(Charset.forName("UTF-8"));

            JSONObject jso = new JSONObject(responseBody);
            if (jso.has("sid")) {
                callback.b(jso.getString("sid"));
            }
            return;
        } catch (IOException e) {
            Logger.c(LOG_TAG, "Network error when posting to token endpoint", e);
        } catch (JSONException e) {
            Logger.b(LOG_TAG, "Failed to parse response");
        }

        callback.a("failed");
    }

    @javax.annotation.Nullable
    private URL getTokenEndpoint(net.openid.appauth.m_2 discoveryDoc) {
        try {
            // A token endpoint given in the config takes priority over the one in the discovery
            // document. A malformed URL yields null, and callers report that as "failed".
            return (authConfig.q() != null)
                    ? new URL(authConfig.q().toString())
                    : new URL(discoveryDoc.B().toString());
        } catch (MalformedURLException urlEx) {
            Logger.c(LOG_TAG, "Failed to construct token endpoint URL", urlEx);
            return null;
        }
    }


    @javax.annotation.Nullable
    private URL getDeviceAuthEndpoint(net.openid.appauth.m_2 discoveryDoc) {
        try {
            // When the endpoint comes from the discovery document, a missing
            // device_authorization_endpoint field raises JSONException. That yields null, and
            // prepareAuthorization reports "failed".
            return (authConfig.b() != null)
                    ? new URL(authConfig.g().toString())
                    : new URL(discoveryDoc.a.get("device_authorization_endpoint").toString());
        } catch (MalformedURLException urlEx) {
            Logger.c(LOG_TAG, "Failed to construct token endpoint URL", urlEx);
            return null;
        }
        catch (JSONException exception)
        {
            Logger.c(LOG_TAG, "Failed to get device auth endpoint URL", exception);
            return null;
        }
    }

    /**
     * The auth service is recreated first on every call. If the state already has j(), this
     * succeeds at once without any network call. If h() is null, the service config is built
     * locally from b(), q() and l(). Otherwise discovery runs asynchronously and calls back later.
     */
    private void ensureAuthConfig(final SignInCallback callback) {
        Logger.d(LOG_TAG, "Initializing AppAuth");
        recreateAuthService();

        // Once j() is set, discovery is not repeated until warmUp() or the constructor replaces
        // the state with one lacking j().
        if (getAuthState().d().j() != null) {
            Logger.d(LOG_TAG, "auth config already established");
            callback.onSuccess();
            return;
        }

        if (getAuthConfig().h() == null) {
            Logger.d(LOG_TAG, "Creating auth config from res/raw/auth_config.json");
            net.openid.appauth.l_2 config = new net.openid.appauth.l_2(
                    getAuthConfig().b(),
                    getAuthConfig().q(),
                    getAuthConfig().l());
            getAuthState().j(new net.openid.appauth.d_2(config));
            callback.onSuccess();
            return;
        }

        Logger.d(LOG_TAG, "Retrieving OpenID discovery doc");
        net.openid.appauth.l_2.d(
                getAuthConfig().h(),
                (config, ex) -> onDiscoveryCompleted(callback, config, ex),
                getAuthConfig().f());
    }

    private void onDiscoveryCompleted(final SignInCallback callback,
                                      final net.openid.appauth.l_2 config,
                                      final net.openid.appauth.e_2 ex) {
        if (ex != null) {
            Logger.b(LOG_TAG, "Failed to retrieve discovery document " + ex);
            callback.a(ex);
            return;
        }

        Logger.d(LOG_TAG, "Discovery document retrieved");
        getAuthState().j(new net.openid.appauth.d_2(config));
        callback.onSuccess();
    }

    /**
     * State is updated through k() before the callback runs. onPollTokenCompleted depends on this
     * because it reads getIdToken() right after a successful poll.
     */
    private void onTokenResponse(net.openid.appauth.k_2.d_2 callback,
                                 g0_2 refreshTokenResponse,
                                 net.openid.appauth.e_2 authException) {
        getAuthState().k(refreshTokenResponse, authException);
        callback.a(refreshTokenResponse, authException);
    }

    private void onPollTokenCompleted(LogoutCallback callback, String accountId, g0_2 response, net.openid.appauth.e_2 ex) {
        if (ex != null) {
            // authorization pending exception will not be logged with an error
            if (AuthStateManager.f(ex)) {
                Logger.a(LOG_TAG, "Authorization pending.");
                callback.b();
            } else {
                Logger.c(LOG_TAG, "onTokenRequestCompleted failed", ex);
                callback.a("failed to authorize");
            }
            return;
        }

        // A successful poll is accepted only if the stored id token string equals the expected
        // accountId. On a mismatch, warmUp() rebuilds the state from j() alone, which drops the
        // response that k() just stored.
        if (!getIdToken().contentEquals(accountId))
        {
            Logger.b(LOG_TAG, "unexpected accountId during pairing");
            warmUp();
            callback.a("unexpected account");
            return;
        }

        Logger.a(LOG_TAG, "onTokenRequestCompleted");
        callback.onSuccess();
    }

    private void performTokenRequest(
            f0_2 request,
            net.openid.appauth.k_2.d_2 callback) {
        net.openid.appauth.o_2 clientAuthentication;
        try {
            clientAuthentication = getAuthState().d().k();
        } catch (net.openid.appauth.o_2.a_2 ex) {
            Logger.a(LOG_TAG, String.format("Token request cannot be made, client " +
                    "authentication for the token could not be constructed (%s)", ex));
            return;
        }

        getAuthService().u(request,
                            clientAuthentication,
                            (response, ex) -> onTokenResponse(callback, response, ex));
    }

    private void runTokenRequest(f0_2 request, net.openid.appauth.k_2.d_2 callback) {
        performTokenRequest(request, callback);
    }

    /**
     * The previous service is released with c() before it is replaced, so repeated
     * ensureAuthConfig calls keep only one live instance.
     */
    private void recreateAuthService() {
        if (getAuthService() != null) {
            Logger.d(LOG_TAG, "Discarding existing AuthService instance");
            getAuthService().c();
        }
        authService = createAuthService();
    }

    private net.openid.appauth.k_2 createAuthService() {
        Logger.d(LOG_TAG, "Creating authorization service");
        net.openid.appauth.b_2.b_3 builder = new net.openid.appauth.b_2.b_3();
        // f() is the same value ensureAuthConfig passes to discovery, so the service and discovery
        // are built alike.
        builder.c(getAuthConfig().f());
        return new net.openid.appauth.k_2(context, builder.a());
    }

    private f0_2 newDeviceGrantRequest(String deviceCode, java.util.Map additionalParameters) {
        return buildDeviceGrantRequest(deviceCode, additionalParameters);
    }

    private f0_2 newOwnerGrantRequest(java.util.Map additionalParameters) {
        return buildOwnerGrantRequest(additionalParameters);
    }

    /**
     * The caller's map is copied before device_code is added. fetchUserInfo and requestToken pass
     * Collections.emptyMap(), which throws UnsupportedOperationException on put.
     */
    @NonNull
    private f0_2 buildDeviceGrantRequest(String deviceCode,
                                         @NonNull java.util.Map<String, String> additionalParameters) {
        // After the copy, a device_code key in additionalParameters is overwritten by the
        // deviceCode argument.
        Map<String, String> mutableParams = new HashMap<>(additionalParameters);
        mutableParams.put("device_code", deviceCode);
        return new f0_2.b_2(getAuthState().d().j(), authConfig.c())
                .h("urn:ietf:params:oauth:grant-type:device_code")
                .c(mutableParams)
                .a();
    }

    @NonNull
    private f0_2 buildOwnerGrantRequest(@NonNull java.util.Map<String, String> additionalParameters) {
        return new f0_2.b_2(getAuthState().d().j(), authConfig.c())
                .h("scr:anon_owner_grant")
                .c(additionalParameters)
                .a();
    }

    public net.openid.appauth.k_2 getAuthService() {
        return authService;
    }

    public AuthStateManager getAuthState(){
        return authState;
    }

    public AuthConfig getAuthConfig() {
        return authConfig;
    }
}
