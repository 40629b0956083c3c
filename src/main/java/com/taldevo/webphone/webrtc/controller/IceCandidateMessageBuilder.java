/*
 * Overrides the parent's candidate message with a flat form: "type" set to "candidate", plus
 * label, id and candidate read straight from the IceCandidate, instead of a nested candidate
 * object.
 */
package com.taldevo.webphone.webrtc.controller;

import androidx.annotation.NonNull;

import org.json.JSONObject;
import org.webrtc.IceCandidate;

public class IceCandidateMessageBuilder extends JsonMessageBuilder {
    @Override
    public JSONObject buildCandidateMessage(@NonNull final IceCandidate iceCandidate) {
        final JSONObject json = new JSONObject();
        putJson(json, "type", "candidate");
        putJson(json, "label", iceCandidate.sdpMLineIndex);
        putJson(json, "id", iceCandidate.sdpMid);
        putJson(json, "candidate", iceCandidate.sdp);
        return json;
    }
}
