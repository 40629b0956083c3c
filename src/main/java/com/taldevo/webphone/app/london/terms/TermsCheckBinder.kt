package com.taldevo.webphone.app.london.terms

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.utils.ColoredClickableSpan

/**
 * Shows "you agree to the Terms of Use and the Privacy Policy" next to a checkbox, with both
 * documents as links, and reports whether the box is checked.
 */
class TermsCheckBinder(
    private val context: Context,
    private val links: LegalTermsLinks,
    private val checkBox: CheckBox,
    private val termsText: TextView
) {
    fun bind(onCheckedChanged: (Boolean) -> Unit) {
        val terms = context.getString(R.string.terms)
        val privacy = context.getString(R.string.privacy_policy)
        val text = SpannableString(context.getString(R.string.termsText, terms, privacy))
        addLink(text, terms) { links.openTermsOfUse() }
        addLink(text, privacy) { links.openPrivacyPolicy() }
        termsText.text = text
        termsText.movementMethod = LinkMovementMethod.getInstance()

        checkBox.setOnCheckedChangeListener { _, isChecked -> onCheckedChanged(isChecked) }
        onCheckedChanged(checkBox.isChecked)
    }

    private fun addLink(text: SpannableString, part: String, action: () -> Unit) {
        val start = text.indexOf(part)
        if (start < 0) {
            return
        }
        val color = ContextCompat.getColor(context, R.color.link_color)
        val pressedColor = ContextCompat.getColor(context, R.color.button_background_color)
        val span = object : ColoredClickableSpan(color, pressedColor) {
            override fun onClick(widget: View) {
                action()
            }
        }
        text.setSpan(span, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
