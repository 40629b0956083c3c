package com.taldevo.phone.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of /sessions/reply: the user's answer to a session opened to their number.
 */
public class ReplyToSessionRequest {
  public static final String SERIALIZED_NAME_SESSION_ID = "sessionId";
  @SerializedName(SERIALIZED_NAME_SESSION_ID)
  private String sessionId;

  public static final String SERIALIZED_NAME_STATUS = "status";
  @SerializedName(SERIALIZED_NAME_STATUS)
  private InviteStatus status;

  public ReplyToSessionRequest sessionId(String sessionId) {
    this.sessionId = sessionId;
    return this;
  }

  public ReplyToSessionRequest status(InviteStatus status) {
    this.status = status;
    return this;
  }
}
