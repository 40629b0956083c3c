/*
 * Hosts the support onboarding flow: a Navigator2 produces page and view pairs, and each pair is
 * bound, recorded as the current page and rendered into the page container on the UI thread. The
 * activity also serves as the permission requester and pairing listener for those pages. It turns
 * runtime-permission, overlay-settings and QR-pairing requests into platform calls and returns
 * each outcome through one stored callback that is cleared once used. The current page starts and
 * stops with the activity's onStart and onStop, and a page is initialized only after its view is
 * in the container.
 */
package com.taldevo.webphone.app.support

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.log.Logger
import com.taldevo.overlay.OverlayIntents
import com.taldevo.webphone.WebphoneIds
import com.taldevo.webphone.app.support.boarding.overlay_permission.OverlayPermissionService
import com.taldevo.webphone.app.support.boarding.welcome.WelcomeBoarding
import com.taldevo.webphone.app.support.connect.PairingListener
import com.taldevo.webphone.app.support.navigation.Navigator2
import com.taldevo.webphone.app.support.navigation.OnboardingScreenFactory
import com.taldevo.webphone.webrtc.WebRTCPairingActivity
import permission.PermissionHandler
import permission.PermissionRequester

class SupportMainActivity : AppCompatActivity(), PermissionRequester, PairingListener {

    /**
     * Each callback field holds at most one pending request; a new request of the same kind
     * replaces the old one before it is answered.
     */
    private var permissionCallback: ((Boolean) -> Unit)? = null
    private var overlayCallback: (() -> Unit)? = null
    private var pairingCallback: ((PairingListener.PairingResult) -> Unit)? = null
    private lateinit var navigator: Navigator2
    /**
     * Set by attachPage and read by onStart, onStop and renderPage, so all of them act on the page
     * most recently handed over by the navigator.
     */
    private var currentPage: Navigator2.PagePair? = null

    /* ----------------------------------------------------------
     * Life-cycle & navigation
     * ---------------------------------------------------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_support_main)
        // The activity itself is handed both to the PermissionHandler and to the screen factory,
        // so pages reach askPermissions, requestOverlayPermission and startPairing through it.
        navigator = Navigator2(
            applicationContext,
            OnboardingScreenFactory(
                applicationContext,
                PermissionHandler(applicationContext, this),
                this
            )
        )
        // The listener is registered before start so that the first page the navigator emits
        // already reaches attachPage.
        navigator.setPageListener(::attachPage)
        navigator.start()
    }

    override fun onStart() {
        super.onStart()
        // Re-attach the current page's view and restart the page.
        currentPage?.also { pagePair ->
            pagePair.page.apply {
                setView(pagePair.view)
                start()
            }
        }
        // The pending overlay callback runs on the first onStart after it was stored and is then
        // cleared, so it fires at most once.
        overlayCallback?.also {
            it.invoke()
            overlayCallback = null
        }
    }

    override fun onStop() {
        super.onStop()
        currentPage?.page?.stop()
    }

    /* ----------------------------------------------------------
     * UI helpers
     * ---------------------------------------------------------- */

    private fun attachPage(pagePair: Navigator2.PagePair) {
        // The page left behind stops, as in onStop, so that its code poller and listeners end.
        currentPage?.page?.stop()
        // The page gets its view and navigator before it becomes currentPage, and currentPage is
        // set before renderPage runs because renderPage initializes and starts the page through
        // activity.currentPage.
        pagePair.view.attachController(pagePair.page)
        pagePair.page.setView(pagePair.view)
        pagePair.page.navigator = navigator
        currentPage = pagePair
        runOnUiThread { renderPage(this, pagePair) }
    }

    /* ----------------------------------------------------------
     * Permissions
     * ---------------------------------------------------------- */

    override fun requestOverlayPermission(result: () -> Unit) {
        // The callback is stored first, then the overlay settings screen and
        // OverlayPermissionService are launched, and this activity finishes.
        overlayCallback = result
        startActivity(OverlayIntents.getOverlaySettingsIntent(applicationContext))
        startService(Intent(this, OverlayPermissionService::class.java))
        finish()
    }

    override fun askPermissions(
        permissions: List<String>,
        result: (Boolean) -> Unit
    ) {
        permissionCallback = result
        requestPermissions(permissions.toTypedArray(), PERMISSIONS_REQUEST)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes are passed to super only and leave permissionCallback
        // untouched.
        if (requestCode == PERMISSIONS_REQUEST) {
            permissionCallback?.also {
                // An empty grantResults array is reported as not granted.
                val grantOrNotGranted = grantResults.isNotEmpty() && grantResults.all { grantResult ->
                    grantResult == PackageManager.PERMISSION_GRANTED
                }
                it.invoke(grantOrNotGranted)
                // Cleared after use so that a later result cannot answer the same request twice.
                permissionCallback = null
            }
        }
    }

    /* ----------------------------------------------------------
     * Pairing (QR scan)
     * ---------------------------------------------------------- */

    override fun startPairing(result: (PairingListener.PairingResult) -> Unit) {
        pairingCallback = result
        // Extras configure the pairing screen; the result comes back in onActivityResult under
        // QR_REQUEST.
        val intent = Intent(this, WebRTCPairingActivity::class.java).apply {
            putExtra("EXTRAS_SHOW_TITLE", true)
            putExtra("EXTRAS_SHOW_DIALOG", false)
            putExtra("EXTRAS_AUX_SESSION", true)
        }
        startActivityForResult(intent, QR_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == QR_REQUEST) {
            // RESULT_OK (-1) maps to Ok and RESULT_CANCELED (0) to Canceled; result codes 99 and
            // 101 map to Failed, and any other code, for example 5, falls back to Canceled.
            val pairingResult = when (resultCode) {
                RESULT_OK                   ->
                    PairingListener.PairingResult.Ok
                RESULT_CANCELED             ->
                    PairingListener.PairingResult.Canceled
                99,
                101                         ->
                    PairingListener.PairingResult.Failed
                else                        -> PairingListener.PairingResult.Canceled
            }
            // With no pending callback the result is dropped; the field is cleared either way.
            pairingCallback?.invoke(pairingResult)
            pairingCallback = null
        }
    }

    /* ----------------------------------------------------------
     * Companion
     * ---------------------------------------------------------- */

    companion object {
        private const val TAG = "SupportMainActivity"
        /**
         * The two request codes differ so each result handler answers only its own request.
         */
        private const val PERMISSIONS_REQUEST = 101
        private const val QR_REQUEST = 102

        /* ------------------------------------------------------
         * rendering helpers
         * ------------------------------------------------------ */
        private fun renderPage(activity: SupportMainActivity, pagePair: Navigator2.PagePair) {
            // The container comes from the activity's layout set in onCreate, so this may run only
            // after setContentView.
            val pageContainer: FrameLayout = activity.findViewById(WebphoneIds.ViewIds.pageContainer)
            pageContainer.apply {
                // The previous page's view is removed so the container holds exactly one page
                // view.
                removeAllViews()
                setOnClickListener { onPageClick(it) }
                addView(pagePair.view.createView(pageContainer))
            }
            // Initialize the page that was recorded in attachPage; start it here only while the
            // activity is started, otherwise onStart starts it.
            activity.currentPage?.page?.initialize()
            if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                activity.currentPage?.page?.start()
            }

            // The welcome view keeps the window's existing bar colors; every other page switches
            // the navigation and status bars to white.
            if (pagePair.view !is WelcomeBoarding.WelcomeView) {
                activity.window.navigationBarColor = activity.getColor(R.color.white)
                // Catching Throwable rather than Exception also covers errors raised when the
                // platform lacks the divider-color property; the failure is logged and the status
                // bar is still set.
                try {
                    activity.window.navigationBarDividerColor = activity.getColor(R.color.white)
                } catch (t: Throwable) {
                    Logger.log(TAG, "can't set navBar: ${t.message}")
                }
                activity.window.statusBarColor = activity.getColor(R.color.white)
            }
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onPageClick(view: View) {
            // Intentionally empty: clicks on the page container are consumed.
        }
    }
}
