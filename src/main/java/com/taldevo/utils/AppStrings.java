package com.taldevo.utils;

import android.content.Context;

/**
 * Names built from the app's package: the signature permission that guards the app's own
 * broadcasts (declared in the manifest).
 */
public class AppStrings {
    private static final String ACCESS_PERMISSION_SUFFIX = ".permission.ACCESS";

    public static String getAccessPermissionName(Context context) {
        return context.getPackageName() + ACCESS_PERMISSION_SUFFIX;
    }

    /**
     * The permission that the sent and delivered SMS broadcasts carry: the same app permission.
     */
    public static String getSmsBroadcastAction(Context context) {
        return getAccessPermissionName(context);
    }
}
