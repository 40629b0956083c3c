package com.taldevo.phone.model;

/**
 * Reply of /sms/send; the app reads none of its fields.
 */
public class SendSmsVerificationResponse {
}
