/*
 * Builds the text detector for a feed item. It reads the SIM country ISO code, creates a
 * country-aware phone detector and a time detector, and wraps them in a LinkTextViewDetector when
 * shortTextDetector is true, or a LongTextSpanDetector otherwise.
 */
package com.taldevo.webphone.shareFeed.view.detector

import android.content.Context
import android.telephony.TelephonyManager
import app.text.CountryPhoneFormatter

object TextDetectorFactory {
    fun createDetector(
        context: Context,
        onSnapAction: SnapClickListener,
        shortTextDetector: Boolean,
    ): DetectorCallback {
        val tm: TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val countryId: String = tm.simCountryIso
        val countryPhoneFormatter = CountryPhoneFormatter(countryId)
        // New detector instances are created on every call; nothing is cached between calls.
        val timeDetector = TimeTextViewDetector()
        val phoneDetector = PhoneTextViewDetector(countryPhoneFormatter)
        return if (shortTextDetector) {
            LinkTextViewDetector(timeDetector, phoneDetector, onSnapAction)
        } else {
            LongTextSpanDetector(timeDetector, phoneDetector, onSnapAction)
        }
    }
}
