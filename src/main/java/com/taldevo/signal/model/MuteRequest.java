/*
 * Carries a mute request: a package name, which the Swagger model marks required, plus an optional
 * device id and an optional acknowledgement flag, all bound to JSON keys by Gson's SerializedName.
 * The with methods return this for chaining and the setters return nothing. equals, hashCode and
 * toString all cover the same three fields.
 */
package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

public class MuteRequest {

    public static final String DEVICE_ID = "deviceId";
    public static final String REQUIRE_ACK = "requireAck";
    public static final String PACKAGE_NAME = "packageName";
    @SerializedName(DEVICE_ID)
    private String deviceId;
    @SerializedName(REQUIRE_ACK)
    private Boolean requireAck;
    @SerializedName(PACKAGE_NAME)
    private String packageName;

    public MuteRequest withDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    
    /**
     * Returns null when the request names no device.
     */
    @ApiModelProperty(value = "")
    @Nullable
    public String getDeviceId() {
        return deviceId;
    }

    
    @ApiModelProperty(required= true, value ="")
    public String getPackageName() {
        return packageName;
    }

    
    @ApiModelProperty(value = "")
    @Nullable
    public Boolean getRequireAck() {
        return requireAck;
    }

    public MuteRequest withPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MuteRequest muteRequest = (MuteRequest) o;
        return Objects.equals(this.deviceId, muteRequest.deviceId) &&
            Objects.equals(this.requireAck, muteRequest.requireAck) &&
            Objects.equals(this.packageName, muteRequest.packageName)&&
            true;
    }

    public MuteRequest withRequireAck(Boolean requireAck) {
        this.requireAck = requireAck;
        return this;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceId, requireAck, packageName);
    }

    public void setRequireAck(Boolean requireAck) {
        this.requireAck = requireAck;
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class MuteRequest {\n");
        sb.append("    deviceId: ").append(indentValue(deviceId)).append("\n");
        // A null flag prints as the text null rather than false, so an unset flag stays
        // distinguishable in the output.
        sb.append("    requireAck: ").append(indentValue(requireAck)).append("\n");
        sb.append("    packageName: ").append(indentValue(packageName)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String indentValue(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
