package com.taldevo.signal.model;

/**
 * Body of /push/reply, which the app never sends.
 */
public class ReplyRequest {
}
