/*
 * Builds the map from transfer type to listener, choosing listeners by device capability and
 * feature flags, and builds the text transfer status callback. Later puts replace earlier ones for
 * the same key, so the order of the blocks decides which listener wins for Feed and Default. Share
 * is put last, so it always maps to the ShareIntentHandler. One MediaFilePublisher is passed to
 * every listener that publishes files.
 */
package com.taldevo.webphone.applicationServices.transfer;

import android.content.Context;

import app.helper.NotificationChannels;
import app.toggle.ScreenController;

import com.taldevo.common.services.storage.directory.DirectoryProvider;
import com.taldevo.common.services.storage.files.MediaFilePublisher;
import com.taldevo.notification.NotificationChannel2;
import com.taldevo.webphone.app.feature.storage.directory.StorageDirectoryFactory;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory;
import com.taldevo.webphone.rate_us.RateUsHolder;
import com.taldevo.webphone.services.transfer.TransferType;
import com.taldevo.webphone.shareFeed.ShareFeedFactory;
import com.taldevo.webphone.shareFeed.data.ShareFeedDataStore;
import com.taldevo.webphone.shareFeed.model.alert.AlertManager;
import com.taldevo.webphone.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class TransferHandlerFactory {
    public static Map<TransferType, TransferListener> createTransferHandlers(
            final Context context, ScreenController screenController) {
        // Each transfer type holds one listener; a later put for the same key replaces the earlier
        // one.
        final Map<TransferType, TransferListener> dispatchers = new HashMap<>();
        final FeatureFlags featureFlags = FeatureFlagsFactory.create(context);
        final ShareFeedDataStore counterProvider = ShareFeedDataStore.getInstance(context);
        final DirectoryProvider directoryProvider = StorageDirectoryFactory.INSTANCE.createDirectory(context);
        final MediaFilePublisher mediaFilePublisher = new MediaFilePublisher(context, directoryProvider);
        // Created unconditionally because Share always needs it, and Default uses it when the feed
        // is unsupported.
        final ShareIntentHandler shareDispatcher = new ShareIntentHandler(context, screenController);

        // When the feed is supported, Feed and Default share one ShareFeedTransferListener, but
        // only with the flag on. With the flag off, neither key is set here.
        if (DeviceUtils.isFeedSupported()) {
            final NotificationChannel2 notifier = NotificationChannels.getInstance(context).getTransferNotifier();
            final TransferNotifier listener = new TransferNotifier(context, notifier, counterProvider.getStore());
            if (featureFlags.isFeedEnabled()) {
                final ShareFeedTransferListener feedDispatcher = new ShareFeedTransferListener(
                    ShareFeedFactory.INSTANCE.createFeedRepository(),
                    mediaFilePublisher,
                    listener,
                    AlertManager.getInstance(),
                    RateUsHolder.INSTANCE.getInstance());

                dispatchers.put(
                    TransferType.Feed,
                    feedDispatcher);

                dispatchers.put(
                    TransferType.Default,
                    feedDispatcher);
            }
        } else {
            // Default falls back to the share handler only on devices without feed support.
            dispatchers.put(TransferType.Default, shareDispatcher);
        }

        // If any of photo, video or audio is supported, Media gets a MediaTransferListener. Feed
        // and Default are then replaced by two RemoteTransferFileHandler instances, each built
        // from its own createFeedRepository call.
        if (DeviceUtils.isPhotoSupported() || DeviceUtils.isVideoSupported() || DeviceUtils.isAudioSupported()) {
            final MediaTransferListener mediaDispatcher = new MediaTransferListener(mediaFilePublisher);
            dispatchers.put(TransferType.Media, mediaDispatcher);

            final RemoteTransferFileHandler feedDispatcher = new RemoteTransferFileHandler(
                    mediaFilePublisher,
                    ShareFeedFactory.INSTANCE.createFeedRepository()
            );
            dispatchers.put(TransferType.Feed,feedDispatcher);
            final RemoteTransferFileHandler defaultDispatcher = new RemoteTransferFileHandler(
                    mediaFilePublisher,
                    ShareFeedFactory.INSTANCE.createFeedRepository()
            );
            dispatchers.put(TransferType.Default, defaultDispatcher);
        }

        dispatchers.put(TransferType.Share, shareDispatcher);
        // Types that were never put are absent from the map, so a get for them returns null.
        return dispatchers;
    }

    /**
     * Each call builds a new notifier. An enabled feed flag gives a ShareFeedTextTransferCallback
     * and otherwise a no-op callback. Unlike the handler map, this does not check whether the
     * device supports the feed.
     */
    public static TextTransferCallback createStatusNotifier(final Context context) {
        final FeatureFlags featureFlags = FeatureFlagsFactory.create(context);
        final NotificationChannel2 notifier = NotificationChannels.getInstance(context).getTransferNotifier();
        final ShareFeedDataStore counterProvider = ShareFeedDataStore.getInstance(context);
        final TransferNotifier listener = new TransferNotifier(context, notifier, counterProvider.getStore());
        if (featureFlags.isFeedEnabled()) {
            return new ShareFeedTextTransferCallback(
                    ShareFeedFactory.INSTANCE.createFeedRepository(),
                    listener);
        } else {
            return new NoOpTextTransferCallback();
        }

    }
}
