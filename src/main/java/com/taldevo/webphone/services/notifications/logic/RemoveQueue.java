/*
 * Turns a batch of removed notifications into one remove job. It keeps only notifications that
 * pass the filter, maps them to the notification keys PublishQueue also uses as uids, and enqueues
 * them on NotificationTaskService with TYPE_REMOVE. A batch in which every notification is
 * filtered out enqueues nothing.
 */
package com.taldevo.webphone.services.notifications.logic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.JobIntentService;

import app.helper.Consumer2;
import com.taldevo.common.services.notifications.NotificationData;
import com.taldevo.common.services.notifications.NotificationFilter;
import com.taldevo.common.services.notifications.utils.NotificationUtils;
import com.taldevo.webphone.services.notifications.NotificationTaskService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class RemoveQueue implements Consumer2<NotificationData[]> {
    private static final String TAG = "RemoveQueue";
    static final String EXTRA_IDS_KEY = "EXTRA_IDS";
    private final NotificationFilter passFilter;
    private Context context;

    public RemoveQueue(Context context, NotificationFilter passFilter) {
        this.context = context;
        this.passFilter = passFilter;
    }

    private boolean passesFilter(NotificationData data) {
        return passFilter.matches(data);
    }

    private static String getNotificationId(NotificationData data) {
        return NotificationUtils.getNotificationKey(data);
    }

    @Override
    public void accept(NotificationData[] notifications) {
        Log.d(TAG, "enqueue: size=" + notifications.length);

        // For example, three notifications of which one fails the filter give a two-element id
        // list, in input order.
        final List<String> ids = Arrays
                .stream(notifications)
                .filter(this::passesFilter)
                .map(RemoveQueue::getNotificationId)
                .collect(Collectors.toList());

        // Skipping here avoids a job that would send an empty removal request.
        if (ids.isEmpty()) {
            Log.d(TAG, "enqueue: skipping, all notifs are filtered");
            return;
        }
        Bundle extrasBundle = new Bundle();
        // putStringArrayList accepts only an ArrayList. RemoveTask reads the list back with
        // EXTRA_IDS_KEY.
        extrasBundle.putStringArrayList(EXTRA_IDS_KEY, new ArrayList<>(ids));
        Intent intent = new Intent(context, NotificationTaskService.class);
        intent.putExtra("EXTRA_TASK", extrasBundle);
        intent.putExtra("EXTRA_TYPE", NotificationTaskProvider.TYPE_REMOVE);
        // Uses the same job id 2 as PublishQueue, keeping one id for this service class as
        // JobIntentService expects.
        JobIntentService.enqueueWork(context, NotificationTaskService.class, 2, intent);
    }
}
