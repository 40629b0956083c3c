package com.taldevo.support.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of /listener/poll: pending until a supporter connects to the code, then success with the
 * token of the call's room, or expired once the code has lapsed.
 */
public class PollResponse {
  public enum StatusEnum {
    @SerializedName("pending")
    PENDING("pending"),

    @SerializedName("success")
    SUCCESS("success"),

    @SerializedName("expired")
    EXPIRED("expired");

    private final String value;

    StatusEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }
  }

  /**
   * The room that the call joins.
   */
  public static class Token {
    @SerializedName("value")
    private String value;

    public String getValue() {
      return value;
    }
  }

  public static final String SERIALIZED_NAME_STATUS = "status";
  @SerializedName(SERIALIZED_NAME_STATUS)
  private StatusEnum status;

  public static final String SERIALIZED_NAME_TOKEN = "token";
  @SerializedName(SERIALIZED_NAME_TOKEN)
  private Token token;

  public StatusEnum getStatus() {
    return status;
  }

  public Token getToken() {
    return token;
  }
}
