package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of /device/updateFcmToken: the device's Firebase messaging token.
 */
public class UpdateFcmTokenRequest {

    public static final String TOKEN = "token";
    @SerializedName(TOKEN)
    private String token;

    public UpdateFcmTokenRequest withToken(String token) {
        this.token = token;
        return this;
    }
}
