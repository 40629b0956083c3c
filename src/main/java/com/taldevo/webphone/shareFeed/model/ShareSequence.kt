package com.taldevo.webphone.shareFeed.model

import com.google.gson.Gson

/**
 * One batch of items waiting for the PC, announced in a push while the PC is offline: who sends,
 * whether it goes by push, how many texts and files, and when.
 */
data class ShareSequence(
    val sender: ShareSenderInfo,
    val isPush: Boolean,
    val texts: Int,
    val files: Int,
    val timestamp: Long
) {
    /**
     * The push's extra, with the field names as keys.
     */
    fun toJson(): String = Gson().toJson(this)
}
