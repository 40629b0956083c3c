package com.taldevo.webphone.services.pairing;

import kotlin.Metadata;

import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0007\bf\u0018\u00002\u00020\u0001J\u0012\u0010\u0005\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002H&J\b\u0010\u0007\u001a\u00020\u0006H&J\n\u0010\b\u001a\u0004\u0018\u00010\u0002H&J\b\u0010\t\u001a\u00020\u0004H&J\u0012\u0010\u000b\u001a\u00020\u00042\b\u0010\n\u001a\u0004\u0018\u00010\u0002H&J\n\u0010\f\u001a\u0004\u0018\u00010\u0002H&\u00a8\u0006\r"}, d2 = {"Lcom/taldevo/webphone/services/pairing/a;", "", "", "clientId", "Lkotlin/k2;", "f", "", "e", "a", "b", "peerName", "d", "c", "app_productionLondonRelease"}, k = 1, mv = {1, 5, 1})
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
