package com.taldevo.support.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of /invite/accept.
 */
public class AcceptInviteRequest {
  public static final String SERIALIZED_NAME_INVITE_ID = "inviteId";
  @SerializedName(SERIALIZED_NAME_INVITE_ID)
  private String inviteId;

  public AcceptInviteRequest withInviteId(String inviteId) {
    this.inviteId = inviteId;
    return this;
  }
}
