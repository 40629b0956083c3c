package com.taldevo.webphone.app.support.navigation

/**
 * What a support page can ask of the flow: the next page, or the page that connects to a
 * supporter.
 */
interface Navigator {
    fun next()

    fun showConnecting()
}
