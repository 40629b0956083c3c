package com.taldevo.webphone.shareFeed.view.detector

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.util.Patterns
import android.view.View
import androidx.core.content.ContextCompat
import app.text.CountryPhoneFormatter
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.utils.ColoredClickableSpan
import java.util.regex.Matcher

/**
 * Marks the phone numbers of a text (at least MIN_DIGITS digits) as links; a tap hands the number,
 * in the SIM country's format, to onClick.
 */
class PhoneTextViewDetector(private val formatter: CountryPhoneFormatter) {
    companion object {
        private const val MIN_DIGITS = 7
    }

    fun detect(context: Context, spannable: SpannableString, text: String, onClick: (String) -> Unit): Boolean =
        markMatches(context, spannable, Patterns.PHONE.matcher(text), { phone -> phone.count { it.isDigit() } >= MIN_DIGITS }) {
            onClick(formatter.format(it))
        }
}

/**
 * Spans each match that accept takes with a link that passes the matched text to onClick; true
 * when there was one.
 */
internal fun markMatches(
    context: Context,
    spannable: SpannableString,
    matcher: Matcher,
    accept: (String) -> Boolean,
    onClick: (String) -> Unit
): Boolean {
    var found = false
    while (matcher.find()) {
        val match = matcher.group()
        if (!accept(match)) continue
        val span = object : ColoredClickableSpan(
            ContextCompat.getColor(context, R.color.feed_snap_link),
            ContextCompat.getColor(context, R.color.feed_snap_link_pressed),
            true
        ) {
            override fun onClick(widget: View) = onClick(match)
        }
        spannable.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        found = true
    }
    return found
}
