/*
 * Builds the JSON payload for each signaling step: join, create, publish and discover requests,
 * SDP offers and answers, ICE candidates and their removal, and renegotiation and transceiver
 * requests. Its only state is initiatorId, set through setInitiatorId. While it is non-null, it is
 * added as "id" to renegotiate, transceiver and wrapped signal messages, so it has to be set
 * before those are built for the id to be included. putJson turns the checked JSONException into
 * an unchecked one, so the builders need no try blocks.
 */
package com.taldevo.webphone.webrtc.controller;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import com.taldevo.utils.StringUtils;

public class JsonMessageBuilder implements SignalingMessageProvider {
    /**
     * Null until setInitiatorId is called; while null, the "id" key is left out rather than
     * written.
     */
    private String initiatorId = null;

    /**
     * JSONObject.put declares JSONException, for example for a NaN or infinite number; it is
     * rethrown wrapped in a RuntimeException.
     */
    protected static void putJson(final JSONObject json, final String name, final Object value) {
        try {
            json.put(name, value);
        } catch (final JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * This flat label/id/candidate form is used for each entry of a removal list, whereas
     * buildCandidateMessage nests sdpMLineIndex and sdpMid under "candidate".
     */
    protected static JSONObject toCandidateJson(final IceCandidate candidate) {
        final JSONObject json = new JSONObject();
        putJson(json, "label", candidate.sdpMLineIndex);
        putJson(json, "id", candidate.sdpMid);
        putJson(json, "candidate", candidate.sdp);
        return json;
    }

    @Override
    public JSONObject buildJoinRoomMessage(@NonNull final String roomToken) {
        final JSONObject message = new JSONObject();
        putJson(message, "roomToken", roomToken);
        return message;
    }

    @Override
    public JSONObject buildCreateRoomMessage() {
        final JSONObject message = new JSONObject();
        return message;
    }

    @Override
    public JSONObject buildCandidateMessage(final IceCandidate iceCandidate) {
        final JSONObject candidate = new JSONObject();
        putJson(candidate, "sdpMLineIndex", iceCandidate.sdpMLineIndex);
        putJson(candidate, "sdpMid", iceCandidate.sdpMid);
        putJson(candidate, "candidate", iceCandidate.sdp);
        final JSONObject json = new JSONObject();
        putJson(json, "candidate", candidate);
        return json;
    }

    @Override
    public JSONObject buildCandidateRemovalMessage(final IceCandidate[] candidates) {
        final JSONObject json = new JSONObject();
        putJson(json, "type", "remove-candidates");
        final JSONArray jsonArray = new JSONArray();
        // An empty array gives an empty "candidates" list; a null array throws
        // NullPointerException in the loop.
        for (final IceCandidate candidate : candidates) {
            jsonArray.put(toCandidateJson(candidate));
        }
        putJson(json, "candidates", jsonArray);
        return json;
    }

    @Override
    public void setInitiatorId(String initiatorId) {
        this.initiatorId = initiatorId;
    }

    @Override
    public JSONObject buildPublishRoomMessage() {
        return new JSONObject();
    }

    @Override
    public JSONObject buildDiscoverListenersMessage(@NonNull final String roomToken) {
        final JSONObject message = new JSONObject();
        // When StringUtils.isNullOrEmpty accepts the token, no sid is added and the message stays
        // empty.
        if (!StringUtils.isNullOrEmpty(roomToken)) {
            putJson(message, "sid", roomToken);
        }
        return message;
    }

    @Override
    public JSONObject buildOfferMessage(final SessionDescription localDescription) {
        final JSONObject message = new JSONObject();
        putJson(message, "sdp", localDescription.description);
        putJson(message, "type", "offer");
        return message;
    }

    @Override
    public JSONObject buildRenegotiateMessage() {
        final JSONObject message = new JSONObject();
        putJson(message, "renegotiate", true);
        if (this.initiatorId != null) {
            putJson(message, "id", this.initiatorId);
        }
        return message;
    }

    @Override
    public JSONObject wrapSignalMessage(final JSONObject message) {
        final JSONObject signal = new JSONObject();
        // The inner message is stored as a JSON string, not a nested object, so the receiver must
        // parse it again; {"type":"offer"} becomes "message":"{\"type\":\"offer\"}".
        putJson(signal, "message", message.toString());
        if (this.initiatorId != null) {
            putJson(signal, "id", this.initiatorId);
        }
        return signal;
    }

    @Override
    public JSONObject buildAnswerMessage(final SessionDescription localDescription) {
        final JSONObject message = new JSONObject();
        putJson(message, "sdp", localDescription.description);
        putJson(message, "type", "answer");
        return message;
    }

    @Override
    public JSONObject buildTransceiverMessage() {
        final JSONObject message = new JSONObject();
        final JSONObject transceiverRequest = new JSONObject();

        putJson(transceiverRequest, "kind","video");
        putJson(message, "transceiverRequest", transceiverRequest);

        if (this.initiatorId != null) {
            putJson(message, "id", this.initiatorId);
        }

        return message;
    }
}
