package com.taldevo.phone.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of /sessions/status.
 */
public class RetrieveSessionStatusRequest {
  public static final String SERIALIZED_NAME_SESSION_ID = "sessionId";
  @SerializedName(SERIALIZED_NAME_SESSION_ID)
  private String sessionId;

  public RetrieveSessionStatusRequest sessionId(String sessionId) {
    this.sessionId = sessionId;
    return this;
  }
}
