/*
 * Contract for a remote connect screen: its LayoutInflater can be set and read, createView builds
 * a non-null View under the given parent, and setController attaches the controller that drives
 * it.
 */
package com.taldevo.webphone.app.remote_connect.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import org.jetbrains.annotations.NotNull;

public interface RemoteConnectView {
    @NotNull
    LayoutInflater getLayoutInflater();

    void setLayoutInflater(@NotNull LayoutInflater layoutInflater);

    @NotNull
    View createView(@NotNull ViewGroup parent);

    void setController(@NotNull RemoteConnectController remoteConnectController);
}
