package com.taldevo.phone.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of /sms/send: the number that the verification code is sent to.
 */
public class SendSmsVerificationPhoneRequest {
  public static final String SERIALIZED_NAME_PHONE_NUMBER = "phoneNumber";
  @SerializedName(SERIALIZED_NAME_PHONE_NUMBER)
  private String phoneNumber;

  public SendSmsVerificationPhoneRequest phoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
    return this;
  }
}
