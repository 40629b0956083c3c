package com.taldevo.webphone.session;

import android.os.Build;

import org.apache.commons.lang3.d1_2;

/**
 * The name comes only from build brand and model, so listening is a no-op and never notifies.
 */
public class DeviceNameProvider implements SessionConnection {
    public DeviceNameProvider() {
    }

    @Override
    public void stopListening() {
    }

    @Override
    public void startListening(SessionConnection.SessionConnectionListener callback) {
    }

    @Override
    public String getName() {
        return String.format("%s %s", new Object[]{d1_2.i(Build.BRAND), d1_2.i(Build.MODEL)});
    }
}
