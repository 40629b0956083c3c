package com.taldevo.webphone.services.notifications;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import app.helper.Consumer2;
import com.taldevo.common.services.notifications.NotificationData;
import com.taldevo.common.services.notifications.NotificationProperty;
import com.taldevo.common.services.notifications.NotificationServiceImpl;
import com.taldevo.log.Logger;
import com.taldevo.webphone.services.pairing.PairingStorage;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * keeps the device notifications in sync with the paired side.
 * 1. on notification posted -> hand it to the notification service (and the publish queue while not connected)
 * 2. on notification removed -> hand it to the notification service (and batch it for the remove queue while not connected)
 */
public class NotificationSync {

    // pending removals are flushed 3 seconds after the first one is queued
    private static final long FLUSH_DELAY_MS = 3 * 1000;
    /**
     * Any message delivered to the handler flushes, whatever its what value; this constant only
     * tags the pending timer.
     */
    private static final int MSG_FLUSH = 101;
    private static final String TAG = "NotificationSync";

    private NotificationServiceImpl notificationService;
    private List<NotificationData> pendingRemovals;
    private Consumer2<NotificationData> publishQueue;
    private Consumer2<NotificationData[]> removeQueue;
    private Handler handler;
    private final PairingStorage pairConfig;

    public NotificationSync(Context context, NotificationServiceImpl notificationService, Consumer2<NotificationData> publishQueue, Consumer2<NotificationData[]> removeQueue, PairingStorage pairConfig) {
        // The handler uses the main looper, so flushPending always runs on the main thread.
        this.handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                flushPending();
            }
        };
        this.notificationService = notificationService;
        // A Vector lets removals be added from the caller's thread and drained by the main-thread
        // flush without extra locking.
        this.pendingRemovals = new Vector<>();
        this.publishQueue = publishQueue;
        this.removeQueue = removeQueue;
        this.pairConfig = pairConfig;
    }

    private void queuePending(NotificationData statusBarNotification) {
        pendingRemovals.add(statusBarNotification);
        // Only the first removal of a batch starts the timer. Later ones join it, so a batch is
        // sent at most 3 seconds after its first entry.
        if (!this.handler.hasMessages(MSG_FLUSH)) {
            this.handler.sendEmptyMessageDelayed(MSG_FLUSH, FLUSH_DELAY_MS);
        }
    }

    private void flushPending() {
        // Snapshot first, then remove only the snapshot, so removals added while removeQueue runs
        // stay for the next flush.
        NotificationProperty[] toRemove = pendingRemovals.toArray(new NotificationProperty[0]);
        removeQueue.accept(toRemove);
        pendingRemovals.removeAll(Arrays.asList(toRemove));
    }

    // called for a notification posted on the device
    public void addNotification(NotificationProperty notificationProperty) {
        Logger.info(TAG, "addNotification: paired=" + pairConfig.isPaired());
        // When unpaired, the notification reaches neither the publish queue nor the service.
        if (!pairConfig.isPaired()) {
            return;
        }
        // The publish queue is only used while the service is not connected; the service is told
        // about the notification either way.
        if (!notificationService.isConnected()) {
            publishQueue.accept(notificationProperty);
        }
        notificationService.onNotificationPosted(notificationProperty);
    }

    // this method is called when a notification is removed from the app notifications
    public void removeNotification(NotificationProperty notificationProperty) {
        // if not paired, nothing is added to the pending queue
        if (!pairConfig.isPaired()) {
            return;
        }
        // in case the service is disconnected, we queue the pending removals for future
        // processing
        if (!notificationService.isConnected()) {
            queuePending(notificationProperty);
        }
        notificationService.onNotificationRemoved(notificationProperty);
    }
}
