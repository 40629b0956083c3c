/*
 * Builds the share feed's objects from a Context, and several builders reuse one another. For
 * example, createFeedPresenter gets its actions from createFeedLogic, which in turn calls
 * createFeedRepository and createAnalytics. createFeedView joins a presenter, two name providers,
 * an image loader and a text detector into view holders. createFeedModel builds the submission
 * controller from a session info source, two senders and the repository. The repository always
 * uses the application singleton rather than a passed context, and it adds persistent storage only
 * when the feature flag is on.
 */
package com.taldevo.webphone.shareFeed

import android.content.Context
import com.taldevo.common.services.storage.files.MediaFilePublisher
import com.taldevo.webphone.WebPhoneApplication
import com.taldevo.webphone.app.feature.storage.directory.StorageDirectoryFactory
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory
import com.taldevo.webphone.applicationServices.transfer.TransferStorage
import com.taldevo.webphone.session.ConnectingNameProvider
import com.taldevo.webphone.session.DeviceNameProvider
import com.taldevo.webphone.services.notifications.logic.ErrorHandler
import com.taldevo.webphone.services.pairing.PairingState
import com.taldevo.webphone.shareFeed.data.CachedShareItemStore
import com.taldevo.webphone.shareFeed.data.PersistentShareItemStore
import com.taldevo.webphone.shareFeed.data.SessionInfoSource
import com.taldevo.webphone.shareFeed.data.ShareFeedDataStore
import com.taldevo.webphone.shareFeed.data.ShareItemRepository
import com.taldevo.webphone.shareFeed.data.persistance.PersistenceConfig
import com.taldevo.webphone.shareFeed.data.persistance.RoomDbHolder
import com.taldevo.webphone.shareFeed.logic.ShareFeedAvailabilityChecker
import com.taldevo.webphone.shareFeed.logic.ShareFeedPresenter
import com.taldevo.webphone.shareFeed.logic.ShareFeedPresenterImpl
import com.taldevo.webphone.shareFeed.logic.FeedController
import com.taldevo.webphone.shareFeed.logic.ShareItemActions
import com.taldevo.webphone.shareFeed.logic.ShareItemActionsImpl
import com.taldevo.webphone.shareFeed.logic.PushShareItemSender
import com.taldevo.webphone.shareFeed.logic.ShareItemSenderImpl
import com.taldevo.webphone.shareFeed.logic.ShareItemUtils
import com.taldevo.webphone.shareFeed.logic.ShareItemFactory
import com.taldevo.webphone.shareFeed.logic.UriShareItemFactoryImpl
import com.taldevo.webphone.shareFeed.logic.ShareSubmissionController
import com.taldevo.webphone.shareFeed.logic.analytics.ShareFeedAnalytics
import com.taldevo.webphone.shareFeed.logic.analytics.ShareFeedAnalyticsImpl
import com.taldevo.webphone.shareFeed.logic.error.ShareFeedAvailability
import com.taldevo.webphone.shareFeed.logic.timer.ShareFeedTimer
import com.taldevo.webphone.shareFeed.logic.timer.ShareFeedTimerHandler
import com.taldevo.webphone.shareFeed.view.FeedTextRender
import com.taldevo.webphone.shareFeed.view.FeedTitleRender
import com.taldevo.webphone.shareFeed.view.FeedViewHolders
import com.taldevo.webphone.shareFeed.view.ShareFeedView
import com.taldevo.webphone.shareFeed.view.detector.FeedSnapAction
import com.taldevo.webphone.shareFeed.view.detector.TextDetectorFactory
import com.taldevo.webphone.utils.file.FileAction
import app.factory.AnalyticsFactory
import app.image.ImageLoaderFactory
import storage.ShareFeedStorage

object ShareFeedFactory {
    fun createFeedView(context: Context, feedController: FeedController, onTextExpand: FeedTextRender.OnTextExpandListener): FeedViewHolders {
        // Every collaborator except FeedViewHolders gets the application context. FeedViewHolders
        // gets the context exactly as it was passed in.
        val appContext: Context = context.applicationContext
        val model: ShareFeedPresenter = createFeedPresenter(appContext, feedController)
        val nameProvider = ConnectingNameProvider(appContext)
        val hostNameProvider = DeviceNameProvider()
        val thumbnailLoader = ImageLoaderFactory.create(appContext)
        // The item listener and the snap action both come from the same presenter. So item events
        // from the media view, from the text render and from the detector all go into one
        // presenter built on feedController.
        val itemListener = model.getItemListener()
        val snapAction = model.getDetector()
        val detector = TextDetectorFactory.createDetector(
            appContext,
            snapAction,
            true
        )
        val feedView = ShareFeedView(
            thumbnailLoader,
            itemListener
        )
        val textRender = FeedTextRender(
            detector,
            itemListener,
            onTextExpand
        )
        val titleRender = FeedTitleRender(nameProvider, hostNameProvider)
        // The entries come from the same feedController that was handed to the presenter above.
        val entries = feedController.getEntries()
        return FeedViewHolders(
            context,
            entries,
            feedView,
            textRender,
            titleRender
        )
    }

    fun createStorage(context: Context): ShareFeedStorage {
        // This shadows the parameter, so the publisher and the directory factory both get the
        // application context, not the caller's context.
        val context: Context = context.applicationContext
        val mediaFilePublisher = MediaFilePublisher(
            context,
            StorageDirectoryFactory.createDirectory(context)
        )
        return ShareFeedStorage(mediaFilePublisher)
    }

    fun createErrorHandler(): ShareFeedAvailability {
        return ShareFeedAvailabilityChecker()
    }

    /**
     * Each call builds a new actions object with its own analytics and FileAction. Its repository
     * comes from createFeedRepository, so it follows the feature flag and
     * ShareItemRepository.getOrCreate.
     */
    fun createFeedLogic(context: Context): ShareItemActions {
        return ShareItemActionsImpl(
            createFeedRepository(),
            createAnalytics(context),
            FileAction(context)
        )
    }

    fun createDetector(context: Context): FeedSnapAction {
        // This wraps a newly built actions object, not the one held by a presenter from
        // createFeedPresenter.
        return FeedSnapAction(createFeedLogic(context))
    }

    /**
     * The context is also passed to ShareItemUtils. createFeedView calls this with the application
     * context.
     */
    fun createFeedPresenter(context: Context, controller: FeedController): ShareFeedPresenter {
        return ShareFeedPresenterImpl(
            createFeedLogic(context),
            controller,
            ShareItemUtils(context)
        )
    }

    fun createFeedItemTimer(feedItemTimer: ShareFeedTimerHandler.TimerListener): ShareFeedTimer {
        return ShareFeedTimerHandler(feedItemTimer)
    }

    fun createUriResolver(fileUriProvider: TransferStorage): ShareItemFactory {
        return UriShareItemFactoryImpl(
            fileUriProvider
        )
    }

    fun createAnalytics(context: Context): ShareFeedAnalytics {
        return ShareFeedAnalyticsImpl(
            AnalyticsFactory.getAnalytics(context)
        )
    }

    fun createFeedRepository(): ShareItemRepository {
        // This method takes no Context parameter, so the flag check, ShareItemUtils and the name
        // provider all use the application singleton, whoever calls it.
        val context = WebPhoneApplication.getInstance()
        var persistent: PersistentShareItemStore? = null
        // The flag is read on every call. When it is off, persistent stays null and the repository
        // gets only the cached store. When it is on, the store is built on the Room DAO from
        // RoomDbHolder.
        if (FeatureFlagsFactory.create(context).isFeedPersistenceEnabled) {
            persistent = PersistentShareItemStore.getOrCreate(
                RoomDbHolder.getDatabase().shareItemDao(),
                PersistenceConfig(),
                ShareItemUtils(context)
            )
        }
        return ShareItemRepository.getOrCreate(
            CachedShareItemStore.getInstance(),
            persistent,  // persistent storage
            ConnectingNameProvider(context)
        )
    }

    fun createFeedModel(context: Context): ShareSubmissionController {
        // The stored remote message text is read once here and passed only to the push sender.
        val remoteMessageText = ShareFeedDataStore.getInstance(context).store
        // One SessionInfoSource is shared by the controller and the direct sender, so both work
        // with the same object.
        val sessionInfoSource = SessionInfoSource()
        // createFeedRepository is called twice, once for the push sender and once for the
        // controller. ShareItemRepository.getOrCreate decides whether both get the same instance.
        return ShareSubmissionController(
            sessionInfoSource,
            ShareItemSenderImpl(sessionInfoSource),
            PushShareItemSender(
                context,
                createFeedRepository(),
                remoteMessageText,
                ErrorHandler(PairingState())
            ),
            createFeedRepository()
        )
    }
}
