package com.taldevo.webphone.webrtc.controller;

import android.net.Uri;

/**
 * Fixed base URI. The controller appends "socket.io" for the socket path.
 */
public class DefaultUriProvider implements UriProvider {
    @Override
    public Uri getUri() {
        return Uri.parse("https://signaling.example/api/signal");
    }
}
