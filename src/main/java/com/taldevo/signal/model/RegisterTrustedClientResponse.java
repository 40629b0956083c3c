package com.taldevo.signal.model;

/**
 * Reply of /client/register, which the app never calls.
 */
public class RegisterTrustedClientResponse {
}
