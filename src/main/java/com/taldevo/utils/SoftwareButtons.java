/*
 * Performs home and recents navigation from code. goHome starts the home activity.
 * startRecentsActivity2 first asks SystemUI to open its recents activity. If that activity is
 * absent, it may fall back to toggling recents through the status bar service by reflection.
 */
package com.taldevo.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.ServiceManager;

import com.android.internal.statusbar.IStatusBarService;
import com.taldevo.log.Logger;

public class SoftwareButtons {

    private static final String TAG = "SoftwareButtonUtils";

    private static final int MIN_SDK = Build.VERSION_CODES.O;  // Oreo
    private static final String SAMSUNG = "samsung";

    private static boolean isSamsungOreoOrLater() {
        // The manufacturer is lowercased first, so "Samsung" and "SAMSUNG" both match.
        return SAMSUNG.equals(Build.MANUFACTURER.toLowerCase()) && (Build.VERSION.SDK_INT >= MIN_SDK);
    }

    private static boolean toggleRecentAppsViaStatusBar() {
        IStatusBarService statusBarService =
                IStatusBarService.Stub.asInterface(ServiceManager.getService(Context.STATUS_BAR_SERVICE));

        // Calls toggleRecentApps with no arguments; only the reported success flag is used.
        ReflectionUtils.MethodReturn res =
                ReflectionUtils.invokeMethodQuietly(IStatusBarService.class, statusBarService, "toggleRecentApps",
                        new Class[0]);
        Logger.debug(TAG, "startRecentsActivity(): statusBarService toggleRecentApps() res=" + res.success);
        return res.success;
    }

    public static void goHome(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK is required to start an activity from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean startRecentsActivity2(Context context) {
        Intent intent = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
        intent.setClassName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        );

        // Any exception other than ActivityNotFoundException is not caught and reaches the caller;
        // true means only that startActivity returned.
        try {
            context.startActivity(intent);
            Logger.debug(TAG, "startRecentsActivity(): Activity Started");
            return true;
        } catch (ActivityNotFoundException e) {
            // Fall back to the status bar service only on devices that are not Samsung Oreo or later
            return isSamsungOreoOrLater() ? false : toggleRecentAppsViaStatusBar();
        }
    }
}
