package com.taldevo.webphone.shareFeed.view.detector

import android.content.Context

/**
 * Taps on the phone numbers and times found in a feed text.
 */
interface SnapClickListener {
    fun onPhoneSnapClicked(context: Context, phone: String)

    fun onTimeSnapClicked(context: Context, timeInMilliseconds: Long)
}
