package com.taldevo.webphone.setup.telephony

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager

/**
 * The phone's own number, as its SIM card gives it. Null when there is no ready SIM card; an empty
 * string when the SIM does not tell the number or reading it is not permitted. A number the user
 * gave (setPhoneNumber) stands before the SIM's own. It is read once, and again after refresh.
 */
class TelephonyInfo(private val context: Context) {
    private var phoneNumber: String? = null
    private var read = false

    @Synchronized
    fun getPhoneNumber(): String? {
        if (!read) {
            refresh()
        }
        return phoneNumber
    }

    @Synchronized
    fun setPhoneNumber(number: String) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(KEY_NUMBER, number).apply()
        refresh()
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    @Synchronized
    fun refresh() {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        phoneNumber = when {
            telephonyManager == null || telephonyManager.simState != TelephonyManager.SIM_STATE_READY -> null
            else -> context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_NUMBER, null) ?: try {
                telephonyManager.line1Number.orEmpty()
            } catch (e: SecurityException) {
                ""
            }
        }
        read = true
    }

    companion object {
        private const val PREFERENCES = "telephony_info"
        private const val KEY_NUMBER = "phone_number"
    }
}
