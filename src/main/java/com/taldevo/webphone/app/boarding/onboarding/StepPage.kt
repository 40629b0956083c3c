package com.taldevo.webphone.app.boarding.onboarding

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.taldevo.dell.mobileconnectng.R

/**
 * A step screen with a title, a line of text, a picture and up to two buttons, such as Allow and
 * Skip. The concrete screens wire the buttons to their presenter in bind.
 */
abstract class StepPage(
    protected val context: Context,
    @StringRes private val titleResId: Int,
    private val text: String,
    @DrawableRes private val imageResId: Int,
    @StringRes primaryLabel: Int = R.string.london_onboarding_allow,
    @StringRes secondaryLabel: Int? = R.string.london_onboarding_skip
) : OnboardingScreen {
    private val primaryButton = Button(context).apply { setText(primaryLabel) }
    private val secondaryButton = secondaryLabel?.let { label -> Button(context).apply { setText(label) } }
    private val controls = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(primaryButton)
        secondaryButton?.let { addView(it) }
    }

    protected fun setActions(primary: () -> Unit, secondary: () -> Unit = {}) {
        primaryButton.setOnClickListener { primary() }
        secondaryButton?.setOnClickListener { secondary() }
    }

    override fun getTitleResId(): Int = titleResId

    override fun getTag(): String = text

    override fun getLayoutResId(): Int = imageResId

    override fun getSecondaryView(): View = controls

    override fun isLoading(): Boolean = false
}
