/*
 * Adapts a store launcher to Refreshable, so each refresh launches it.
 */
package com.taldevo.webphone.boarding.logic

import store.StoreIntentLauncher

class StoreIntentAction(private val storeIntentLauncher: StoreIntentLauncher) : Refreshable {
    override fun refresh() {
        storeIntentLauncher.launch()
    }
}
