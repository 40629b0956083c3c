package com.taldevo.webphone.shareFeed.view.detector

import android.content.Context
import android.text.SpannableString
import com.taldevo.webphone.shareFeed.utils.TimeParser

/**
 * Marks the times of a text ("13:00", "9:05 pm") as links; a tap hands the time as written to
 * onClick.
 */
class TimeTextViewDetector {
    fun detect(context: Context, spannable: SpannableString, text: String, onClick: (String) -> Unit): Boolean =
        markMatches(context, spannable, TimeParser.getTimeDetectPattern().matcher(text), { true }, onClick)
}
