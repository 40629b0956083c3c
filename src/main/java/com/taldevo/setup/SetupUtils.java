package com.taldevo.setup;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.taldevo.webphone.AppPreferences;

/**
 * Device and setup checks shared by the setup screens: which vendors need their own steps, and
 * whether the onboarding steps are all done.
 */
public class SetupUtils {
    /**
     * MIUI's autostart manager, where the user lets the app start in the background.
     */
    public static final Intent autostartIntent = new Intent().setComponent(new ComponentName(
            "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));

    private static boolean isManufacturer(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOppo() {
        return isManufacturer("OPPO");
    }

    /**
     * Huawei devices report storage changes that the app did not make; their events are filtered.
     */
    public static boolean shouldFilterStorageEvents() {
        return isManufacturer("HUAWEI");
    }

    /**
     * On Xiaomi devices with the autostart manager, notification access is asked on
     * NotificationPermissionActivity, which also leads to the autostart setting.
     */
    public static boolean useNotificationPermissionScreen(Context context) {
        return isManufacturer("Xiaomi")
                && !context.getPackageManager().queryIntentActivities(autostartIntent, 0).isEmpty();
    }

    /**
     * True once the welcome, basic permissions and notification access steps were done.
     */
    public static boolean isSetupComplete(Context context) {
        return AppPreferences.isWelcomeOnboarding(context)
                && AppPreferences.isSimplePermissionsOnboarding(context)
                && AppPreferences.isNotifPermissionsOnboarding(context);
    }
}
