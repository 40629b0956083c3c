/*
 * Supplies the base signaling URI from which the controller derives both its socket path and URL.
 */
package com.taldevo.webphone.webrtc.controller;

import android.net.Uri;

public interface UriProvider {
    Uri getUri();
}
