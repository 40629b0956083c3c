/*
 * Builds the publish and remove sinks, both using this app's package filters and chosen by the PC
 * container feature flag. With the flag on, every notification that passes the pass filter can be
 * published and removals are sent. With it off, only notifications matching the toast filter are
 * published and removals are discarded.
 */
package com.taldevo.webphone.services.notifications.logic;

import android.content.Context;

import app.helper.Consumer2;
import com.taldevo.common.services.notifications.NotificationData;
import com.taldevo.common.services.notifications.NotificationFilter;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory;
import com.taldevo.webphone.auth.AuthStateManager;
import com.taldevo.webphone.services.notifications.NotificationFilters;

public class NotificationQueueFactory {
    public static Consumer2<NotificationData> createPublishQueue(Context context) {
        NotificationFilters notificationFilters = NotificationFilters.forPackage(
                context.getPackageName());
        FeatureFlags featureFlags = FeatureFlagsFactory.create(context);
        NotificationFilter passFilter = notificationFilters.getNotificationFilter();

        // Post toasts filter
        NotificationFilter postToastFilter = notificationFilters.getToastFilter();
        AuthStateManager authStateManager = AuthStateManager.getInstance(context);
        // Flag on gives a plain PublishQueue, where the toast filter only sets the payload's toast
        // flag. Flag off gives FilteredPublishQueue, where the toast filter also decides whether
        // anything is published.
        return featureFlags.isPcContainerEnabled() ? new PublishQueue(context, passFilter, postToastFilter,
                authStateManager) : new FilteredPublishQueue(context, passFilter,
                postToastFilter, authStateManager);
    }

    public static Consumer2<NotificationData[]> createRemoveQueue(Context context) {
        NotificationFilters notificationFilters = NotificationFilters.forPackage(
                context.getPackageName());
        NotificationFilter passFilter = notificationFilters.getNotificationFilter();
        FeatureFlags featureFlags = FeatureFlagsFactory.create(context);
        // Flag off gives NoOpRemoveQueue, so removal batches are dropped rather than turned into
        // jobs.
        return featureFlags.isPcContainerEnabled() ?
                new RemoveQueue(context, passFilter) : new NoOpRemoveQueue();
    }
}
