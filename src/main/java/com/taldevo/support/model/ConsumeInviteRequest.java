package com.taldevo.support.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of /invite/consume: opens the invite and asks who sent it.
 */
public class ConsumeInviteRequest {
  public static final String SERIALIZED_NAME_INVITE_ID = "inviteId";
  @SerializedName(SERIALIZED_NAME_INVITE_ID)
  private String inviteId;

  public ConsumeInviteRequest withInviteId(String inviteId) {
    this.inviteId = inviteId;
    return this;
  }
}
