/*
 * Lets the user type a pairing code and send it only after a second confirmation. Each text change
 * in the code view enables or disables the connect button by whether the code is complete. Tapping
 * the button logs an analytics event and opens a confirmation dialog, and only confirming passes
 * the code to the pairing handler. An intent flag decides whether the camera-denied message is
 * shown. The analytics report is assigned in onCreate, so the back and connect handlers depend on
 * onCreate having run first.
 */
package com.taldevo.webphone.app.london.boarding.onboarding.pinconnect

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.confirm.DoubleConfirmDialog
import app.factory.AnalyticsFactory
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.WebphoneIds
import com.taldevo.webphone.app.l.analytics.AnalyticsEvent
import com.taldevo.webphone.app.l.analytics.AnalyticsReport
import com.taldevo.webphone.utils.CodeView
import com.taldevo.webphone.utils.TextLinkUtils
import com.taldevo.webphone.webrtc.BasePairingActivity
import com.taldevo.webphone.webrtc.CodeHandlerConfig

class PinConnectActivity : BasePairingActivity() {
    companion object {
        /**
         * Intent extra key for a boolean. When it is absent, onCreate treats it as false and hides
         * the camera-denied message.
         */
        const val IS_CAMERA_PERMISSION_DENIED = "denied_key"
    }

    // First parameter keeps its default value
    override fun getCodeHandlerConfig() = CodeHandlerConfig(
        isRetryNeeded = true
    )

    private lateinit var analyticsReport: AnalyticsReport

    override fun confirmCode(codeToConfirm: String) {
    }

    override fun onCodeCleared() {
    }

    private fun submitCode(code: String) {
        // Safe call: if no pairing handler is available, the code is dropped without error.
        getPairingHandler()?.setStatusText(code)
    }

    private fun showConfirmDialog(connectCode: String) {
        // The code is fixed at the moment the connect button is tapped, and only the confirm
        // listener submits it.
        DoubleConfirmDialog(this)
            .setCode(connectCode)
            .setOnConfirmClickListener {
                submitCode(connectCode)
            }
            .show()
    }

    override fun onBackPressed() {
        analyticsReport.report(AnalyticsEvent.CodeEntryBackTapped)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pin_connect)
        analyticsReport = AnalyticsFactory.createAnalyticsTracker(applicationContext)
        val isDenied = intent.extras
            ?.getBoolean(IS_CAMERA_PERMISSION_DENIED)
            ?: false
        TextLinkUtils.setHtmlText(
            findViewById<TextView>(WebphoneIds.ViewIds.pinConnectInstruction),
            getString(R.string.london_onboarding_connect_pin_instruction)
        )
        // Finishes directly, so unlike the system back path it reports no CodeEntryBackTapped
        // event.
        findViewById<ImageView>(WebphoneIds.ViewIds.backButton).setOnClickListener {
            finish()
        }
        findViewById<Button>(WebphoneIds.ViewIds.connectButton).setOnClickListener {
            analyticsReport.report(AnalyticsEvent.CodeEntryConnectTapped)
            showConfirmDialog(findViewById<CodeView>(WebphoneIds.ViewIds.codeView).code)
        }
        findViewById<CodeView>(WebphoneIds.ViewIds.codeView)
            .setChangeListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // Runs after every edit, so deleting a character disables the button again.
                    findViewById<Button>(WebphoneIds.ViewIds.connectButton).isEnabled =
                        findViewById<CodeView>(WebphoneIds.ViewIds.codeView).isComplete
                }

                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        if (isDenied == true) {
            // INVISIBLE rather than GONE keeps the message's space in the layout either way.
            findViewById<TextView>(WebphoneIds.ViewIds.cameraDeniedMessage).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(WebphoneIds.ViewIds.cameraDeniedMessage).visibility = View.INVISIBLE
        }
    }
}
