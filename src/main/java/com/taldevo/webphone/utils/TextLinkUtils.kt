/*
 * Puts HTML or clickable spans into a TextView. setClickAction and setLinkClickListener both wrap
 * the view's current text in a SpannableString, cover the whole text with one clickable span and
 * install a movement method so taps reach it. The text must therefore be set before calling them,
 * and a later text change discards the span.
 */
package com.taldevo.webphone.utils

import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.boarding.view.ClickableLinkMovementMethod

object TextLinkUtils {
    private fun applySpannableText(textView: TextView, spannableString: SpannableString) {
        textView.apply {
            // A transparent highlight keeps the pressed link from showing the default selection
            // background.
            highlightColor = Color.TRANSPARENT
            setText(spannableString, TextView.BufferType.SPANNABLE)
            movementMethod = ClickableLinkMovementMethod()
        }
    }

    fun setHtmlText(tv: TextView, s: String?) {
        tv.text = when {
            // The flag-taking overload exists only from API 24; older versions fall back to the
            // single-argument form.
            Build.VERSION.SDK_INT >= 24 -> {
                Html.fromHtml(s, Html.FROM_HTML_MODE_COMPACT)
            }
            else -> {
                Html.fromHtml(s)
            }
        }
    }

    fun setClickAction(txv: TextView, textViewClickAction: TextViewClickAction) {
        val spannableString = SpannableString(txv.text)
        // The span runs from 0 to the text length, so empty text gets a zero-length span that
        // cannot be tapped.
        spannableString.setSpan(ClickableTextSpan(textViewClickAction), 0, txv.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        txv.setText(spannableString, TextView.BufferType.SPANNABLE)
        // Without a link movement method the ClickableSpan never receives clicks.
        txv.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setLinkClickListener(textView: TextView, onClick: () -> Unit) {
        val spannableString = SpannableString(textView.text)
        val textColor = ContextCompat.getColor(textView.context, R.color.link_color)
        val highlightedTextColor = ContextCompat.getColor(textView.context, R.color.button_background_color)
        spannableString.setSpan(ColoredLinkSpan(onClick, textColor, highlightedTextColor), 0, textView.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        applySpannableText(textView, spannableString)
    }

    /**
     * Forwards the tap to the action, ignoring which view was tapped.
     */
    private class ClickableTextSpan(private val action: TextViewClickAction) : ClickableSpan() {
        override fun onClick(widget: View) {
            action.onClick()
        }
    }

    private class ColoredLinkSpan(private val clickAction: () -> Unit, textColor: Int, highlightedTextColor: Int) :
        ColoredClickableSpan(textColor, highlightedTextColor, false) {
        override fun onClick(widget: View) {
            clickAction()
        }
    }

    interface TextViewClickAction {
        fun onClick()
    }
}
