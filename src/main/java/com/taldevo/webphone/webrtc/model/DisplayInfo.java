/*
 * Gson model that writes width before height, so 1080 and 1920 give "1080x1920".
 */
package com.taldevo.webphone.webrtc.model;

import com.google.gson.annotations.SerializedName;

public class DisplayInfo {
    @SerializedName("resolution")
    private String resolution;

    public DisplayInfo(int width, int height) {
        resolution = width + "x" + height;
    }
}
