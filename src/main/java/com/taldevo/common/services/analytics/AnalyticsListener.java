package com.taldevo.common.services.analytics;

/**
 * Permission outcomes that a screen passes on for reporting. Builds that do not report them get a
 * listener that ignores every call.
 */
public interface AnalyticsListener {
    /**
     * How a permission was asked for; the value is reported with the notification result.
     */
    enum Method {
        DIALOG("dialog"),
        SETTINGS("settings");

        public final String method;

        Method(String method) {
            this.method = method;
        }
    }

    /**
     * permissions and results are the arrays from onRequestPermissionsResult.
     */
    void onPermissionsResult(String[] permissions, int[] results);

    void onNotificationPermissionResult(boolean granted);

    void onBluetoothPermissionResult(boolean granted);

    void onRequestMethod(Method method);
}
