/*
 * Collects app and device details for analytics and tests the default locale's country.
 * collectAppInfo fills an AppInfo from the package manager and from Build fields.
 */
package com.taldevo.common.services.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.taldevo.log.Logger;

import java.util.Locale;

public class AnalyticsUtils {
    public static class AppInfo {
        public String versionName = "";
        public String versionCode = "";
        /**
         * Stays 0 when the package lookup fails, so MixPanelReporter's age then counts days since
         * the epoch.
         */
        public long firstInstallTime;
        public String manufacturer = "";
        public String model = "";
        public String osVersion = "";
    }

    private static final String TAG = "AnalyticsUtils";

    public static AppInfo collectAppInfo(Context context) {
        AppInfo result = new AppInfo();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            result.versionName = packageInfo.versionName;
            result.versionCode = String.valueOf(packageInfo.versionCode);
            result.firstInstallTime = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, "Unable to get package info");
        }

        result.manufacturer = Build.MANUFACTURER;
        result.model = Build.MODEL;
        result.osVersion = Build.VERSION.RELEASE;

        return result;
    }

    public static boolean isOutsideGermany() {
        // Compares the three-letter country code, not the language, so a German-language locale
        // for Austria (AUT) counts as outside.
        return !(Locale.getDefault().getISO3Country().equals("DEU"));
    }

}
