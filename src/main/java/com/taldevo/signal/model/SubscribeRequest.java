package com.taldevo.signal.model;

/**
 * Body of /push/sub, which the app never sends.
 */
public class SubscribeRequest {
}
