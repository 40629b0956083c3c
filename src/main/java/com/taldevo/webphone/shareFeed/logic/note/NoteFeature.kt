package com.taldevo.webphone.shareFeed.logic.note

import com.taldevo.log.Logger

/**
 * Logs what happens to the notes (the phone's texts) of the feed.
 */
object NoteFeature {
    private const val TAG = "NoteFeature"

    fun log(event: String) {
        Logger.d(TAG, event)
    }
}
