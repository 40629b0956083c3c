package com.taldevo.webphone.utils

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A link drawn in textColor, and in pressedTextColor while a finger is on it (the text view's
 * ClickableLinkMovementMethod sets isPressed), optionally underlined and in its own typeface.
 */
abstract class ColoredClickableSpan @JvmOverloads constructor(
    private val textColor: Int,
    private val pressedTextColor: Int,
    private val underline: Boolean = false,
    private val typeface: Typeface? = null,
) : ClickableSpan() {
    var isPressed = false

    override fun updateDrawState(ds: TextPaint) {
        ds.color = if (isPressed) pressedTextColor else textColor
        ds.isUnderlineText = underline
        typeface?.let { ds.typeface = it }
    }
}
