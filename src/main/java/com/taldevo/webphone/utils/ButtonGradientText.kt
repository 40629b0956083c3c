package com.taldevo.webphone.utils

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.WebphoneIds

/**
 * Button whose text is painted with a gradient that switches when pressed
 */
class ButtonGradientText : AppCompatButton {
    /**
     * Both shaders are built once in the constructor and are not rebuilt when the view is resized.
     */
    private val gradient: LinearGradient
    private val gradientPressed: LinearGradient

    /**
     * Constructor for inflating xml
     *
     * @param context   the current context
     * @param attrs     the attributes that was defined in xml
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
    ) : super(context, attrs) {
        val a = context.theme.obtainStyledAttributes(attrs, WebphoneIds.styleable.ButtonGradientText, 0, 0)
        // Styleable indices 0 to 3 all fall back to main_button_text_color, so with no attributes
        // both gradients are one flat colour.
        val bgStart = a.getColor(2, ContextCompat.getColor(context, R.color.main_button_text_color))
        val bgMiddle = a.getColor(0, ContextCompat.getColor(context, R.color.main_button_text_color))
        val bgStartPressed = a.getColor(3, ContextCompat.getColor(context, R.color.main_button_text_color))
        val bgMiddlePressed = a.getColor(1, ContextCompat.getColor(context, R.color.main_button_text_color))
        a.recycle()
        // The view is not laid out yet, so height is 0 here and the line runs horizontally from
        // x=180 to x=0; CLAMP repeats the end colours outside that span.
        gradient =
            LinearGradient(
                180f,
                0f,
                0f,
                height.toFloat(),
                bgMiddle,
                bgStart,
                Shader.TileMode.CLAMP,
            )
        // Colour order is the reverse of the normal gradient: the start colour sits at x=180 and
        // the middle colour at x=0.
        gradientPressed =
            LinearGradient(
                180f,
                0f,
                0f,
                height.toFloat(),
                bgStartPressed,
                bgMiddlePressed,
                Shader.TileMode.CLAMP,
            )
    }

    /**
     * this is a kinda of callback
     * Update button view according to its state
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Runs on every state change, so releasing the press restores the normal shader.
        if (isPressed) {
            paint.shader = gradientPressed
        } else {
            paint.shader = gradient
        }
    }

    fun release() {
    }
}
