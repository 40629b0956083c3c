/*
 * Supplies signaling credentials as a JSON object holding an OpenID access token. authenticate
 * asks the shared auth-state manager for a fresh token through a short-lived authorization
 * service. handleFreshTokens then reports either failure or the token object to the callback, and
 * the service is disposed afterwards.
 */
package com.taldevo.webphone.webrtc.controller;

import android.content.Context;

import com.taldevo.log.Logger;
import com.taldevo.webphone.auth.AuthStateManager;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessTokenAuthentication implements SignalingAuthenticator {
    private static final String TAG = "AccessTokenAuthentication";
    private Context context;

    public AccessTokenAuthentication(Context context) {
        // Keeps the application context rather than the one passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * On error only onAuthFailed is called; otherwise the callback gets an object whose single key
     * is authToken.
     */
    private static void handleFreshTokens(AuthenticatorCallback callback, String accessToken, String idToken, AuthorizationException ex) {
        if (ex != null) {
            Logger.e(TAG, "failed to get fresh tokens for signaling socket", ex);
            callback.onAuthFailed();
            return;
        }

        JSONObject userAuth = new JSONObject();
        try {
            userAuth.put("authToken", accessToken);
        }catch (JSONException ex1) {
            throw new RuntimeException(ex1);
        }
        callback.onTokens(userAuth);
    }

    @Override
    public void authenticate(AuthenticatorCallback callback) {
        AuthStateManager authStateManager =
                AuthStateManager.getInstance(this.context);

        // A new service is made for each call and disposed in finally, even if the callback
        // throws.
        AuthorizationService authService = new AuthorizationService(this.context);
        authStateManager.performWithFreshToken(authService, (accessToken, idToken, ex) -> {
            try {
                handleFreshTokens(callback, accessToken, idToken, ex);
            } finally {
                authService.dispose();
            }
        });
    }
}
