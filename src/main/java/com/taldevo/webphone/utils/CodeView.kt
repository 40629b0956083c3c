package com.taldevo.webphone.utils

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import java.util.Locale

/**
 * Entry of the pairing code that the PC shows: CODE_LENGTH letters, typed in capitals. The code is
 * complete once every letter is entered.
 */
class CodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    init {
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        filters = arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(CODE_LENGTH))
    }

    val code: String
        get() = text?.toString().orEmpty().trim().uppercase(Locale.ROOT)

    val isComplete: Boolean
        get() = code.length == CODE_LENGTH

    fun setChangeListener(watcher: TextWatcher) {
        addTextChangedListener(watcher)
    }

    companion object {
        const val CODE_LENGTH = 8
    }
}
