package com.taldevo.webphone.utils

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A clickable span drawn in its own colour, and in a second colour while it is pressed. The link
 * movement method marks the span pressed between touch down and up.
 */
abstract class ColoredClickableSpan @JvmOverloads constructor(
    private val textColor: Int,
    private val pressedTextColor: Int,
    private val underline: Boolean = true,
    private val typeface: Typeface? = null
) : ClickableSpan() {
    var isPressed: Boolean = false

    override fun updateDrawState(ds: TextPaint) {
        ds.color = if (isPressed) pressedTextColor else textColor
        ds.isUnderlineText = underline
        typeface?.let { ds.typeface = it }
    }
}
