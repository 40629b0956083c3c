package com.taldevo.webphone.utils

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat

/**
 * A text view whose text is a string resource holding HTML, formatted with the given arguments.
 */
class TextViewHtml @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setHtmlText(@StringRes resId: Int, vararg formatArgs: Any) {
        text = HtmlCompat.fromHtml(context.getString(resId, *formatArgs), HtmlCompat.FROM_HTML_MODE_COMPACT)
    }
}
