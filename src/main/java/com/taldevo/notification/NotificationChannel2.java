package com.taldevo.notification;

import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.HashSet;
import java.util.Set;

/**
 * One notification channel: builders for it, and posting a built notification under an id, which
 * replaces the one posted before under that id.
 */
public class NotificationChannel2 {
    private final Context context;
    private final String channelId;
    private final int defaultDrawableId;
    private final Set<Integer> postedIds = new HashSet<>();

    NotificationChannel2(Context context, String channelId, int defaultDrawableId) {
        this.context = context;
        this.channelId = channelId;
        this.defaultDrawableId = defaultDrawableId;
    }

    public NotificationCompat.Builder createBuilder(Context context) {
        return new NotificationCompat.Builder(context, channelId).setSmallIcon(defaultDrawableId);
    }

    public synchronized void notify(int id, NotificationCompat.Builder builder) {
        NotificationManagerCompat.from(context).notify(id, builder.build());
        postedIds.add(id);
    }

    /**
     * Removes every notification that this channel posted.
     */
    public synchronized void cancel() {
        for (int id : postedIds) {
            NotificationManagerCompat.from(context).cancel(id);
        }
        postedIds.clear();
    }
}
