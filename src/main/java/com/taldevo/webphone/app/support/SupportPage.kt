/*
 * Contract for an onboarding page: empty default lifecycle hooks, a navigator and view binding.
 */
package com.taldevo.webphone.app.support

import com.taldevo.webphone.app.support.navigation.Navigator

interface SupportPage {
    fun start() {}

    fun stop() {}

    var navigator: Navigator
    fun initialize() {}

    val isAttached: Boolean

    fun setView(view: SupportView)
}
