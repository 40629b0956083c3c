/*
 * Accessors for pairing data: a nullable client id and peer name, a paired flag, and a reset
 * through clear.
 */
package com.taldevo.webphone.services.pairing;


import org.jetbrains.annotations.Nullable;

public interface PairingStorage {
    @Nullable
    String getClientId();

    void clear();

    @Nullable
    String getPeerName();

    void setPeerName(@Nullable String peerName);

    boolean isPaired();

    void setClientId(@Nullable String clientId);
}
