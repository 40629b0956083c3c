/*
 * A connection holder that can be disposed, reports its connected state and code type, and takes
 * nullable status text.
 */
package com.taldevo.webphone.boarding.logic;


import com.taldevo.webphone.webrtc.ConnectCodeType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ConnectionHandler {
    void dispose();

    boolean isConnected();

    @NotNull
    ConnectCodeType getType();

    void setStatusText(@Nullable String text);
}
