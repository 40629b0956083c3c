/*
 * Shows onboarding progress as a fixed set of seven step icons inflated from a layout. init
 * collects the seven step views in order and reverses that order when DeviceCapabilities reports
 * support. setProgressState then maps each visible step of a StateChangeEvent onto the views by
 * index and leaves the choice of icon to OnboardingStepView.updateIcon.
 */
package com.taldevo.webphone.app.main.boarding.onboarding.step

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.R as WebphoneR
import com.taldevo.webphone.services.onboarding.model.StateChangeEvent
import com.taldevo.webphone.utils.DeviceCapabilities

class OnboardingProgressView : FrameLayout {
    /**
     * Holds the seven step views in the order used for index mapping; it is filled once in init.
     */
    private val stepViews = mutableListOf<OnboardingStepView>()

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init(context)
    }

    private fun init(context: Context) {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.onboarding_progress_view, this)
        stepViews.add(findViewById(WebphoneR.id.onboardingStep1))
        stepViews.add(findViewById(WebphoneR.id.onboardingStep2))
        stepViews.add(findViewById(WebphoneR.id.onboardingStep3))
        stepViews.add(findViewById(WebphoneR.id.onboardingStep4))
        stepViews.add(findViewById(WebphoneR.id.onboardingStep5))
        stepViews.add(findViewById(WebphoneR.id.onboardingStep6))
        stepViews.add(findViewById(WebphoneR.id.onboardingStep7))

        if (DeviceCapabilities().isSupported(context)) {
            // The reversal means the first visible step lands on onboardingStep7 and the second on
            // onboardingStep6.
            stepViews.reverse()
        }
    }

    fun setProgressState(state: StateChangeEvent) {
        // Only visible steps get a step view; the remaining views are hidden.
        val steps = state.allStates.filter { it.stepInfo.isVisible }
        // With three visible steps, indices 0 to 2 are shown and the other four views are gone;
        // visible steps beyond the seventh get no view.
        stepViews.forEachIndexed { index, view ->
            if (index < steps.size) {
                view.visibility = View.VISIBLE
                val deviceInfo = steps[index]
                view.updateIcon(deviceInfo, state.isCurrentOrSubStep(deviceInfo.stepInfo))
            } else {
                view.visibility = View.GONE
            }
        }
    }
}
