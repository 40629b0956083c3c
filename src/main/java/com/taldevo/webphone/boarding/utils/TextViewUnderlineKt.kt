/*
 * Underlines a TextView's whole current text by wrapping it in a spannable with one underline
 * span.
 */
package com.taldevo.webphone.boarding.utils

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.widget.TextView

fun TextView.underline() {
    val content = SpannableString(this.text)
    content.setSpan(UnderlineSpan(), 0, this.text.length, 0)
    this.text = content
}
