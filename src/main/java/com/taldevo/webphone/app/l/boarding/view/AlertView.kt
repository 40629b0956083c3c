package com.taldevo.webphone.app.l.boarding.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.taldevo.dell.mobileconnectng.R

/**
 * A bar across the top of the main screen with a message and one button. It also shows and hides
 * a separate warning view that the screen hands over, such as an alert icon.
 */
class AlertView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val messageView = TextView(context)
    private val button = Button(context)
    private var warningView: View? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(R.drawable.alert_bg)
        addView(messageView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(button, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setType(type: AlertType) {
        messageView.setText(type.messageResId)
        button.setText(type.buttonResId)
    }

    fun setButtonClickListener(listener: () -> Unit) {
        button.setOnClickListener { listener() }
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

    fun setWarningView(view: View) {
        warningView = view
    }

    fun showWarning() {
        warningView?.visibility = View.VISIBLE
    }

    fun hideWarning() {
        warningView?.visibility = View.GONE
    }
}
