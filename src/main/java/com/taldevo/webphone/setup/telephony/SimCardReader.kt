package com.taldevo.webphone.setup.telephony

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.SubscriptionManager

/**
 * The numbers of the phone's active SIM cards, one for each subscription that tells its number.
 * initialize must run before the numbers are read.
 */
object SimCardReader {
    private lateinit var context: Context

    fun initialize(context: Context) {
        this.context = context.applicationContext ?: context
    }

    @SuppressLint("MissingPermission")
    fun getPhoneNumbers(): List<String> {
        val subscriptionManager = context.getSystemService(SubscriptionManager::class.java) ?: return emptyList()
        return try {
            subscriptionManager.activeSubscriptionInfoList.orEmpty().mapNotNull { info ->
                @Suppress("DEPRECATION")
                val number = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    subscriptionManager.getPhoneNumber(info.subscriptionId)
                } else {
                    info.number
                }
                number.takeUnless { it.isNullOrEmpty() }
            }
        } catch (e: SecurityException) {
            emptyList()
        }
    }
}
