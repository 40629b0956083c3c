package com.taldevo.webphone.utils.player

import android.content.Context

/**
 * Plays the app's sounds. It is set up once, with the application context, when the app starts.
 */
object SoundPlayer {
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
