/*
 * Returns NotificationCompat builders for three kinds of notification: a share-feed message, an
 * event with a full-screen intent, and a call or session notification. Each builder starts from
 * the given channel's createBuilder and gets the app name as title and the shared small icon.
 * Callers post the result themselves, for example with one of the NOTIFICATION_ID constants, and a
 * later post with the same id replaces the earlier one.
 */
package app.helper;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.notification.NotificationChannel2;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory;
import com.taldevo.webphone.shareFeed.data.ShareFeedCounter;
import com.taldevo.webphone.shareFeed.view.ShareFeedActivity;

public class NotificationBuilders {

    /**
     * Fixed notification ids; posting again with an id already on screen replaces that
     * notification instead of adding a new one.
     */
    public static final int NOTIFICATION_ID_101 = 101;
    public static final int NOTIFICATION_ID_102 = 102;
    public static final int NOTIFICATION_ID_103 = 103;
    public static final int NOTIFICATION_ID_104 = 104;
    public static final int NOTIFICATION_ID_105 = 105;

    @NonNull
    public static NotificationCompat.Builder buildShareMessageNotification(@NonNull Context context,
                                                        @NonNull NotificationChannel2 notificationChannel,
                                                        @NonNull ShareFeedCounter requestSource) {
        Intent intent = new Intent(context, ShareFeedActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT means an existing matching PendingIntent is
        // reused and its extras are updated, rather than a second one being created.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Priority 1 equals NotificationCompat.PRIORITY_HIGH. DEFAULT_ALL asks for the default
        // sound, vibration and lights, and auto-cancel dismisses the notification when it is
        // tapped.
        return notificationChannel.createBuilder(context)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(requestSource.getMessage())
                .setSmallIcon(R.drawable.ic_notification)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(1);
    }

    public static NotificationCompat.Builder buildEventNotification(Context context, NotificationChannel2 notificationChannel, String title,
                                                 PendingIntent pendingIntent) {
        // Passing true to setFullScreenIntent marks the intent as high priority, so the system may
        // launch pendingIntent directly instead of only showing a heads-up. The given title is
        // used as the body text, while the app name fills the title.
        return notificationChannel.createBuilder(context)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(title)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(1)
                .setCategory("event")
                .setFullScreenIntent(pendingIntent, true);
    }

    public static NotificationCompat.Builder buildCallNotification(Context context, NotificationChannel2 notificationChannel, String title,
                                                PendingIntent contentPendingIntent, PendingIntent disconnectIntent) {
        // No auto-cancel is set, so tapping opens contentPendingIntent but leaves the notification
        // in place.
        NotificationCompat.Builder builder = notificationChannel.createBuilder(context)
                                             .setContentIntent(contentPendingIntent)
                                             .setSmallIcon(R.drawable.ic_notification)
                                             .setContentTitle(context.getString(R.string.app_name))
                                             .setContentText(title);
        FeatureFlags featureFlags = FeatureFlagsFactory.create(context);
        // The disconnect button is added only when a disconnect intent is given and the feature
        // flag allows it. ServiceSessionLauncher passes null, so its connect notification never
        // gets the button.
        if (disconnectIntent != null && featureFlags.isDisconnectFromNotification()) {
            builder.addAction(android.R.drawable.ic_delete, context.getString(R.string.disconnect_btn), disconnectIntent);
        }
        return builder;

    }
}
