package com.taldevo.signal.model;

/**
 * Reply of /device/register; the app reads none of its fields.
 */
public class RegisterDeviceResponse {
}
