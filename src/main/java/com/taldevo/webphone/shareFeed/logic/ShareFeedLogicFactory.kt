/*
 * Builds a fully wired share feed controller. It assembles the pairing, network, error-handling,
 * alert and session collaborators into a FeedLogic. It then passes that logic to
 * FeedControllerImpl together with storage, permission, notification, validation, analytics,
 * counter, threading, note and sound collaborators. Shared singletons are fetched through
 * getInstance, while most other objects are created anew on each create call.
 */
package com.taldevo.webphone.shareFeed.logic

import android.content.Context
import app.helper.NotificationChannels
import app.helper.ServiceSessionLauncher
import permissions.PermissionCheckerFactory
import app.storage.validation.Validators
import com.taldevo.webphone.services.pairing.PairingManagerImpl
import com.taldevo.webphone.services.pairing.PairingState
import com.taldevo.webphone.session.SessionStateManager
import com.taldevo.webphone.shareFeed.ShareFeedFactory
import com.taldevo.webphone.shareFeed.data.SessionInfoSource
import com.taldevo.webphone.shareFeed.data.ShareFeedDataStore
import com.taldevo.webphone.shareFeed.logic.note.NoteFeature
import com.taldevo.webphone.shareFeed.model.alert.AlertManager
import com.taldevo.webphone.utils.NetworkMonitor
import com.taldevo.webphone.utils.player.SoundPlaybackController
import com.taldevo.webphone.utils.player.SoundPlayer
import com.taldevo.webphone.webrtc.RoomSessionController
import java.util.concurrent.Executors

class ShareFeedLogicFactory {
    fun create(context: Context, sessionState: SessionStateManager): FeedController {
        // Most collaborators receive this application context rather than the caller's context.
        val appContext = context.applicationContext

        val pairingManager = PairingManagerImpl.getInstance()

        val networkMonitor = NetworkMonitor(appContext)

        val shareFeedFactory = ShareFeedFactory
        val errorHandler = shareFeedFactory.createErrorHandler()

        val alerts: AlertManager = AlertManager.getInstance()
        val pairingState = PairingState()
        // These two are given the caller's context as passed, not appContext.
        val roomsController = RoomSessionController(context)
        val sessionLauncher = ServiceSessionLauncher(context)
        // Arguments are positional, so their order must match the FeedLogic constructor.
        val logic = FeedLogic(
            pairingManager,
            sessionState,
            networkMonitor,
            errorHandler,
            alerts,
            pairingState,
            roomsController,
            true,
            sessionLauncher
        )
        val shareItemRepository = shareFeedFactory.createFeedRepository()
        val permissions = PermissionCheckerFactory.create(appContext)
        val transferChannel = NotificationChannels.getInstance(appContext).transferNotifier
        // validator
        val sessionInfoSource = SessionInfoSource()
        // The validator is tied to a fresh SessionInfoSource created for this controller.
        val validator = Validators.createTransferValidator(appContext, sessionInfoSource)
        val feedModel = shareFeedFactory.createFeedModel(appContext)

        val analytics = shareFeedFactory.createAnalytics(appContext)

        val shareFeedCounter = ShareFeedDataStore.getInstance(appContext).store

        // Each call creates a new fixed pool of five threads, handed only to the returned
        // controller.
        val threadPool = Executors.newFixedThreadPool(5);

        // NoteFeature and SoundPlayer are referenced as objects, so every controller built here
        // shares them.
        val logger = NoteFeature

        val soundPlayer = SoundPlayer
        val soundPlaybackController = SoundPlaybackController(appContext);
        return FeedControllerImpl(
            shareItemRepository,
            permissions,
            transferChannel,
            validator,
            feedModel,
            analytics,
            shareFeedCounter,
            threadPool,
            logger,
            soundPlayer,
            soundPlaybackController,
            logic,
        )
    }
}
