/*
 * Displays one onboarding step icon inflated from a layout. When the view is built from XML, its
 * initial icon comes from the first attribute of the OnboardingStepView styleable. After that,
 * updateIcon swaps the drawable based on whether the step is current and on its StepStatus, taking
 * the matching resource from the step's stepInfo.
 */
package com.taldevo.webphone.app.main.boarding.onboarding.step

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.R as WebphoneR
import com.taldevo.webphone.services.onboarding.model.DeviceInfo
import com.taldevo.webphone.services.onboarding.model.StepStatus

class OnboardingStepView : FrameLayout {

    /**
     * Instances created in code get no initial icon, because no attributes reach init.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    private fun init(context: Context, attrs: AttributeSet? = null) {
        LayoutInflater.from(context).inflate(R.layout.onboarding_step_view, this)
        attrs?.let {
            val styled = context.obtainStyledAttributes(it, WebphoneR.styleable.OnboardingStepView)
            // Index 0 is the first attribute declared in the styleable; if that attribute is
            // unset, the result is null and the icon is cleared.
            val drawable = styled.getDrawable(0)
            findViewById<AppCompatImageView>(WebphoneR.id.stepIcon).setImageDrawable(drawable)
            // Recycling returns the TypedArray for reuse, so it must not be read after this call.
            styled.recycle()
        }
    }

    fun updateIcon(state: DeviceInfo, isCurrent: Boolean) {
        // Being the current step takes precedence over the status, so a current step that is
        // Accepted still shows iconCurrent.
        if (isCurrent) {
            findViewById<AppCompatImageView>(WebphoneR.id.stepIcon)
                .setImageDrawable(ContextCompat.getDrawable(context, state.stepInfo.iconCurrent))
            return
        }

        // Each status selects its own icon resource from stepInfo, and the drawable is looked up
        // from the view's context on every call.
        when (state.state) {
            StepStatus.Accepted -> {
                findViewById<AppCompatImageView>(WebphoneR.id.stepIcon)
                    .setImageDrawable(ContextCompat.getDrawable(context, state.stepInfo.iconAccepted))
            }
            StepStatus.Default -> {
                findViewById<AppCompatImageView>(WebphoneR.id.stepIcon)
                    .setImageDrawable(ContextCompat.getDrawable(context, state.stepInfo.iconDefault))
            }
            StepStatus.Skipped -> {
                findViewById<AppCompatImageView>(WebphoneR.id.stepIcon)
                    .setImageDrawable(ContextCompat.getDrawable(context, state.stepInfo.iconSkipped))
            }
            StepStatus.Declined -> {
                findViewById<AppCompatImageView>(WebphoneR.id.stepIcon)
                    .setImageDrawable(ContextCompat.getDrawable(context, state.stepInfo.iconDeclined))
            }
        }
    }
}
