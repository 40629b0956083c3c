package com.taldevo.webphone.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.taldevo.proto.rpc.services.info.ThemeType;
import com.taldevo.webphone.WebPhoneApplication;
import com.taldevo.webphone.session.DeviceNameProvider;

/**
 * What this device is called and runs: maker, model, OS version, the name the user gave it, its
 * id and its light or dark theme.
 */
public class DeviceUtils2 {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The name set in the system settings; without one, brand and model.
     */
    public static String getDeviceName(Context context) {
        String name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        return TextUtils.isEmpty(name) ? new DeviceNameProvider().getName() : name;
    }

    public static String getDeviceName() {
        return getDeviceName(WebPhoneApplication.Companion.getInstance());
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(WebPhoneApplication.Companion.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static ThemeType getTheme(Context context) {
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES ? ThemeType.DARK : ThemeType.LIGHT;
    }
}
