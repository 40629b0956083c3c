package com.taldevo.signal.model;

/**
 * Reply of /client/unregisterTrustedClient, which the app never calls.
 */
public class UnregisterTrustedClientResponse {
}
