package com.taldevo.signal.model;

/**
 * Body of /push/dismiss, which the app never sends.
 */
public class DismissRequest {
}
