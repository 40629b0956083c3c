package com.taldevo.support.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of /invite/accept.
 */
public class AcceptInviteResponse {
  /**
   * Wire values are lowercase strings.
   */
  public enum StatusEnum {
    @SerializedName("success")
    SUCCESS,

    @SerializedName("expired")
    EXPIRED
  }

  public static final String SERIALIZED_NAME_STATUS = "status";
  @SerializedName(SERIALIZED_NAME_STATUS)
  private StatusEnum status;

  public StatusEnum getStatus() {
    return status;
  }
}
