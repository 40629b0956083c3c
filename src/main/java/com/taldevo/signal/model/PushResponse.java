package com.taldevo.signal.model;

/**
 * Reply of the push endpoints that the app never calls.
 */
public class PushResponse {
}
