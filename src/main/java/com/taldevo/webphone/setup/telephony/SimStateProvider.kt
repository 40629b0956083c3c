package com.taldevo.webphone.setup.telephony

import android.content.Context
import android.telephony.TelephonyManager

/**
 * Whether the phone has a SIM card ready, so that a text can reach it.
 */
class SimStateProvider(private val context: Context) {
    fun isSimReady(): Boolean {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return telephonyManager?.simState == TelephonyManager.SIM_STATE_READY
    }
}
