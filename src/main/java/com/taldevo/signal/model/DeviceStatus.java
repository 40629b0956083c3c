package com.taldevo.signal.model;

/**
 * Reply of /client/queryDevice; the app reads none of its fields.
 */
public class DeviceStatus {
}
