/*
 * Chooses a WifiFilterProvider from the bt flag: true gives a ContextWifiFilterProvider built from
 * the context. False gives a CompanionWifiFilterProvider over a WifiInfoProviderFactory source
 * created on the context's main looper.
 */
package com.taldevo.webphone.app.setup.boarding.onboarding.companion

import android.content.Context
import android.os.Looper
import com.taldevo.webphone.services.wifi.WifiInfoProviderFactory

object WifiFilterProviderFactory {
    fun createFilterProvider(context: Context, bt: Boolean): WifiFilterProvider {
        return if (bt) {
            ContextWifiFilterProvider(context)
        } else {
            val mainLooper: Looper = context.mainLooper
            CompanionWifiFilterProvider(
                WifiInfoProviderFactory.create(
                    mainLooper
                )
            )
        }
    }
}
