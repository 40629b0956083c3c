package com.taldevo.notification;

import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * One notification channel: builders for it, and posting a built notification under an id, which
 * replaces the one posted before under that id.
 */
public class NotificationChannel2 {
    private final Context context;
    private final String channelId;
    private final int defaultDrawableId;

    NotificationChannel2(Context context, String channelId, int defaultDrawableId) {
        this.context = context;
        this.channelId = channelId;
        this.defaultDrawableId = defaultDrawableId;
    }

    public NotificationCompat.Builder createBuilder(Context context) {
        return new NotificationCompat.Builder(context, channelId).setSmallIcon(defaultDrawableId);
    }

    public void notify(int id, NotificationCompat.Builder builder) {
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }
}
