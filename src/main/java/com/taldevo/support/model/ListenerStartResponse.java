package com.taldevo.support.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of /listener/start: the code that the user reads out to the supporter.
 */
public class ListenerStartResponse {
  public static final String SERIALIZED_NAME_CODE = "code";
  @SerializedName(SERIALIZED_NAME_CODE)
  private String code;

  public String getCode() {
    return code;
  }
}
