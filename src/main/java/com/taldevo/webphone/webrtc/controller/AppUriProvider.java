/*
 * Supplies the signaling base URI by passing the stored application context to
 * SignalApiCalls.getBaseUri on each call.
 */
package com.taldevo.webphone.webrtc.controller;

import android.content.Context;
import android.net.Uri;

import com.taldevo.webphone.setup.SignalApiCalls;

public class AppUriProvider implements UriProvider {
    private Context appContext;

    public AppUriProvider(final Context context) {
        super();
        // Only the application context is kept, not the context that was passed in.
        appContext = context.getApplicationContext();
    }

    @Override
    public Uri getUri() {
        return SignalApiCalls.getBaseUri(appContext);
    }
}
