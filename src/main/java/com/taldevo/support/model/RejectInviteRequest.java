package com.taldevo.support.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of /invite/reject.
 */
public class RejectInviteRequest {
  public static final String SERIALIZED_NAME_INVITE_ID = "inviteId";
  @SerializedName(SERIALIZED_NAME_INVITE_ID)
  private String inviteId;

  public RejectInviteRequest withInviteId(String inviteId) {
    this.inviteId = inviteId;
    return this;
  }
}
