package com.taldevo.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the app's notification channels (on Android 8 and later) and keeps one
 * NotificationChannel2 per channel id.
 */
public class NotificationManagerWrapper {
    private static final NotificationManagerWrapper instance = new NotificationManagerWrapper();
    private final Map<String, NotificationChannel2> channels = new HashMap<>();

    public static NotificationManagerWrapper getInstance() {
        return instance;
    }

    public synchronized void createChannel(Context context, String channelId, String name, int importance,
                                           boolean showBadge, int defaultDrawableId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setShowBadge(showBadge);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        channels.put(channelId, new NotificationChannel2(context.getApplicationContext(), channelId, defaultDrawableId));
    }

    public synchronized NotificationChannel2 getChannel(String channelId) {
        return channels.get(channelId);
    }
}
