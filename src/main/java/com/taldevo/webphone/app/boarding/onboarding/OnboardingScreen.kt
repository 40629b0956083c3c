/*
 * Describes one onboarding step: optional resources, views and click handling default to null, and
 * bind attaches an OnboardingController2.
 */
package com.taldevo.webphone.app.boarding.onboarding

import android.view.View

interface OnboardingScreen {
    fun getTitleResId(): Int? = null

    fun getSubtitleResId(): Int? = null

    fun getIconResId(): Int? = null

    fun getLayoutResId(): Int? = null

    fun bind(controller: OnboardingController2)
    fun getTag(): String? = null
    fun getClickListener(): View.OnClickListener? = null
    fun getSecondaryView(): View? = null
    /**
     * Defaults to true, so a screen reports loading unless it overrides this.
     */
    fun isLoading(): Boolean = true
    fun getPrimaryView(): View? = null
    fun isSkipEnabled(): Boolean = false
}
