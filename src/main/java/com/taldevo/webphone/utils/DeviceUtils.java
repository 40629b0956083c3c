package com.taldevo.webphone.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;

import com.taldevo.proto.rpc.services.info.ThemeType;

import com.taldevo.webphone.BuildConfig;

/**
 * What kind of build and device this is. Build kinds come from BuildConfig's flavor, device kinds
 * from the system configuration and Build.
 */
public class DeviceUtils {
    private static final String REGION_LONDON = "london";
    private static final String KNOX_CLASS = "com.samsung.android.knox.EnterpriseDeviceManager";

    /**
     * The London app: this build's region flavor is london.
     */
    public static boolean isLApp() {
        return REGION_LONDON.equals(BuildConfig.FLAVOR_REGION) && "production".equals(BuildConfig.FLAVOR);
    }

    /**
     * Another London build (not production), sharing the London screens.
     */
    public static boolean isLAppVariant() {
        return REGION_LONDON.equals(BuildConfig.FLAVOR_REGION) && !"production".equals(BuildConfig.FLAVOR);
    }

    public static boolean isLondonDevice() {
        return isLApp() || isLAppVariant();
    }

    public static boolean isLondonPhone() {
        return isLondonDevice() && !isTablet();
    }

    public static boolean isLondonTablet() {
        return isLondonDevice() && isTablet();
    }

    public static boolean isOemBuild() {
        return BuildConfig.FULL_FLAVOR.startsWith("oem");
    }

    public static boolean isPartnerBuild() {
        return BuildConfig.FULL_FLAVOR.startsWith("partner");
    }

    public static boolean isVendorBuild() {
        return BuildConfig.FULL_FLAVOR.startsWith("vendor");
    }

    /**
     * The boarding screens are the entry of the builds that are neither London nor OEM.
     */
    public static boolean showBoarding() {
        return !isLondonDevice() && !isOemBuild();
    }

    public static boolean useLTroubleshooting() {
        return isLondonDevice();
    }

    public static boolean usesPermissionRequestSubtitle() {
        return isOemBuild() || isVendorBuild();
    }

    /**
     * Privileged operations through the elevation plugin exist on vendor builds only.
     */
    public static boolean isElevationSupported() {
        return isVendorBuild();
    }

    public static boolean isPluginRequired() {
        return isElevationSupported();
    }

    public static boolean isKnoxAvailable() {
        try {
            Class.forName(KNOX_CLASS);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isChromebook() {
        return Build.DEVICE != null && Build.DEVICE.matches(".+_cheets|cheets_.+");
    }

    public static boolean isTv() {
        return (Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static boolean isModernDevice() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isFeedSupported() {
        return true;
    }

    public static boolean isPhotoSupported() {
        return true;
    }

    public static boolean isVideoSupported() {
        return true;
    }

    public static boolean isAudioSupported() {
        return true;
    }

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
     * The name the user gave the device in its settings, else its model.
     */
    public static String getDeviceName(Context context) {
        String name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        return name != null ? name : Build.MODEL;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static ThemeType getTheme(Context context) {
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES ? ThemeType.DARK : ThemeType.LIGHT;
    }
}
