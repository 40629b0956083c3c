package com.taldevo.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's notification channels by id. On Android 8 and later each channel is registered with
 * the system as well.
 */
public class NotificationManagerWrapper {
    private static final NotificationManagerWrapper instance = new NotificationManagerWrapper();

    private final Map<String, NotificationChannel2> channels = new ConcurrentHashMap<>();

    public static NotificationManagerWrapper getInstance() {
        return instance;
    }

    public void createChannel(Context context, String id, String name, int importance, boolean showBadge, int smallIconId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.setShowBadge(showBadge);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        channels.put(id, new NotificationChannel2(context.getApplicationContext(), id, smallIconId));
    }

    public NotificationChannel2 getChannel(String id) {
        return channels.get(id);
    }
}
