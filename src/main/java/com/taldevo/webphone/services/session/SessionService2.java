package com.taldevo.webphone.services.session;

import com.taldevo.proto.rpc.services.session.HandshakeRequest;

/**
 * The PC side of an accepted handshake, published through LocalServiceManager while the session
 * lasts: the client that connected (its container, such as a browser) and the system it runs on.
 */
public class SessionService2 {
    private final HandshakeRequest request;

    SessionService2(HandshakeRequest request) {
        this.request = request;
    }

    public String getName() {
        return request.getContainerName();
    }

    public String getPeerName() {
        return request.getOsName();
    }
}
