package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of /device/updateDeviceName.
 */
public class UpdateDeviceNameRequest {

    public static final String NAME = "name";
    @SerializedName(NAME)
    private String name;

    public UpdateDeviceNameRequest withName(String name) {
        this.name = name;
        return this;
    }
}
