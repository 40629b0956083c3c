package com.taldevo.signal.model;

/**
 * Body of /device/sendEmail; no caller fills it in.
 */
public class SendEmailRequest {
}
