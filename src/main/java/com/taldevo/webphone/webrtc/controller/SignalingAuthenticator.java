/*
 * Gets signaling tokens asynchronously and reports them, or an authentication failure, through its
 * callback.
 */
package com.taldevo.webphone.webrtc.controller;

import org.json.JSONObject;

public interface SignalingAuthenticator {

    public void authenticate(AuthenticatorCallback callback);

    interface AuthenticatorCallback {
        void onAuthFailed();

        void onTokens(JSONObject tokens);
    }


}
