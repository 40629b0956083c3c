package com.taldevo.webphone.utils

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A link in a text: drawn in textColor, in highlightedTextColor while it is pressed, underlined
 * only when asked, in the given typeface if any.
 */
abstract class ColoredClickableSpan @JvmOverloads constructor(
    private val textColor: Int,
    private val highlightedTextColor: Int,
    private val underline: Boolean = false,
    private val typeface: Typeface? = null
) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        val pressed = ds.drawableState?.contains(android.R.attr.state_pressed) == true
        ds.color = if (pressed) highlightedTextColor else textColor
        ds.isUnderlineText = underline
        typeface?.let { ds.typeface = it }
    }
}
