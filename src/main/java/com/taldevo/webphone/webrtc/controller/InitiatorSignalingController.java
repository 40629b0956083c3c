/*
 * Drives the initiator side of socket signaling on top of SignalingController, using its socket,
 * connectionParameters and context. After authentication it either discovers listeners or joins a
 * room, then refreshes the push token. The join acknowledgement becomes signaling parameters
 * holding the ICE servers and the listener sid. Two socket events are handled: a listener leaving
 * is forwarded as a client-left notice, and a published room is passed on with its token, sid and
 * room.
 */
package com.taldevo.webphone.webrtc.controller;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import com.taldevo.log.Logger;
import com.taldevo.webphone.push.PushHandling.PushTokenUpdater;
import com.taldevo.webphone.webrtc.apprtc.AppRtcClient;
import com.taldevo.webphone.webrtc.model.JoinRoomResponse;

public class InitiatorSignalingController extends SignalingController {
    private static final String ROOM_PUBLISHED_EVENT = "roomPublished";
    private static final String LISTENER_LEFT_EVENT = "listenerLeft";

    private static final String TAG = "InitiatorSignalingController";
    private static final String INITIATOR_ROLE = "initiator";

    public InitiatorSignalingController(@NonNull final UriProvider uriProvider,
                                        @NonNull final SignalingMessageProvider messageProvider,
                                        @NonNull final SignalingAuthenticator authenticator,
                                        @NonNull final String cookies,
                                        @NonNull final AppRtcClient.Events events,
                                        @NonNull final Context context) {
        super(uriProvider, messageProvider, authenticator, cookies, events, context);
    }

    @Override
    protected void registerEvents() {
        socket
                .on(LISTENER_LEFT_EVENT, this::onClientLeft)
                .on(ROOM_PUBLISHED_EVENT, this::onRoomPublished);
    }

    @Override
    protected AppRtcClient.SignalingParameters parseRoomConnectionParams(final Object[] args) {
        Logger.log(TAG, "onJoinRoomCallback");
        // The acknowledgement must have exactly two arguments, with the response at index 1; any
        // other count returns null.
        if (args.length != 2) {
            return null;
        }

        final JSONObject joinRoomResponse = (JSONObject) args[1];
        // The response carries ICE server credentials, so its content is not logged.
        Logger.log(TAG, "onJoinRoomCallback: got ack ice");
        JoinRoomResponse response;
        try {
            // A JSONException here, for example when iceServers is missing, is printed and yields
            // null.
            response = JoinRoomResponse.parse(joinRoomResponse.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        // Passes true where the listener controller passes false; the last four arguments are
        // null.
        return new AppRtcClient.SignalingParameters(response.getIceServers(),
                true,
                response.getListenerSid(),
                null,
                null,
                null,
                null);
    }

    @Override
    protected String getRoomPath() {
        return INITIATOR_ROLE;
    }

    @Override
    protected void onRoomCreated() {
        // Nothing to do for the initiator.
    }

    @Override
    protected void onAuthenticated() {
        Logger.log(TAG, "onAuthenticated");
        final AppRtcClient.RoomConnectionParameters info = connectionParameters;
        if (info == null) {
            return;
        }

        // isDiscover chooses between asking for listeners of discoverTarget and joining roomId
        // directly.
        if (info.isDiscover) {
            discoverListeners(info.discoverTarget);
        } else {
            joinRoom(info.roomId);
        }
        PushTokenUpdater.updatePushToken(context);

    }

    private void onClientLeft(final Object[] args) {
        // A null args only changes the log text; notifyClientLeft is called either way.
        Logger.log(TAG, "client left the room, info: " + ((args != null) ?
                Arrays.toString(args) : ""));

        notifyClientLeft();
    }

    private void onRoomPublished(final Object[] args) {
        Logger.log(TAG, "received room");
        // The first argument must be a JSONObject; a missing argument or another type throws here.
        final JSONObject roomPublished = (JSONObject)args[0];
        Logger.log(TAG, "roomPublished: " + roomPublished);

        // instanceId is preferred as the room token, and sender is used only when instanceId is
        // absent or empty; if both are missing, the token is "".
        String roomToken = roomPublished.optString("instanceId", "");
        if (roomToken.isEmpty()) {
            roomToken = roomPublished.optString("sender", "");
        }

        // optString without a default returns "" for a missing sid or room.
        notifyRoomPublishedAsync(roomToken,
                roomPublished.optString("sid"),
                roomPublished.optString("room") );
    }
}
