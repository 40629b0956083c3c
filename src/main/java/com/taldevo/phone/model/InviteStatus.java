package com.taldevo.phone.model;

import com.google.gson.annotations.SerializedName;

/**
 * The user's answer to a session opened to their number.
 */
public enum InviteStatus {
  @SerializedName("accepted")
  ACCEPTED,

  @SerializedName("rejected")
  REJECTED
}
