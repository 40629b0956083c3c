/*
 * Sends the device's current name to the server when it differs from the name last saved locally
 * and the user is authorized. The name is saved in AppPreferences only when renameDevice reports
 * success. A failed or skipped attempt therefore keeps the old value, and the next call tries
 * again.
 */
package com.taldevo.webphone.setup;

import android.content.Context;

import com.taldevo.log.Logger;
import com.taldevo.signal.SignalException;
import com.taldevo.utils.StringUtils;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.auth.AuthStateManager;
import com.taldevo.webphone.reporting.ErrorReporter;
import com.taldevo.webphone.session.DeviceNameProvider;

import java.util.List;
import java.util.Map;

public class DeviceNameUpdater {
    private static final String TAG = "UpdateDeviceNameFlow";
    public static void updateDeviceName(Context context) {
        String deviceName = new DeviceNameProvider().getName();

        if (StringUtils.isNullOrEmpty(deviceName)) {
            Logger.error(TAG, "couldn't get current device name");
            return;
        }

        String currentSavedDeviceName = AppPreferences.getDeviceName(context);
        // The server call is skipped when the saved name matches; an empty or missing saved name
        // always counts as a change.
        if (!StringUtils.isNullOrEmpty(currentSavedDeviceName) &&
            currentSavedDeviceName.contentEquals(deviceName)) {
            // no actual change
            return;
        }

        // An unauthorized user gets no server call and no save, so the rename is attempted on a
        // later call.
        if (!AuthStateManager.getInstance(context).getState().isAuthorized()) {
            Logger.debug(TAG,"not authorized");
            return;
        }

        SignalApiCalls.renameDevice(context, deviceName, new SetupCallback<Void>() {
            @Override
            public void onFailure(SignalException e, int statusCode, Map<String, List<String>> responseHeaders) {
                Logger.error(TAG, "update device name failed: " + e);
                // A failure is logged and reported, and the saved name is left unchanged.
                ErrorReporter.getInstance().captureException(e);
            }

            @Override
            public void onSuccess(Void response, int statusCode, Map<String, List<String>> responseHeaders) {
                Logger.debug(TAG, "update device name success");
                AppPreferences.setDeviceName(context, deviceName);
            }
        });
    }
}
