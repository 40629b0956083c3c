/*
 * Shows the connection troubleshooting screen, filling HTML text views, and forwards back and
 * store-link clicks to a controller. onCreate inflates the layout, wires the views, builds the
 * controller with the scan flag from the launching intent, then attaches this view. onDestroy
 * detaches it.
 */
package com.taldevo.webphone.app.feature.troubleshooting.connection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.WebphoneIds
import com.taldevo.webphone.app.feature.troubleshooting.TroubleshootingFactory
import com.taldevo.webphone.utils.TextViewHtml

class ConnectionTroubleshootingActivity : AppCompatActivity(),
    ConnectionTroubleshootingView {
    /**
     * Assigned in onCreate after initViews. The click listeners read it only when tapped, and taps
     * come after onCreate has finished.
     */
    private lateinit var controller: ConnectionTroubleshootingController

    private fun initViews() {
        val connectionVersionNoteTextView =
            findViewById<TextViewHtml>(WebphoneIds.ViewIds.TROUBLESHOOTING_CONNECTION_VERSION_NOTE)
        // The supported PC version string is passed as the argument for the note's text resource.
        connectionVersionNoteTextView.setHtmlText(R.string.london_troubleshooting_connection_version_note, getString(R.string.supported_pc_version))
        val connectionSubtitleTextView =
            findViewById<TextViewHtml>(WebphoneIds.ViewIds.TROUBLESHOOTING_CONNECTION_SUBTITLE)
        connectionSubtitleTextView.setHtmlText(R.string.london_troubleshooting_connection_subtitle, getString(R.string.app_name))

        val backButton = findViewById<AppCompatImageView>(WebphoneIds.ViewIds.ICON_BUTTON)
        backButton.setOnClickListener {
            onBackClicked(it)
        }

        val actionButton = findViewById<Button>(WebphoneIds.ViewIds.TROUBLESHOOTING_ACTION_BUTTON)
        actionButton.setOnClickListener { onStoreLinkClicked(it) }
    }

    private fun onBackClicked(view: View) {
        controller.handleBackClick()
    }

    private fun onStoreLinkClicked(view: View) {
        // The URL is read from resources on each click, and the controller decides how to open it.
        val url = getString(R.string.web_app_store_link)
        controller.openStoreLink(url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connecting_troubleshooting)
        initViews()
        // Falls back to false when the intent has no extras or lacks the key, for example when it
        // wasn't built through createIntent.
        val isFromScan = intent.extras?.getBoolean(EXTRA_IS_SCAN_TROUBLESHOOTING)
            ?: false

        controller = TroubleshootingFactory.createConnectionTroubleshooting(
            this,
            isFromScan
        )
        // Paired with detachView in onDestroy, which ends the controller's link to this activity.
        controller.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        controller.detachView()
    }

    fun onDismissed() {
    }

    companion object Launcher {
        /**
         * createIntent and onCreate must both use this key for the flag to arrive.
         */
        private const val EXTRA_IS_SCAN_TROUBLESHOOTING =
            "troubleshooting.connection.EXTRA_IS_SCAN_TROUBLESHOOTING"

        fun createIntent(context: Context, isScanTroubleshooting: Boolean): Intent {
            return Intent(
                context,
                ConnectionTroubleshootingActivity::class.java
            ).putExtra(EXTRA_IS_SCAN_TROUBLESHOOTING, isScanTroubleshooting)
        }
    }
}
