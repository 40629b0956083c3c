package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of /device/verify: whether the server knows the caller's device.
 */
public class VerifyDeviceResponse {

    public static final String VERIFIED = "verified";
    @SerializedName(VERIFIED)
    private Boolean verified;

    public Boolean isVerified() {
        return verified;
    }
}
