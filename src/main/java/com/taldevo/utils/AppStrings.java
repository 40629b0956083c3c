package com.taldevo.utils;

import android.content.Context;

/**
 * Names built from the app's package.
 */
public class AppStrings {
    /**
     * The signature permission that the manifest declares to guard the app's internal broadcasts.
     */
    public static String getAccessPermissionName(Context context) {
        return context.getPackageName() + ".permission.ACCESS";
    }
}
