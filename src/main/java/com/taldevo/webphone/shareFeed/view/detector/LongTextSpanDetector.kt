/*
 * Detects phone numbers and times in a feed text on a background coroutine, then writes the spans
 * back to the TextView on the main thread. Very long texts are truncated before detection, and
 * Linkify runs only on shorter texts. clear() cancels the pending job.
 */
package com.taldevo.webphone.shareFeed.view.detector

import android.text.SpannableString
import android.text.util.Linkify
import android.widget.TextView
import com.taldevo.log.Logger
import com.taldevo.webphone.utils.launchOnDefault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class LongTextSpanDetector(
    timeTextViewDetector: TimeTextViewDetector,
    phoneTextViewDetector: PhoneTextViewDetector,
    feedSnapClicked: SnapClickListener
) : LinkTextViewDetector(timeTextViewDetector, phoneTextViewDetector, feedSnapClicked) {

    private var parsingJob: Job? = null

    override fun clear() {
        Logger.debug(TAG, "Force stop parsing long text.")
        // This cancels only the job stored by the most recent applyText call. It does nothing if
        // applyText was never called.
        parsingJob?.cancel()
    }

    override fun applyText(txtContent: TextView, text: String) {
        parsingJob = launchOnDefault {
            // A 150,000-character text is scanned only in its first 100,000 characters, but
            // applyResult still receives the full original text.
            val textToParse = if (text.length < MAX_LENGTH_TO_DETECT_SPANNABLE) text else {
                text.substring(0, MAX_LENGTH_TO_DETECT_SPANNABLE)
            }
            val spannable = SpannableString(textToParse)

            Logger.debug(TAG, "Start detection for a long text.")
            val phoneNumbers = detectPhoneNumbers(txtContent.context, spannable, textToParse)
            val times = detectTimes(txtContent.context, spannable, textToParse)

            Logger.debug(TAG, "End detection for a long text.")

            // TextView and Linkify calls must run on the main thread, so only detection stays on
            // the default dispatcher.
            withContext(Dispatchers.Main) {
                Logger.debug(TAG, "Start setting to view.")

                applyResult(txtContent, spannable, phoneNumbers, times, text)

                // This checks the view's length after applyResult has set the text. Web, email and
                // map links are added only up to 10,000 characters.
                if (txtContent.length() <= MAX_LENGTH_TO_DETECT_LINKIFY) {
                    Linkify.addLinks(txtContent, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.MAP_ADDRESSES)
                }

                Logger.debug(TAG, "End setting to view.")
            }
        }
    }

    companion object {
        private const val TAG = "LongTextSpanDetector"

        private const val MAX_LENGTH_TO_DETECT_LINKIFY = 10 * 1000

        private const val MAX_LENGTH_TO_DETECT_SPANNABLE = 100 * 1000
    }
}
