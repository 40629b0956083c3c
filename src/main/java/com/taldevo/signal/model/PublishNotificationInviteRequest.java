/*
 * Pairs an sid with an invite id for a notification invite, both optional strings bound to JSON
 * keys by Gson's SerializedName. No field is required, so an instance with both values null is a
 * valid object, and two such empty instances are equal and have the same hash.
 */
package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

public class PublishNotificationInviteRequest {

    public static final String SID = "sid";
    public static final String INVITE_ID = "inviteId";
    @SerializedName(SID)
    private String sid;
    @SerializedName(INVITE_ID)
    private String inviteId;

    
    @ApiModelProperty(value = "")
    @Nullable
    public String getInviteId() {
        return inviteId;
    }

    
    @ApiModelProperty(value = "")
    @Nullable
    public String getSid() {
        return sid;
    }

    public PublishNotificationInviteRequest withInviteId(String inviteId) {
        this.inviteId = inviteId;
        return this;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PublishNotificationInviteRequest publishNotificationInviteRequest = (PublishNotificationInviteRequest) o;
        // Both fields are compared with Objects.equals, which treats two nulls as equal and a null
        // and a value as unequal.
        return Objects.equals(this.sid, publishNotificationInviteRequest.sid) &&
            Objects.equals(this.inviteId, publishNotificationInviteRequest.inviteId)&&
            true;
    }

    public PublishNotificationInviteRequest withSid(String sid) {
        this.sid = sid;
        return this;
    }

    @Override
    public int hashCode() {
        return Objects.hash(sid, inviteId);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class PublishNotificationInviteRequest {\n");
        sb.append("    sid: ").append(indentValue(sid)).append("\n");
        sb.append("    inviteId: ").append(indentValue(inviteId)).append("\n");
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
        // Both fields are single strings, so the replace only acts when a value contains a
        // newline; null prints as the text null.
        return o.toString().replace("\n", "\n    ");
    }
}
