package com.taldevo.webphone.webrtc.controller;

import android.content.Context;
import android.net.Uri;

import com.taldevo.dell.mobileconnectng.R;

/**
 * The support signaling's base URI, from the BASE_URL_SIGNALING setting. The controller appends
 * "socket.io" for the socket path.
 */
public class DefaultUriProvider implements UriProvider {
    private final Context context;

    public DefaultUriProvider(final Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Uri getUri() {
        return Uri.parse(context.getString(R.string.BASE_URL_SIGNALING));
    }
}
