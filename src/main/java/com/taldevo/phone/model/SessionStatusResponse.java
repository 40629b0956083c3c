package com.taldevo.phone.model;

/**
 * Reply of /sessions/status; the app reads none of its fields.
 */
public class SessionStatusResponse {
}
