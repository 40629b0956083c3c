package com.taldevo.webphone.app.support

import android.graphics.Point

/**
 * The screens that a support call brings up over whatever the user is doing.
 */
interface SupportIntentLauncher {
    /** The call screen. */
    fun launchCall()

    /** The support app's own screens. */
    fun launchSupport()

    /** The home screen, leaving the call to its overlay. */
    fun launchHome()

    /** The supporter's pointer, shown at point (screen pixels). */
    fun launchPointer(point: Point)
}
