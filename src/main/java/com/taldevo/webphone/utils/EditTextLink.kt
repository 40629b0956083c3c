/*
 * EditText that keeps auto-detected links clickable while the user types. The constructor reads a
 * Linkify mask from the styled attributes and applies it to the initial text. A TextWatcher
 * applies it again after each edit. Text over a length cap is not linkified.
 */
package com.taldevo.webphone.utils

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.taldevo.webphone.WebphoneIds

class EditTextLink : AppCompatEditText {
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
    ) : super(context, attrs) {
        val a = context.theme.obtainStyledAttributes(attrs, WebphoneIds.styleable.EditTextLink, 0, 0)
        // Attribute index 0 holds the Linkify mask; if it is absent, only web URLs are detected.
        val mask = a.getInt(0, Linkify.WEB_URLS)
        a.recycle()
        linksClickable = true
        autoLinkMask = mask
        movementMethod = LinkMovementMethod.getInstance()
        applyAutoLink(text.toString(), mask)
        addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    s?.let { newText ->
                        applyAutoLink(newText.toString(), mask)
                    }
                }
            },
        )
    }

    private fun applyAutoLink(
        text: String,
        mask: Int,
    ) {
        // The cap is inclusive, so text of 1500 characters is still linkified and text of 1501 is
        // not; for longer text this method does nothing.
        if (text.length <= MAX_LENGTH_TO_DETECT_LINKIFY) {
            Linkify.addLinks(this, mask)
        }
    }

    companion object {
        private const val MAX_LENGTH_TO_DETECT_LINKIFY = 1500
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    fun release() {
    }
}
