package com.taldevo.support.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of /listener/poll: the code that the listener shows.
 */
public class PollRequest {
  public static final String SERIALIZED_NAME_USER_CODE = "userCode";
  @SerializedName(SERIALIZED_NAME_USER_CODE)
  private String userCode;

  public PollRequest withUserCode(String userCode) {
    this.userCode = userCode;
    return this;
  }
}
