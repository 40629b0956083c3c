/*
 * Gson model reporting fixed permission states, microphone and camera as "granted" and
 * notifications as "prompt", serialized by toJson with a fresh default Gson.
 */
package com.taldevo.webphone.webrtc.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class PermissionsInfo {
    @SerializedName("microphone")
    private String microphone = "granted";

    @SerializedName("camera")
    private String camera = "granted";

    @SerializedName("notifications")
    private String notifications = "prompt";

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
