/*
 * Initiator controller variant that, after authentication, joins by roomId through joinShortRoom
 * and then refreshes the push token. Event handling and parsing of the join acknowledgement are
 * inherited unchanged.
 */
package com.taldevo.webphone.webrtc.controller;

import android.content.Context;

import androidx.annotation.NonNull;

import com.taldevo.log.Logger;
import com.taldevo.webphone.push.PushHandling.PushTokenUpdater;
import com.taldevo.webphone.webrtc.apprtc.AppRtcClient;

public class ShortInitiatorSignalingController extends InitiatorSignalingController {

    private static final String TAG = "ShortInitiatorSignalingController";

    public ShortInitiatorSignalingController(@NonNull final UriProvider uriProvider,
                                             @NonNull final SignalingMessageProvider messageProvider,
                                             @NonNull final SignalingAuthenticator authenticator,
                                             @NonNull final String cookies,
                                             @NonNull final AppRtcClient.Events events,
                                             @NonNull final Context context) {
        super(uriProvider, messageProvider, authenticator, cookies, events, context);
    }

    @Override
    protected void onAuthenticated() {
        Logger.log(TAG, "onAuthenticated");
        final AppRtcClient.RoomConnectionParameters info = connectionParameters;
        // Without connection parameters, nothing is joined and the push token is not updated
        // either.
        if (info == null) {
            return;
        }

        // isDiscover is not consulted here, unlike in the parent; the push token is still updated
        // afterwards.
        joinShortRoom(info.roomId);
        PushTokenUpdater.updatePushToken(context);
    }
}
