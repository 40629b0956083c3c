/*
 * Builds the Intents that open the app's main entry screen, the EULA page, the notification
 * troubleshooting flow and this app's page in system settings. Which screen the main and
 * troubleshooting intents target depends on DeviceUtils checks and, for troubleshooting, also on
 * SetupUtils. Callers still have to start the returned Intent themselves.
 */
package app.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.taldevo.setup.SetupUtils;
import com.taldevo.webphone.EulaActivity;
import com.taldevo.webphone.app.feature.troubleshooting.NotificationTroubleshootingActivity;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory;
import com.taldevo.webphone.boarding.view.BoardingActivity;
import com.taldevo.webphone.boarding.view.NotificationPermissionActivity;
import com.taldevo.webphone.main.MainActivity;
import com.taldevo.webphone.permissions.FragmentContainerPermissionRequestActivity;
import com.taldevo.webphone.setup.SetupState;
import com.taldevo.webphone.setup.accessNotifications.AccessNotificationsFragment;
import com.taldevo.webphone.utils.DeviceUtils;

public class IntentFactory {
    @NonNull
    public static Intent createMainIntent(@NonNull Context context) {
        FeatureFlags featureFlags = FeatureFlagsFactory.create(context);
        // The first matching branch wins: the two DeviceUtils checks come before showBoarding, so
        // on those devices showBoarding is never consulted.
        if (DeviceUtils.isLApp() || DeviceUtils.isLAppVariant()) {
            return new Intent(context, com.taldevo.webphone.app.boarding.MainActivity.class);
        } else {
            if (DeviceUtils.showBoarding()) {
                return new Intent(context, BoardingActivity.class);
            } else {
                return new Intent(context, MainActivity.class);
            }
        }
    }

    @NonNull
    public static Intent createEulaIntent(@NonNull Context context, @NonNull String url) {
        Intent intent = new Intent(context, EulaActivity.class);
        // The URL is passed as a string extra under the EXTRA_URL key.
        intent.putExtra("EXTRA_URL", url);
        return intent;
    }

    @NonNull
    public static Intent createTroubleshootIntent(@NonNull Context context) {
        Intent intent;
        // Any one of the three device checks is enough to pick the troubleshooting activity; only
        // when all are false does SetupUtils decide between the other two screens.
        if (DeviceUtils.isLApp() || DeviceUtils.useLTroubleshooting() || DeviceUtils.isLAppVariant()) {
            intent = new Intent(context, NotificationTroubleshootingActivity.class);
        } else {
            if (SetupUtils.useNotificationPermissionScreen(context)) {
                intent = new Intent(context, NotificationPermissionActivity.class);
                intent.putExtra("boarding.view.NotificationPermissionActivity.EXTRA_TROUBLESHOOT", true);
            } else {
                // In the last case a SetupState set to the notification-access step and the
                // fragment class name are packed as extras, so the container activity receives the
                // fragment class and setup step to use.
                SetupState notificationAccessState = new SetupState();
                notificationAccessState.setState(SetupState.SetupStep.ASK_ENABLING_NOTIFICATION_ACCESS);
                intent = new Intent(context, FragmentContainerPermissionRequestActivity.class);
                intent.putExtra("setupFragment", AccessNotificationsFragment.class.getName());
                intent.putExtra("setupState", notificationAccessState);
            }
        }

        return intent;
    }

    @NonNull
    public static Intent createAppSettingsIntent(@NonNull Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: scheme with this app's package name, e.g. package:com.example.app, points
        // the details screen at this app.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        return intent;
    }
}
