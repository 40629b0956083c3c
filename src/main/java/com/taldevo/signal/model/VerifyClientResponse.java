package com.taldevo.signal.model;

/**
 * Reply of /client/verify, which the app never calls.
 */
public class VerifyClientResponse {
}
