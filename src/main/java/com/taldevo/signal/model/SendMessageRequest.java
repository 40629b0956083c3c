package com.taldevo.signal.model;

/**
 * Body of /push/sendMessage, which the app never sends.
 */
public class SendMessageRequest {
}
