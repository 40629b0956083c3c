package com.taldevo.signal.model;

/**
 * Body of /client/queryDevice, which the app never sends.
 */
public class QueryDeviceRequest {
}
