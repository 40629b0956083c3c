package com.taldevo.support.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of /invite/consume: whether the invite still holds, and who sent it.
 */
public class ConsumeInviteResponse {
  /**
   * Wire values are lowercase strings.
   */
  public enum StatusEnum {
    @SerializedName("success")
    SUCCESS,

    @SerializedName("expired")
    EXPIRED
  }

  /**
   * The sender of the invite; photo is an image URL and may be absent.
   */
  public static class InitiatorProfile {
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    @SerializedName("photo")
    private String photo;

    public String getName() {
      return name;
    }

    public String getEmail() {
      return email;
    }

    public String getPhoto() {
      return photo;
    }
  }

  public static final String SERIALIZED_NAME_STATUS = "status";
  @SerializedName(SERIALIZED_NAME_STATUS)
  private StatusEnum status;

  public static final String SERIALIZED_NAME_INITIATOR_PROFILE = "initiatorProfile";
  @SerializedName(SERIALIZED_NAME_INITIATOR_PROFILE)
  private InitiatorProfile initiatorProfile;

  public StatusEnum getStatus() {
    return status;
  }

  public InitiatorProfile getInitiatorProfile() {
    return initiatorProfile;
  }
}
