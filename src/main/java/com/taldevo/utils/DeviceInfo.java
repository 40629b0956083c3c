package com.taldevo.utils;

/**
 * Facts about this device, handed to the permission requests and the feedback manager.
 */
public class DeviceInfo {
}
