/*
 * Gives a fixed device label: the capitalized brand and model joined by a space. Its listening
 * methods do nothing, so no changes are ever signalled.
 */
package com.taldevo.webphone.session;

import android.os.Build;

import org.apache.commons.lang3.StringUtils;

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
        return String.format("%s %s", new Object[]{StringUtils.capitalize(Build.BRAND), StringUtils.capitalize(Build.MODEL)});
    }
}
