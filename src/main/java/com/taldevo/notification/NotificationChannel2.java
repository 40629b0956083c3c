package com.taldevo.notification;

import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * One notification channel: builders for it, and posting under an id, which replaces an earlier
 * notification with the same id.
 */
public class NotificationChannel2 {
    private final Context context;
    private final String id;
    private final int smallIconId;

    NotificationChannel2(Context context, String id, int smallIconId) {
        this.context = context;
        this.id = id;
        this.smallIconId = smallIconId;
    }

    public NotificationCompat.Builder createBuilder(Context context) {
        return new NotificationCompat.Builder(context, id).setSmallIcon(smallIconId);
    }

    public void notify(int notificationId, NotificationCompat.Builder builder) {
        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
    }
}
