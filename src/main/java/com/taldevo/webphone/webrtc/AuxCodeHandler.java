/*
 * Routes scanned codes. Values ending in "=" and two four-character alphanumeric groups joined by
 * a hyphen go to the inherited multi-account handler. Anything else is parsed as a URI whose last
 * path segment and "mode" query parameter start an auxiliary session.
 */
package com.taldevo.webphone.webrtc;

import android.content.Context;
import android.net.Uri;

import app.helper.SessionLauncher;

import com.taldevo.log.Logger;

import java.util.regex.Pattern;

public class AuxCodeHandler extends MultiAccountQrCodeHandler {

    private static final String TAG = "AuxCodeHandler";
    /**
     * Example: "x=ab12-CD34" matches; "x=ab12CD34" does not, and neither does any value with a
     * character after the second group.
     */
    public static final Pattern AUX_CODE_PATTERN = Pattern.compile(".*=[A-Za-z0-9]{4}-[A-Za-z0-9]{4}$");

    private SessionLauncher serviceLauncher;

    public AuxCodeHandler(final Context context, final AppIntentHelper webRTCPairingUriProcessor, SessionLauncher serviceLauncher) {
        super(context, webRTCPairingUriProcessor);
        this.serviceLauncher = serviceLauncher;
    }

    @Override
    public void handleCode(final String code, final CodeCallback callback) {
        if (AUX_CODE_PATTERN.matcher(code).matches()) {
            Logger.d(TAG, "handle code with old handler");
            super.handleCode(code, callback);
            return;
        }
        Logger.d(TAG, "handle code with new handler");
        Uri parsedUri = Uri.parse(code);
        // For a code with no path the id is null, and both values are handed to the launcher as
        // they are.
        String id = parsedUri.getLastPathSegment();
        String mode = parsedUri.getQueryParameter("mode");
        callback.onCancel();
        serviceLauncher.connectAuxSession(id,mode);
        callback.onSessionId("");
    }

    @Override
    public void dispose() {

    }
}
