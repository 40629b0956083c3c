/*
 * Extracts a room code from pairing links and starts a WebRTC connection from an incoming link
 * intent. isAvailable accepts a link only when its host equals a string resource. getToken reads
 * the token from a query parameter, and the multi-account feature flag picks which one. getValue
 * and sendIntent both go through getToken but test the token against different room-id patterns.
 * getValue returns a partial match with its hyphens stripped, while sendIntent needs a full match
 * and passes the token unchanged to the session launcher.
 */
package com.taldevo.webphone.webrtc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.log.Logger;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory;
import com.taldevo.webphone.webrtc.controller.SignalingController;

import java.util.regex.Matcher;

import app.helper.SessionLauncher;

public class DefaultPairingUriProcessor implements AppIntentHelper {
    private static final String LOG_TAG = "d1";
    private SessionLauncher serviceLauncher;

    public DefaultPairingUriProcessor(SessionLauncher serviceLauncher) {
        this.serviceLauncher = serviceLauncher;
    }

    @Override
    public boolean isAvailable(Context context, String host) {
        // A null host returns false before equals runs, and the comparison is exact and
        // case-sensitive.
        return host != null && host.equals(context.getString(R.string.web_link));
    }

    /**
     * Returns the first SHORT_ROOM_ID_PATTERN match found inside the token, with every hyphen
     * removed. Returns null when the token is missing or empty, or when nothing matches.
     */
    @Override
    public String getValue(Context context, String qr) {
        final String qrToken = getToken(context, qr);

        if (TextUtils.isEmpty(qrToken)) {
            return null;
        }

        Matcher matcher = SignalingController.SHORT_ROOM_ID_PATTERN.matcher(qrToken);
        if (!matcher.find()) {
            return null;
        }

        // Only the first match is used, so any later matches in the token are ignored; if it were
        // "ab-cd", "abcd" would be returned.
        return (matcher.group().replace("-", ""));
    }

    @Override
    public void sendIntent(Context context, Intent intent) {
        // A missing intent or data URI ends the call silently, with no connection attempt and no
        // log line.
        if (intent == null || intent.getData() == null) {
            return;
        }
        final Uri data = intent.getData();
        if (data != null) {
            Logger.debug(LOG_TAG, "dbg " + data.getHost());
        }
        if (!isAvailable(context, data.getHost())) {
            return;
        }

        // The whole URI is turned back into a string and parsed again by getToken, so the
        // flag-dependent parameter choice applies here too.
        final String qrToken = getToken(context, data.toString());

        Logger.debug(LOG_TAG, "Using token from intent: " + qrToken);
        if (qrToken == null) {
            return;
        }
        // Unlike getValue, the whole token must match NEW_ROOM_ID_PATTERN, not just part of it.
        Matcher matcher = SignalingController.NEW_ROOM_ID_PATTERN.matcher(qrToken);
        if (!matcher.matches()) {
            return;
        }
        // The token goes over with its hyphens kept, unlike the value getValue returns.
        serviceLauncher.connectWebRtc(qrToken);
    }

    @Override
    public String getToken(Context context, String url) {
        final Uri data = Uri.parse(url);
        // The flag is read on every call, so toggling it changes the parameter name at once: "tm"
        // when multi-account is on, "t" otherwise. getQueryParameter returns null when the
        // parameter is absent and throws for a non-hierarchical URI.
        if (FeatureFlagsFactory.create(context).isMultiAccountEnabled()) {
            final String qrToken = data.getQueryParameter("tm");
            return qrToken;
        } else {
            final String qrToken = data.getQueryParameter("t");
            return qrToken;
        }
    }
}
