package com.taldevo.signal.model;

/**
 * Body of /client/removeDevice, which the app never sends.
 */
public class RemoveDeviceRequest {
}
