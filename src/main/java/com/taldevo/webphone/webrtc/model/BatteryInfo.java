/*
 * Gson model for battery state with fixed defaults: not charging, level 1, charging time 0.
 */
package com.taldevo.webphone.webrtc.model;

import com.google.gson.annotations.SerializedName;

public class BatteryInfo {
    @SerializedName("charging")
    private boolean charging = false;

    @SerializedName("level")
    private float level = 1;

    @SerializedName("chargingTime")
    private long chargingTime = 0;
}
