package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of /device/updatePushyToken: the device's Pushy token.
 */
public class UpdatePushyTokenRequest {

    public static final String TOKEN = "token";
    @SerializedName(TOKEN)
    private String token;

    public UpdatePushyTokenRequest withToken(String token) {
        this.token = token;
        return this;
    }
}
