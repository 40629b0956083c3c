package com.taldevo.webphone.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view whose text is a string resource holding HTML markup, formatted with arguments.
 */
class TextViewHtml @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setHtmlText(resId: Int, vararg args: Any) {
        TextLinkUtils.setHtmlText(this, context.getString(resId, *args))
    }
}
