/*
 * Immutable holder for the values delivered with a room-published event: the signaling factory,
 * sender, sid and room. Every field is final and set only in the constructor, which accepts nulls
 * without checks.
 */
package com.taldevo.webphone.webrtc;

import com.taldevo.webphone.webrtc.controller.SignalingControllerFactory;

public class RoomInfo {
    private final SignalingControllerFactory signalingFactory;
    private final String sender;
    private final String sid;
    private final String room;

    public RoomInfo(SignalingControllerFactory signalingFactory, String sender, String sid, String room) {
        this.signalingFactory = signalingFactory;
        this.sender = sender;
        this.sid = sid;
        this.room = room;
    }

    public String getRoom() {
        return room;
    }

    public String getSender() {
        return sender;
    }

    public String getSid() {
        return sid;
    }

    public SignalingControllerFactory getSignalingFactory() {
        return signalingFactory;
    }
}
