/*
 * Reports no credentials by passing null to onTokens.
 */
package com.taldevo.webphone.webrtc.controller;

public class NoAuthentication implements SignalingAuthenticator {
    @Override
    public void authenticate(AuthenticatorCallback callback) {
        callback.onTokens(null);
    }
}
