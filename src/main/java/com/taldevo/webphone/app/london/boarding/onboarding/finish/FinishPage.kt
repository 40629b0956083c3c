/*
 * Builds the last onboarding page from two lazily inflated layouts: a center view holding the
 * subtitle, and a controls view holding the finish button. Call bind first, because it stores the
 * controller, picks the subtitle from isFinishLater and wires the button to finish. Skip is turned
 * off on this page.
 */
package com.taldevo.webphone.app.london.boarding.onboarding.finish

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.WebphoneIds
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController2
import com.taldevo.webphone.app.london.boarding.onboarding.finish.FinishContracts.FinishController
import com.taldevo.webphone.app.london.boarding.onboarding.finish.FinishContracts.FinishViews
import com.taldevo.webphone.utils.TextLinkUtils

class FinishPage(private val context: Context) : FinishViews {

    /**
     * Inflated with no parent root on first access, either from getSecondaryView or from bind.
     */
    private val viewControls: View by lazy {
        View
            .inflate(context, R.layout.onboarding_finish_controls_view, null)
    }

    private val viewCenter: View by lazy {
        View
            .inflate(context, R.layout.onboarding_finish_center_view, null)
    }

    /**
     * Set only in bind, so calling updateSubtitle before bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var controller: FinishController

    private fun updateSubtitle() {
        // The finish-later text is used as it is, while the all-finished text has the app name
        // formatted into it.
        if (controller.isFinishLater()) {
            viewCenter.findViewById<TextView>(WebphoneIds.ViewIds.finishSubtitle).also {
                TextLinkUtils.setHtmlText(
                    it,
                    context.getString(R.string.london_onboarding_finish_subtitle_finish_later)
                )
            }
        } else {
            viewCenter.findViewById<TextView>(WebphoneIds.ViewIds.finishSubtitle).also {
                TextLinkUtils.setHtmlText(
                    it,
                    context.getString(
                        R.string.london_onboarding_finish_subtitle_all_finished,
                        context.getString(R.string.app_name)
                    )
                )
            }
        }
    }

    override fun getLayoutResId(): Int? = R.drawable.ic_onboarding_done

    override fun isSkipEnabled() = false
    override fun getSecondaryView(): View? = viewControls
    override fun getPrimaryView(): View? = viewCenter

    override fun bind(controller: OnboardingController2) {
        // This cast throws ClassCastException if the controller passed in does not implement
        // FinishController.
        this.controller = controller as FinishController

        updateSubtitle()

        viewControls.findViewById<Button>(WebphoneIds.ViewIds.finishButton).also {
            // Each click calls finish on the controller given to this bind call.
            it.setOnClickListener {
                (controller as FinishController).finish()
            }
        }
    }
}
