/*
 * Drives the listener side of socket signaling on SignalingController. After authentication it
 * creates a room, publishes it once it is created, and publishes again whenever a discover event
 * carries a sid. From the join acknowledgement it builds signaling parameters and stores the
 * initiator id in the shared message provider. The joined event is routed to the inherited
 * onJoinAck.
 */
package com.taldevo.webphone.webrtc.controller;

import android.content.Context;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import com.taldevo.log.Logger;
import com.taldevo.webphone.webrtc.apprtc.AppRtcClient;
import com.taldevo.webphone.webrtc.model.JoinRoomResponse;

public class ListenerSignalingController extends SignalingController {
    private static final String DISCOVER_EVENT = "discover";
    private static final String JOINED_EVENT = "joined";

    private static final String TAG = "ListenerSignalingController";
    public static final String LISTENER_ROLE = "listener";

    public ListenerSignalingController(@NonNull final UriProvider uriProvider,
                                       @NonNull final SignalingMessageProvider messageProvider,
                                       @NonNull final SignalingAuthenticator authenticator,
                                       @NonNull final String cookies,
                                       @NonNull final AppRtcClient.Events events,
                                       @NonNull final Context context) {
        super(uriProvider, messageProvider, authenticator, cookies, events, context);
    }

    @Override
    protected void registerEvents() {
        socket.on(DISCOVER_EVENT, this::onDiscover)
                .on(JOINED_EVENT, this::onJoinAck);
    }

    @Override
    protected AppRtcClient.SignalingParameters parseRoomConnectionParams(final Object[] args) {
        Logger.log(TAG, "onJoinRoomCallback");
        if (args.length <= 0) {
            return null;
        }

        // Takes the last argument as the response, whereas the initiator requires exactly two
        // arguments; an empty array has already returned null.
        final JSONObject joinRoomResponse = (JSONObject) args[args.length - 1];
        // The response carries ICE server credentials, so its content is not logged.
        Logger.log(TAG, "onJoinRoomCallback: got ack ice");
        JoinRoomResponse response;
        try {
            response = JoinRoomResponse.parse(joinRoomResponse.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        // This must happen before later messages are built, because the message builder adds the
        // id only when it is non-null; a response without "id" sets null.
        messageProvider.setInitiatorId(response.getInitiatorId());
        return new AppRtcClient.SignalingParameters(response.getIceServers(),
                false,
                response.getListenerSid(),
                null,
                null,
                null,
                null);
    }

    @Override
    protected String getRoomPath() {
        return LISTENER_ROLE;
    }

    @Override
    protected void onRoomCreated() {
        // Each room creation is followed by a publish; onDiscover can publish the same room again.
        publishRoom();
    }

    @Override
    protected void onAuthenticated() {
        createRoom();
    }

    private void onDiscover(final Object[] args) {
        if (args.length == 1) {
            Logger.log(TAG, "onDiscover: " + args[0]);
            try {
                final JSONObject responseObj = (JSONObject)args[0];
                // A discover without a sid is ignored; a non-JSONObject argument causes a
                // ClassCastException, which is caught and printed.
                if (responseObj.has("sid")) {
                    publishRoom();
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
