package com.taldevo.webphone.shareFeed.logic.note

import com.taldevo.webphone.shareFeed.model.ShareItem

/**
 * The note being composed in the feed; null empties it.
 */
interface ComposeNoteView {
    fun setNote(note: ShareItem?)
}
