package com.taldevo.webphone.boarding.logic;

import kotlin.Metadata;

import com.taldevo.webphone.webrtc.ConnectionType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J\b\u0010\u0003\u001a\u00020\u0002H&J\b\u0010\u0005\u001a\u00020\u0004H&J\u0012\u0010\t\u001a\u00020\b2\b\u0010\u0007\u001a\u0004\u0018\u00010\u0006H&J\b\u0010\n\u001a\u00020\bH&\u00a8\u0006\u000b", d2 = {"Lcom/taldevo/webphone/boarding/logic/j;", "", "Lcom/taldevo/webphone/webrtc/n;", "getType", "", "g", "", "text", "Lkotlin/k2;", "h", "dispose", "app_productionLondonRelease"}, k = 1, mv = {1, 5, 1})
public interface ConnectionHandler {
    void dispose();

    boolean isConnected();

    @NotNull
    ConnectionType getType();

    void setStatusText(@Nullable String text);
}
