/*
 * Shows feed text in a TextView, making detected phone numbers and times clickable and linking
 * emails, web URLs and map addresses. applyText truncates the input and runs the phone detector,
 * then the time detector, over one shared SpannableString. applyResult then picks either that
 * spannable or the plain truncated string. Clicks go to the SnapClickListener, with times first
 * parsed by TimeParser.
 */
package com.taldevo.webphone.shareFeed.view.detector

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.util.Linkify
import android.widget.TextView
import com.taldevo.webphone.boarding.view.ClickableLinkMovementMethod
import com.taldevo.webphone.shareFeed.utils.TimeParser

open class LinkTextViewDetector(
    private val timeTextViewDetector: TimeTextViewDetector,
    private val phoneTextViewDetector: PhoneTextViewDetector,
    private val feedSnapClicked: SnapClickListener,
) : DetectorCallback {
    companion object {
        /**
         * Text of this length or longer is cut to exactly this many characters, so 450 characters
         * become 300.
         */
        private const val MAX_LENGTH_TO_DETECT_SPANNABLE = 300
    }

    override fun applyText(
        txtContent: TextView,
        text: String,
    ) {
        val truncatedText: String =
            if (text.length >= MAX_LENGTH_TO_DETECT_SPANNABLE) {
                text.substring(0, MAX_LENGTH_TO_DETECT_SPANNABLE)
            } else {
                text
            }

        // Both detectors write spans into this one object, so phone and time spans end up on the
        // same text.
        val contentTxtContainer = SpannableString(truncatedText)
        val context: Context = txtContent.context

        val isPhoneDetected =
            detectPhoneNumbers(
                context,
                contentTxtContainer,
                truncatedText,
            )

        val isTimeDetected =
            detectTimes(
                context,
                contentTxtContainer,
                truncatedText,
            )

        applyResult(
            txtContent,
            contentTxtContainer,
            isPhoneDetected,
            isTimeDetected,
            truncatedText,
        )

        // Runs after applyResult has set the text in either branch, so emails, URLs and map
        // addresses are linked in whatever is shown.
        Linkify.addLinks(txtContent, Linkify.EMAIL_ADDRESSES or Linkify.WEB_URLS or Linkify.MAP_ADDRESSES)
    }

    protected fun detectPhoneNumbers(
        context: Context,
        contentTxtContainer: SpannableString,
        text: String,
    ): Boolean = phoneTextViewDetector
        .detect(
            context,
            contentTxtContainer,
            text,
        ) {
            feedSnapClicked.onPhoneSnapClicked(context, it)
        }

    protected fun detectTimes(
        context: Context,
        contentTxtContainer: SpannableString,
        text: String,
    ): Boolean = timeTextViewDetector
        .detect(
            context,
            contentTxtContainer,
            text,
        ) {
            // If the clicked text does not parse to a time, the result is null and no callback
            // fires.
            val startCal = TimeParser.parseTime(it)
            startCal?.let { time ->
                feedSnapClicked.onTimeSnapClicked(context, time)
            }
        }

    protected fun applyResult(
        txtContent: TextView,
        contentTxtContainer: SpannableString,
        isPhoneDetected: Boolean,
        isTimeDetected: Boolean,
        truncatedText: String,
    ) {
        // The spannable is shown only when at least one detector reported a match; otherwise it is
        // dropped and the plain truncated string is set.
        if (isTimeDetected || isPhoneDetected) {
            // A transparent highlight hides the selection tint while a span is pressed.
            txtContent.highlightColor = Color.TRANSPARENT
            txtContent.setText(contentTxtContainer, TextView.BufferType.SPANNABLE)
            txtContent.movementMethod = ClickableLinkMovementMethod()
        } else {
            txtContent.text = truncatedText
        }
    }

    /**
     * The class holds no state of its own, so this has nothing to reset.
     */
    override fun clear() {
    }
}
