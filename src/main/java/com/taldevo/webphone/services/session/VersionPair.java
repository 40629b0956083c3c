/*
 * Holds the local protocol version and the remote version of an accepted handshake;
 * RpcSessionManager publishes it through LocalServiceManager and removes it in doFinish.
 */
package com.taldevo.webphone.services.session;

import com.taldevo.proto.rpc.services.session.ProtocolVersion;

public class VersionPair {
    private final ProtocolVersion localVersion;
    private final ProtocolVersion remoteVersion;

    VersionPair(ProtocolVersion local, ProtocolVersion remote) {
        localVersion = local;
        remoteVersion = remote;
    }

    public ProtocolVersion getLocalVersion() {
        return localVersion;
    }

    public ProtocolVersion getRemoteVersion() {
        return remoteVersion;
    }
}
