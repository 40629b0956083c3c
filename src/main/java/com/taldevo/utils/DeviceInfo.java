package com.taldevo.utils;

import android.os.Build;

/**
 * Facts about this device, handed to the permission requests and the feedback manager.
 */
public class DeviceInfo {
    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
