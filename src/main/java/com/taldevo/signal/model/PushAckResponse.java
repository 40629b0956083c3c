package com.taldevo.signal.model;

/**
 * Reply of /push/ack; the app reads none of its fields.
 */
public class PushAckResponse {
}
