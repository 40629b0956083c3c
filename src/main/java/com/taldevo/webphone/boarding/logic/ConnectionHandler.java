package com.taldevo.webphone.boarding.logic;


import com.taldevo.webphone.webrtc.ConnectionType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ConnectionHandler {
    void dispose();

    boolean isConnected();

    @NotNull
    ConnectionType getType();

    void setStatusText(@Nullable String text);
}
