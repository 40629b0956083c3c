/*
 * Builds the Bluetooth discovery screen's controls from a layout, sends OK and Skip taps to the
 * bound DiscoveryStepController, and supplies the title, subtitle, image and tag the onboarding
 * flow reads. bind must run before any tap, since the controller is lateinit.
 */
package com.taldevo.webphone.app.setup.boarding.onboarding.bluetooth.discovery

import android.content.Context
import android.view.View
import android.widget.Button
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.WebphoneIds
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController2

class BluetoothDiscoveryView(
    private val context: Context,
) : BluetoothDiscoveryStep {
    /**
     * Although lazy, the controls are inflated during construction, because init reads this
     * property to find the buttons.
     */
    private val viewControls: View by lazy {
        View.inflate(context, R.layout.onboarding_bl_discovery_controls_view, null)
    }

    private val subtitle: String
    /**
     * A tap before bind throws UninitializedPropertyAccessException.
     */
    private lateinit var controller: DiscoveryStepController

    init {
        subtitle = context.getString(R.string.london_onboarding_bluetooth_discovery_subtitle)
        val okButton: Button = viewControls.findViewById(WebphoneIds.ViewIds.discoveryOkButton)
        okButton.setOnClickListener {
            onPrimaryClicked(it)
        }
        val skipButton: Button = viewControls.findViewById(WebphoneIds.ViewIds.discoverySkipButton)
        skipButton.setOnClickListener {
            onSecondaryClicked(it)
        }
    }

    private fun onPrimaryClicked(view: View) {
        controller.onOkClicked()
    }

    private fun onSecondaryClicked(view: View) {
        controller.onSkipClicked()
    }

    /**
     * Returns a different string from the subtitle field; the discovery subtitle text is exposed
     * only through getTag.
     */
    override fun getSubtitleResId(): Int? = R.string.london_onboarding_almost_done

    override fun getTitleResId(): Int = R.string.london_onboarding_bluetooth_discovery_title

    override fun bind(controller: OnboardingController2) {
        // Throws ClassCastException if the controller does not implement DiscoveryStepController.
        this.controller = controller as DiscoveryStepController
    }

    override fun getSecondaryView(): View = viewControls

    override fun getTag(): String = subtitle

    override fun getLayoutResId(): Int = R.drawable.ic_onboarding_bluetooth_connect
}
