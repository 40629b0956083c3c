/*
 * Builds SignalingController instances from two integer codes. The session type picks the
 * authenticator, URI provider and message builder. The client type picks the listener, initiator
 * or short-initiator subclass. Optional cookies are passed to each controller created, and equals
 * compares all three settings by value.
 */
package com.taldevo.webphone.webrtc.controller;

import android.content.Context;

import androidx.annotation.Nullable;

import com.taldevo.webphone.webrtc.apprtc.AppRtcClient;

import java.util.Objects;

public class SignalingControllerFactory {
    private int clientType;
    private int sessionType;
    private String cookies;

    public SignalingControllerFactory(int clientType, int sessionType) {
        this.clientType = clientType;
        this.sessionType = sessionType;
    }

    /**
     * Returns a new controller with new collaborators on each call.
     */
    public SignalingController create(AppRtcClient.Events events, Context context) {
        UriProvider uriProvider;
        SignalingMessageProvider messageProvider;
        SignalingAuthenticator authenticator;

        switch (sessionType) {
            case SignalingController.ALTERNATIVE_SIGNALING:
                authenticator = new AccessTokenAuthentication(context);
                uriProvider = new AppUriProvider(context);
                messageProvider = new IceCandidateMessageBuilder();
                break;
            case SignalingController.NATIVE_SIGNALING:
                messageProvider = new JsonMessageBuilder();
                authenticator = new NoAuthentication();
                uriProvider = new DefaultUriProvider(context);
                break;
            case SignalingController.COOKIES_SIGNALING:
                messageProvider = new JsonMessageBuilder();
                authenticator = new CookieAuthentication();
                uriProvider = new DefaultUriProvider(context);
                break;
            // An unknown session type leaves all three collaborators null, and they are passed to
            // the controller as they are.
            default:
                authenticator = null;
                uriProvider = null;
                messageProvider = null;

        }

        // Any client type other than listener or initiator, including CLIENT_TYPE_SHORT_INITIATOR,
        // produces a ShortInitiatorSignalingController.
        if (clientType == SignalingController.CLIENT_TYPE_LISTENER) {
            return new ListenerSignalingController(uriProvider, messageProvider, authenticator, cookies, events, context);
        } else if (clientType == SignalingController.CLIENT_TYPE_INITIATOR) {
            return new InitiatorSignalingController(uriProvider, messageProvider, authenticator, cookies, events, context);
        } else {
            return new ShortInitiatorSignalingController(uriProvider, messageProvider, authenticator, cookies, events, context);
        }

    }

    /**
     * Returns a new factory instead of changing this one, so a factory shared elsewhere, such as
     * inside a RoomInfo, keeps its own cookies.
     */
    public SignalingControllerFactory withCookies(String cookies) {
        SignalingControllerFactory factory = new SignalingControllerFactory(this.clientType, this.sessionType);
        factory.cookies = cookies;

        return factory;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof SignalingControllerFactory)) {
            return false;
        }
        SignalingControllerFactory to = (SignalingControllerFactory) obj;
        return Objects.equals(this.cookies, to.cookies) &&
                this.clientType == to.clientType && this.sessionType == to.sessionType;
    }
}
