package com.taldevo.webphone.app.setup.boarding.onboarding.companion

/**
 * The patterns that narrow the companion chooser down to the PC: network names for Wi-Fi, the
 * device address for Bluetooth.
 */
interface WifiFilterProvider {
    suspend fun provide(): List<String>
}
