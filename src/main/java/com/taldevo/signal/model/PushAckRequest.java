package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of /push/ack: acknowledges the push that carried pushAckId.
 */
public class PushAckRequest {

    public static final String PUSH_ACK_ID = "pushAckId";
    public static final String ACK = "ack";
    @SerializedName(PUSH_ACK_ID)
    private String pushAckId;
    @SerializedName(ACK)
    private Boolean ack;

    public PushAckRequest withPushAckId(String pushAckId) {
        this.pushAckId = pushAckId;
        return this;
    }

    public PushAckRequest withAck(Boolean ack) {
        this.ack = ack;
        return this;
    }
}
