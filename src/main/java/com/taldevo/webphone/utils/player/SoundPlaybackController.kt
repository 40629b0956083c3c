package com.taldevo.webphone.utils.player

import android.content.Context
import android.media.RingtoneManager

/**
 * Plays the device's notification sound, e.g. when an item arrives in the open share feed.
 */
class SoundPlaybackController(private val context: Context) {
    fun play() {
        RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))?.play()
    }
}
