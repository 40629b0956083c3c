package com.taldevo.common.services.controllers

import android.view.View

object OverlayHelper {
    /**
     * The overlay's view. Detection is started only once the overlay is shown, so a missing view
     * is a misuse and throws.
     */
    fun getOrCreate(overlay: () -> View?): View {
        return overlay() ?: throw IllegalStateException("the overlay is not shown")
    }
}
