package com.taldevo.common.services.controllers

import app.toggle.Navigator
import com.taldevo.log.Logger

/**
 * Adaptive navigator.
 * It detects navigators which are available/active and dispatch navigation to them
 * This makes navigators to be composable
 */
class NavigatorComposite(
    private val navigators: List<Navigator>
) : Navigator {

    /**
     * find the first active navigator, and dispatch navigation to him.
     */
    private fun findActiveNavigator(): Navigator? {
        // List order is priority. Availability is checked on each call, and an empty list means
        // nothing is available.
        return navigators.firstOrNull { it.isAvailable() }
    }

    override fun back() {
        Logger.debug(TAG, "back")
        // With no available navigator, the action is dropped without error.
        findActiveNavigator()?.back()
    }

    override fun home() {
        Logger.debug(TAG, "home")
        findActiveNavigator()?.home()
    }

    override fun recents() {
        Logger.debug(TAG, "recents")
        findActiveNavigator()?.recents()
    }

    override fun isAvailable(): Boolean {
        return findActiveNavigator() != null
    }

    companion object {
        private const val TAG = "NavigatorComposite"
    }
}
