/*
 * Registers the app's three notification channels (transfer, status and permission) through
 * NotificationManagerWrapper and hands out the channel objects by id. getInstance builds the
 * single instance lazily on the first call, and its constructor is what creates the channels, so
 * the getters only work after going through getInstance. Later calls ignore their context
 * argument.
 */
package app.helper;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.notification.NotificationChannel2;
import com.taldevo.notification.NotificationManagerWrapper;

/**
 * provides access to the various channels the system notifier will use
 */
public class NotificationChannels {

    /**
     * These ids are used both to create the channels and to look them up, so creation and lookup
     * must use the same string.
     */
    private static final String TRANSFER_CHANNEL_ID = "transfer";
    private static final String STATUS_CHANNEL_ID = "status";
    private static final String PERMISSION_CHANNEL_ID = "permission";
    /**
     * Volatile, so a thread that reads the field in the unsynchronized check sees a fully
     * constructed instance.
     */
    private static volatile NotificationChannels instance;
    /**
     * Taken once when the instance is built; all three channels are registered on this wrapper and
     * read back from it.
     */
    private NotificationManagerWrapper notifier = NotificationManagerWrapper.getInstance();

    private NotificationChannels(@NonNull Context context) {
        createTransferChannel(context);
        createStatusChannel(context);
        createPermissionChannel(context);
    }

    private void createPermissionChannel(@NonNull Context context) {
        // Below Android O there are no importance constants, so 0 is passed; from O on the
        // permission channel gets high importance.
        int importance = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            importance = NotificationManager.IMPORTANCE_HIGH;
        }
        boolean consumedBadges = false;
        int defaultDrawableId = R.drawable.ic_notification;
        notifier.createChannel(context, PERMISSION_CHANNEL_ID, context.getString(R.string.permissions_notification_channel_name), importance, consumedBadges,
                defaultDrawableId);
    }

    private void createStatusChannel(@NonNull Context context) {
        int importance = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Status is the only channel with low importance, so its notifications appear without
            // sound.
            importance = NotificationManager.IMPORTANCE_LOW;
        }
        boolean consumedBadges = false;
        int defaultDrawableId = R.drawable.ic_notification;
        notifier.createChannel(context, STATUS_CHANNEL_ID, context.getString(R.string.connection_notification_channel_name), importance, consumedBadges,
                defaultDrawableId);
    }

    private void createTransferChannel(@NonNull Context context) {
        int importance = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            importance = NotificationManager.IMPORTANCE_HIGH;
        }
        boolean consumedBadges = false;
        int defaultDrawableId = R.drawable.ic_notification;
        notifier.createChannel(context, TRANSFER_CHANNEL_ID, context.getString(R.string.transfer_notification_channel_name), importance, consumedBadges,
                defaultDrawableId);
    }

    public static NotificationChannels getInstance(@NonNull Context context) {
        // early not thread safe call to {@code instance} instead of a "synchronized" on the method
        if (instance == null) {
            synchronized (NotificationChannels.class) {
                // synchronized call to make sure we will init {@code instance} only one time
                if (instance == null) {
                    // Only the context from this first call is used to create the channels.
                    instance = new NotificationChannels(context);
                }
            }
        }
        return instance;
    }

    public NotificationChannel2 getPermissionNotifier() {
        // Looks up the channel that the constructor registered under this id.
        return notifier.getChannel(PERMISSION_CHANNEL_ID);
    }

    public NotificationChannel2 getStatusNotifier() {
        return notifier.getChannel(STATUS_CHANNEL_ID);
    }

    public NotificationChannel2 getTransferNotifier() {
        return notifier.getChannel(TRANSFER_CHANNEL_ID);
    }
}
