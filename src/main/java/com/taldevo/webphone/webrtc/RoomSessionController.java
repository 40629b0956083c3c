/*
 * Opens one signaling connection to publish a room and forwards the room-published event to a
 * single listener. startWithSid creates a controller through SignalingControllerFactory, with
 * publishListener attached, and connects it. publishListener drops events from any sender other
 * than the current controller and ignores every other event type. stop disconnects and clears the
 * controller so that start can run again.
 */
package com.taldevo.webphone.webrtc;

import android.content.Context;

import com.taldevo.log.Logger;
import com.taldevo.webphone.webrtc.apprtc.AppRtcClient;
import com.taldevo.webphone.webrtc.controller.SignalingController;
import com.taldevo.webphone.webrtc.controller.SignalingControllerFactory;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public class RoomSessionController {
    private static final String LOG_TAG = "o";
    private final Context context;
    /**
     * Single slot: addListener replaces any earlier listener rather than adding another one.
     */
    private RoomPublishedListener listener;
    /**
     * Non-null from startWithSid until stop, and it makes a repeated start or stop a logged no-op.
     */
    private SignalingController roomController;

    private final AppRtcClient.Events publishListener = new AppRtcClient.Events() {
        @Override
        public void onRoomPublished(AppRtcClient aSender, RoomInfo params) {
            // The identity check drops events from a controller that was already stopped or
            // replaced.
            if (roomController != aSender) {
                return;
            }

            Logger.debug(LOG_TAG, "onRoomPublished");
            // An event that arrives while no listener is set is lost, not queued.
            if (listener != null) {
                listener.onRoomPublished(params);
            }
        }

        @Override
        public void onRemoteDescription(AppRtcClient aSender, SessionDescription aSessionDescription) {
            // not relevant
        }

        @Override
        public void onConnectedToRoom(AppRtcClient sender, AppRtcClient.SignalingParameters signalingParameters) {
            // not relevant
        }

        @Override
        public void onRemoteIceCandidate(AppRtcClient aSender, IceCandidate aIceCandidate) {
            // not relevant
        }

        @Override
        public void onRemoteIceCandidatesRemoved(AppRtcClient aSender, IceCandidate[] aIceCandidate) {
            // not relevant
        }

        @Override
        public void onChannelError(AppRtcClient aSender, String aMessage) {
            // not relevant
        }

        @Override
        public void onChannelClose(AppRtcClient aSender) {
            // not relevant
        }

        @Override
        public void onRemoteClientLeft(AppRtcClient aSender) {
            // not relevant
        }
    };

    public RoomSessionController(Context context) {
        this.context = context;
    }

    public void addListener(RoomPublishedListener aListener) {
        Logger.debug(LOG_TAG, "addListener");
        this.listener = aListener;
    }

    public void removeListener() {
        Logger.debug(LOG_TAG, "removeListener");
        this.listener = null;
    }

    public void start() {
       // Equivalent to startWithSid with a null sid.
       startWithSid(null);
    }

    public void startWithSid(String sid) {
        Logger.debug(LOG_TAG, "start");
        if (this.roomController != null) {
            Logger.info(LOG_TAG, "called start when already started");
            return;
        }

        AppRtcClient.RoomConnectionParameters info = new AppRtcClient.RoomConnectionParameters(true, sid);
        SignalingControllerFactory factory = new SignalingControllerFactory(0, 0);
        // publishListener is handed over at creation, before connectToRoom, so events from this
        // connection reach the identity check.
        roomController = factory.create(publishListener, context);
        roomController.connectToRoom(info);
    }

    public void stop() {
        if (roomController == null) {
            Logger.info(LOG_TAG, "called stop when already stopped");
            return;
        }
        Logger.debug(LOG_TAG, "stop");
        roomController.disconnect();
        // Clearing the field lets startWithSid run again and makes later events from the old
        // controller fail the identity check.
        roomController = null;
    }

    public interface RoomPublishedListener {
        void onRoomPublished(RoomInfo roomInfo);
    }
}
