package com.taldevo.phone.model;

/**
 * Reply of /sessions; the app reads none of its fields.
 */
public class SessionsResponse {
}
