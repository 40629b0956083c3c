/*
 * Increments the share-feed counter and posts a share-message notification built from that counter
 * on the transfer channel.
 */
package com.taldevo.webphone.applicationServices.transfer;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import app.helper.NotificationBuilders;

import com.taldevo.notification.NotificationChannel2;
import com.taldevo.webphone.shareFeed.data.ShareFeedCounter;

public class TransferNotifier {
    private Context context;
    private NotificationChannel2 notificationChannel;
    private ShareFeedCounter counter;

    public TransferNotifier(final Context context,
                            final NotificationChannel2 notificationChannel,
                            final ShareFeedCounter counter) {
        this.context = context;
        this.notificationChannel = notificationChannel;
        this.counter = counter;
    }

    public void showNotification() {
        // The counter goes up before the build, so the notification reflects the new count.
        counter.add(1);
        final NotificationCompat.Builder notification = NotificationBuilders.buildShareMessageNotification(context, notificationChannel, counter);
        // The same notification id, 102, is passed on every call.
        notificationChannel.notify(102, notification);
    }
}
