/*
 * Builds the share-feed Completion by passing ShareFeedFactory's feed model and repository into
 * ShareFeedClearerImpl.
 */
package com.taldevo.webphone.settings

import android.content.Context
import com.taldevo.webphone.shareFeed.ShareFeedFactory

object ShareFeedClearerProvider {
    fun create(context: Context): Completion {
        val factory = ShareFeedFactory
        return ShareFeedClearerImpl(
            submissionController = factory.createFeedModel(context),
            shareItemRepository = factory.createFeedRepository(),
        )
    }
}
