package com.taldevo.webphone.app.setup.boarding.onboarding.companion

import android.content.Context
import com.taldevo.webphone.AppPreferences

/**
 * The Bluetooth address that the PC sent during onboarding, when it sent one.
 */
class ContextWifiFilterProvider(private val context: Context) : WifiFilterProvider {
    override suspend fun provide(): List<String> =
        listOfNotNull(AppPreferences.getBtCompanionAddress(context)?.takeIf { it.isNotEmpty() })
}
