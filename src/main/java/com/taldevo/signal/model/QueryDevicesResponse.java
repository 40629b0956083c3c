package com.taldevo.signal.model;

/**
 * Reply of /client/queryDevices, which the app never calls.
 */
public class QueryDevicesResponse {
}
