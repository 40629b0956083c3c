/*
 * Sets up process-wide services when the app process starts and exposes the running instance
 * through a static accessor. onCreate stores the instance first, then initializes sound,
 * first-launch reporting, logging and the reporting flavor. Last, it attaches the user id and
 * session id to reporting, but only when anonymous auth is ready; in multi-account mode the device
 * must also be paired.
 */
package com.taldevo.webphone

import android.app.Application
import android.util.Log
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory
import com.taldevo.webphone.auth.AnonymousAuthHelper
import com.taldevo.webphone.reporting.ReportingHelper
import com.taldevo.webphone.services.pairing.PairingState
import com.taldevo.webphone.setup.FirstLaunchReporter
import com.taldevo.webphone.utils.DebugUtils
import com.taldevo.webphone.utils.player.SoundPlayer

class WebPhoneApplication : Application() {

    private var firstLaunchReporter: FirstLaunchReporter? = null

    companion object {
        private const val TAG = "WebPhoneApplication"
        const val FILE_PROVIDER = "com.taldevo.dell.mobileconnectng.fileprovider"

        /**
         * Assigned in onCreate; calling getInstance before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: WebPhoneApplication

        fun getInstance(): WebPhoneApplication {
            return instance
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        Log.d(TAG, "App created")
        SoundPlayer.init(this)

        firstLaunchReporter = FirstLaunchReporter(applicationContext)
            .also { it.reportIfFirstLaunch() }

        DebugUtils.initLogging(this)

        ReportingHelper.setLondonFlavor(this)
        val featureFlags = FeatureFlagsFactory.create(applicationContext)
        val authHelper = AnonymousAuthHelper(this)
        val pairConfig = PairingState()

        // Without ready auth there are no tokens to attach, so reporting identity stays unset.
        if (!authHelper.isReady()) {
            return
        }

        // With multiple accounts, identity is only attached for a paired device; otherwise it is
        // attached whenever auth is ready.
        if (featureFlags.isMultiAccountEnabled()) {
            if (pairConfig.isPaired()) {
                ReportingHelper.setUserId(this, authHelper.idToken)
                ReportingHelper.setSid(this, authHelper.accessToken)
            }
        } else {
            ReportingHelper.setUserId(this, authHelper.idToken)
            ReportingHelper.setSid(this, authHelper.accessToken)
        }
    }
}
