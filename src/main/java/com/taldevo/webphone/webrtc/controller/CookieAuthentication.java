/*
 * Reports credentials as a JSON object holding only the flag cookie set to true.
 */
package com.taldevo.webphone.webrtc.controller;

import org.json.JSONException;
import org.json.JSONObject;

public class CookieAuthentication implements SignalingAuthenticator {
    @Override
    public void authenticate(AuthenticatorCallback callback) {
        JSONObject userAuth = new JSONObject();

        try {
            // A JSONException here is rethrown unchecked instead of being reported to the
            // callback.
            userAuth.put("cookie", true);
        } catch (JSONException ex1) {
            throw new RuntimeException(ex1);
        }
        callback.onTokens(userAuth);
    }
}
