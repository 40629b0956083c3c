/*
 * Carries a page request aimed at a room and instance, with an optional device id, title and
 * message, all plain strings bound to JSON keys by Gson's SerializedName. The Swagger model marks
 * room and instanceId as required and the rest as optional, but no method here checks either rule,
 * so any field may be null. Values come in through chained with methods or void setters and go out
 * through getters. equals, hashCode and toString cover all five fields in the same order.
 */
package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

public class PageRequest {

    public static final String DEVICE_ID = "deviceId";
    public static final String ROOM = "room";
    public static final String INSTANCE_ID = "instanceId";
    public static final String TITLE = "title";
    public static final String MESSAGE = "message";
    @SerializedName(DEVICE_ID)
    private String deviceId;
    @SerializedName(ROOM)
    private String room;
    @SerializedName(INSTANCE_ID)
    private String instanceId;
    @SerializedName(TITLE)
    private String title;
    @SerializedName(MESSAGE)
    private String message;

    public PageRequest withDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    
    @ApiModelProperty(value = "")
    @Nullable
    public String getDeviceId() {
        return deviceId;
    }

    
    @ApiModelProperty(required= true, value ="")
    public String getInstanceId() {
        return instanceId;
    }

    
    @ApiModelProperty(value = "")
    @Nullable
    public String getMessage() {
        return message;
    }

    
    @ApiModelProperty(required= true, value ="")
    public String getRoom() {
        return room;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PageRequest pageRequest = (PageRequest) o;
        // Compares all five strings by value with Objects.equals, so two requests with the same
        // text are equal even when built separately. A null title and an empty title are not
        // equal.
        return Objects.equals(this.deviceId, pageRequest.deviceId) &&
            Objects.equals(this.room, pageRequest.room) &&
            Objects.equals(this.instanceId, pageRequest.instanceId) &&
            Objects.equals(this.title, pageRequest.title) &&
            Objects.equals(this.message, pageRequest.message)&&
            true;
    }

    
    @ApiModelProperty(value = "")
    @Nullable
    public String getTitle() {
        return title;
    }

    public PageRequest withInstanceId(String instanceId) {
        this.instanceId = instanceId;
        return this;
    }

    public PageRequest withMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal requests get equal hashes, as
        // HashMap and HashSet require.
        return Objects.hash(deviceId, room, instanceId, title, message);
    }

    public PageRequest withRoom(String room) {
        this.room = room;
        return this;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PageRequest withTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class PageRequest {\n");
        sb.append("    deviceId: ").append(indentValue(deviceId)).append("\n");
        sb.append("    room: ").append(indentValue(room)).append("\n");
        sb.append("    instanceId: ").append(indentValue(instanceId)).append("\n");
        sb.append("    title: ").append(indentValue(title)).append("\n");
        // If a message contains line breaks, indentValue pushes its later lines in by four spaces
        // so they stay inside the braces.
        sb.append("    message: ").append(indentValue(message)).append("\n");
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
