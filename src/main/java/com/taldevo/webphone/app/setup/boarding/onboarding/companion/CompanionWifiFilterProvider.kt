/*
 * Builds a list of SSIDs from a remote Wi-Fi info source: the connected networks, plus the saved
 * networks that were also discovered. provide starts the source, reads the connected, saved and
 * discovered lists, logs each one, and then combines them. The source is stopped in a finally
 * block.
 */
package com.taldevo.webphone.app.setup.boarding.onboarding.companion

import app.api.ContentListProvider
import com.taldevo.log.Logger

class CompanionWifiFilterProvider(private val remoteWifiInfo: ContentListProvider) : WifiFilterProvider {
    override suspend fun provide(): List<String> {
        Logger.log(TAG, "provide")
        remoteWifiInfo.start()
        try {
            val connectedList = remoteWifiInfo.getConnectedApSsids()
            val savedList = remoteWifiInfo.getSavedApSsids()
            val discoveredList = remoteWifiInfo.loadAll()

            Logger.log(TAG, "connected ssids: ${Logger.formatList(connectedList.joinToString())}")
            Logger.log(TAG, "saved ssids: ${Logger.formatList(savedList.joinToString())}")
            Logger.log(TAG, "discovered ssids: ${Logger.formatList(discoveredList.joinToString())}")

            // connected networks plus saved networks that were also discovered
            val filtered = connectedList + (savedList intersect discoveredList)
            // Example: connected [A], saved [B, C] and discovered [C, D] give [A, C], because B
            // was saved but not discovered.
            Logger.log(TAG, "filtered ssids: ${Logger.formatList(filtered.joinToString())}")
            return filtered
        } finally {
            // Runs even if a read throws or the coroutine is cancelled, so each successful start
            // is paired with a stop.
            remoteWifiInfo.stop()
        }
    }

    companion object {
        private const val TAG = "CompanionWifiFilterProvider"
    }
}
