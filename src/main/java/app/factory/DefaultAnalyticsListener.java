package app.factory;

import com.taldevo.common.services.analytics.AnalyticsListener;

/**
 * The listener for builds that do not report permission outcomes: every call is ignored.
 */
public class DefaultAnalyticsListener implements AnalyticsListener {
    @Override
    public void onPermissionsResult(String[] permissions, int[] results) {
    }

    @Override
    public void onNotificationPermissionResult(boolean granted) {
    }

    @Override
    public void onBluetoothPermissionResult(boolean granted) {
    }

    @Override
    public void onRequestMethod(Method method) {
    }
}
