package com.taldevo.webphone.utils.player

import android.content.Context
import android.media.RingtoneManager

/**
 * Plays the app's sounds. It is set up once, with the application context, when the app starts.
 */
object SoundPlayer {
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    /**
     * Plays the device's notification sound. Nothing plays before init.
     */
    fun play() {
        val context = context ?: return
        RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))?.play()
    }
}
