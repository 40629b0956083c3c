/*
 * Supplies the Bluetooth progress screen's title, subtitle and image resources, with skipping
 * disabled. A click forwards to the bound controller's startPairing.
 */
package onboarding.bluetooth

import android.content.Context
import android.view.View
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController2

class BluetoothProgressViewModel(context: Context) : OnboardingBluetoothContract.ProgressView {

    /**
     * bind must run before any click, because reading this lateinit field earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var controller: OnboardingBluetoothContract.ProgressController
    override fun getTitleResId(): Int = R.string.london_onboarding_bluetooth_progress_title
    override fun getSubtitleResId(): Int = R.string.london_onboarding_bluetooth_progress_subtitle
    override fun getLayoutResId(): Int = R.drawable.ic_onboarding_bluetooth_connect
    override fun getClickListener(): View.OnClickListener = View.OnClickListener { controller.startPairing() }
    override fun isSkipEnabled(): Boolean = false
    override fun bind(controller: OnboardingController2) {
        // The cast throws ClassCastException unless the bound controller implements
        // ProgressController.
        this.controller = controller as OnboardingBluetoothContract.ProgressController
    }
}
