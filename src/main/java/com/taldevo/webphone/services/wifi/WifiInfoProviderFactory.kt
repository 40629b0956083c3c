/*
 * Builds the Wi-Fi list provider over a RemoteWifiInfoProxy on the given looper.
 */
package com.taldevo.webphone.services.wifi

import android.os.Looper
import app.api.ContentListProvider

object WifiInfoProviderFactory {
    fun create(looper: Looper): ContentListProvider {
        return RemoteWifiInfoProvider(RemoteWifiInfoProxy(looper))
    }
}
