package com.taldevo.signal.model;

/**
 * Reply of /device/clearTrustedClients; the app reads none of its fields.
 */
public class ClearTrustedClientsResponse {
}
