package com.taldevo.phone.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of /sms/verify: the number and the code that the SMS carried.
 */
public class VerifySmsCodePhoneRequest {
  public static final String SERIALIZED_NAME_PHONE_NUMBER = "phoneNumber";
  @SerializedName(SERIALIZED_NAME_PHONE_NUMBER)
  private String phoneNumber;

  public static final String SERIALIZED_NAME_CODE = "code";
  @SerializedName(SERIALIZED_NAME_CODE)
  private String code;

  public VerifySmsCodePhoneRequest phoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
    return this;
  }

  public VerifySmsCodePhoneRequest code(String code) {
    this.code = code;
    return this;
  }
}
