package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of /device/register: the device's OS and name.
 */
public class RegisterDeviceRequest {

    public static final String OS = "os";
    public static final String NAME = "name";
    @SerializedName(OS)
    private String os;
    @SerializedName(NAME)
    private String name;

    public RegisterDeviceRequest withOs(String os) {
        this.os = os;
        return this;
    }

    public RegisterDeviceRequest withName(String name) {
        this.name = name;
        return this;
    }
}
