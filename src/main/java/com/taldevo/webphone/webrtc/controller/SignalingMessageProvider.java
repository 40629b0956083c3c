/*
 * Builds the JSON payloads a SignalingController emits. There is one builder per room operation
 * and per signal kind, and wrapSignalMessage wraps each signal before it goes out as the "signal"
 * event. Each implementation fixes the wire format used by one session type.
 */
package com.taldevo.webphone.webrtc.controller;

import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public interface SignalingMessageProvider {
    JSONObject buildJoinRoomMessage(String roomId);

    JSONObject buildPublishRoomMessage();

    JSONObject buildDiscoverListenersMessage(String targetSid);

    JSONObject buildCreateRoomMessage();

    JSONObject buildOfferMessage(SessionDescription sdp);

    JSONObject buildAnswerMessage(SessionDescription sdp);

    JSONObject buildCandidateMessage(IceCandidate candidate);

    JSONObject buildCandidateRemovalMessage(IceCandidate[] candidates);

    JSONObject buildTransceiverMessage();

    /**
     * The initiator id is set by the caller.
     */
    void setInitiatorId(String initiatorId);

    JSONObject buildRenegotiateMessage();

    JSONObject wrapSignalMessage(JSONObject message);

}
