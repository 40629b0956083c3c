/*
 * Runs the main boarding screen. On create it either shows a splash that later forwards to
 * onboarding, intro or remote connect, or it builds the drawer layout and hands control to a
 * BoardingPresenter made by BoardingFactory. The presenter reports back through the BoardingView
 * methods, chiefly onPairingStateChanged, which swaps ConnectFragment and ConnectedFragment into
 * the main container and toggles the drawer's disconnect item. Pairing and PIN-connect screens
 * return under one request code, and onActivityResult sends their success, failure and rescan
 * outcomes to the presenter or to troubleshooting. onResume and onPause drive the presenter only
 * when needsOnboarding is false, because the controller is created only on that path.
 */
package com.taldevo.webphone.app.boarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.navigation.NavigationView
import com.taldevo.common.services.analytics.AnalyticsListener
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.log.Logger
import com.taldevo.webphone.R as WebphoneR
import com.taldevo.webphone.app.l.analytics.AnalyticsSession
import com.taldevo.webphone.app.boarding.BoardingContract.BoardingPresenter
import com.taldevo.webphone.app.boarding.BoardingContract.BoardingView
import com.taldevo.webphone.app.setup.boarding.intro.IntroActivity
import com.taldevo.webphone.app.boarding.onboarding.OnboardingActivity
import com.taldevo.webphone.app.l.boarding.onboarding.connected.ConnectFragment
import com.taldevo.webphone.app.l.boarding.onboarding.connected.ConnectedFragment
import com.taldevo.webphone.app.london.boarding.onboarding.pinconnect.PinConnectActivity
import com.taldevo.webphone.app.l.boarding.view.AlertType
import com.taldevo.webphone.app.l.boarding.view.AlertView
import com.taldevo.webphone.app.l.remote_connect.RemoteConnectActivity
import com.taldevo.webphone.app.l.remote_connect.RemoteConnectConfig
import com.taldevo.webphone.app.l.remote_connect.RemoteConnectNavigator
import com.taldevo.webphone.app.feature.storage.directory.StorageDirectoryFactory
import com.taldevo.webphone.app.feature.troubleshooting.connection.ConnectionTroubleshootingActivity
import com.taldevo.webphone.webrtc.WebRTCPairingActivity
import com.taldevo.webphone.AppPreferences
import com.taldevo.webphone.applicationFeatures.FeatureFlags
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory
import com.taldevo.webphone.auth.AuthStateManager
import com.taldevo.webphone.file_browser.FileBrowserActivity
import com.taldevo.webphone.push.PushHandling.PushTokenUpdater
import com.taldevo.webphone.reporting.SentryConfig
import com.taldevo.webphone.setup.DeviceNameUpdater
import com.taldevo.webphone.utils.DebugUtils
import com.taldevo.webphone.utils.TextLinkUtils
import com.taldevo.webphone.webrtc.ConnectCodeType
import com.taldevo.webphone.webrtc.WebRtcSessionManager
import app.factory.AnalyticsFactory
import app.helper.FragmentUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.pushy.sdk.Pushy
import permission.ActivityTaskProvider

class MainActivity : FragmentActivity(), BoardingView, ActivityTaskProvider, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Assigned only in onCreate's non-onboarding branch, so every path that uses it must first
     * have passed the needsOnboarding check.
     */
    private lateinit var controller: BoardingPresenter

    /**
     * Holds a single pending callback; a second request made before a result arrives replaces the
     * first one.
     */
    private var permissionResultCallback: ((isGranted: Boolean) -> Unit)? = null

    /**
     * Set after a successful pairing result and read when the next unpaired ConnectFragment is
     * created or updated; onPairingStateChanged clears it in its unpaired branch.
     */
    private var hideControlsButtons: Boolean = false

    /**
     * Created in onCreate before the onboarding branch, so it exists on both the splash and main
     * paths.
     */
    private lateinit var androidPermissionReport: AnalyticsListener

    /**
     * Looked up in setupNavigationView; on the splash path it stays null and visibility updates do
     * nothing.
     */
    private var disconnectItem: MenuItem? = null

    private fun updateDisconnectButton(connected: Boolean) {
        // Posts to the main dispatcher so the menu change runs on the UI thread whichever thread
        // calls this.
        GlobalScope.launch(Dispatchers.Main) {
            disconnectItem?.isVisible = connected
        }
    }

    private fun showFragment(fragment: Fragment, stackAndAnimate: Boolean) {
        findViewById<FrameLayout>(WebphoneR.id.fragmentContainer).visibility = View.VISIBLE
        val transaction = supportFragmentManager.beginTransaction()

        // Only stacked transitions get slide animations and a back stack entry; pairing-state
        // swaps pass false, so they replace in place and Back does not restore the previous state.
        if (stackAndAnimate) {
            transaction.setCustomAnimations(
                    R.anim.slide_in_right, R.anim.slide_out_left, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    .addToBackStack(null)
        }

        transaction.replace(R.id.mainContainer, fragment).commit()
    }

    /**
     * Only switches the connectivity alert: it shows the internet error when the presenter reports
     * no connection and clears any alert otherwise; it does not pick a fragment.
     */
    private fun routeByPairingState() {
        if (!controller.isInternetAvailable()) {
            showInternetConnectionError()
        } else {
            resetAlert()
        }
    }

    private fun handlePairedResult(intent: Intent?) {
        // extract the sid from the intent
        val sid = intent?.getStringExtra("EXTRA_PAIRED_SID")
        // The sid is null when the intent or extra is absent and is passed to the presenter
        // unchanged.
        controller.onPaired(sid)

        // disable the controls when paired from Scan or PinConnect
        hideControlsButtons = true
    }

    /**
     * Writes the choice to preferences as well as to Sentry and analytics, so the checkbox state
     * read in setupNavigationView survives restarts.
     */
    private fun enableAnalyticsReport(value: Boolean) {
        Logger.debug(TAG, "enableAnalyticsReport, value " + value)
        AppPreferences.setReportingEnabled(this, value)
        SentryConfig.setEnabled(this, value)
        AnalyticsFactory.getAnalytics(this)
            .setEnabled(value)
    }

    private fun handlePermissionBundle(data: Intent?) {
        // Removing the nested bundle before requesting means the request fires once per intent,
        // even though onResume calls this on every resume.
        data?.getBundleExtra("bundle")?.let {
            Logger.debug(TAG, "got bundle")
            val should = it.getBoolean(BUNDLE_EXTRA_SHOULD_REQUEST_PERMISSION, false)
            val permission = it.getString(BUNDLE_REQUEST_PERMISSION_NAME)
            data?.removeExtra("bundle")
            if (should) {
                Logger.debug(TAG, "requesting permission")
                // Uses request code 0, not PERMISSIONS_REQUEST, so onRequestPermissionsResult
                // returns early and neither the stored callback nor the analytics report runs for
                // this request.
                requestPermissions(arrayOf(permission), 0)
            }
        }
    }

    private fun isRemoteConnectInvite(): Boolean {
        // Compares the raw "type" extra with a string, so a missing extra or a non-string value
        // gives false.
        return intent?.extras?.get("type") == "remoteConnectInvite"
    }

    private fun needsOnboarding(context: Context): Boolean {
        // True when any one of three holds: not authorized, welcome flag false, or permissions
        // flag false; for example authorized with welcome done but permissions not done still
        // gives true.
        val needOnboarding = !AuthStateManager.getInstance(context).getState().isAuthorized() ||
            !AppPreferences.isWelcomeOnboarding(context) || !AppPreferences.isPermissionsOnboarding(context)
        if (!needOnboarding) {
            // This analytics side effect runs on every call, including the checks made from
            // onPause and onResume.
            AnalyticsSession.setFlow("ad-hoc")
        }
        return needOnboarding
    }

    private fun openConnectionTroubleshooting(isScanTroubleshooting: Boolean) {
        startActivity(ConnectionTroubleshootingActivity.createIntent(this, isScanTroubleshooting))
    }

    private fun setupNavigationView() {
        findViewById<ImageView>(WebphoneR.id.menuButton).setOnClickListener {
            openDrawer()
        }

        val navigationView = findViewById<NavigationView>(WebphoneR.id.navView)
        navigationView.setNavigationItemSelectedListener(this@MainActivity)

        val version: TextView = navigationView.findViewById(WebphoneR.id.versionText)
        version.text = getString(R.string.london_version, "4.1.9602")

        // Find the disconnect item on the menu
        disconnectItem = navigationView.menu.findItem(R.id.itemDisconnect)

        val privacyPolicy = navigationView.findViewById<TextView>(WebphoneR.id.privacyPolicy)
        TextLinkUtils.setLinkClickListener(privacyPolicy) {
            controller.openPrivacyPolicy()
        }

        val termsOfUse = navigationView.findViewById<TextView>(WebphoneR.id.termsOfUse)
        TextLinkUtils.setLinkClickListener(termsOfUse) {
            controller.openTermsOfUse()
        }

        // isChecked is set before the listener is attached, so restoring the stored value does not
        // call enableAnalyticsReport.
        navigationView?.findViewById<CheckBox>(WebphoneR.id.analyticsCheckbox)?.apply {
            val reportingEnabled = AppPreferences.isReportingEnabled(applicationContext)
            isChecked = reportingEnabled
            setOnCheckedChangeListener { buttonView, isChecked -> onAnalyticsToggled(buttonView, isChecked) }
        }
    }

    private fun openDrawer() {
        val drawerLayout = findViewById<DrawerLayout>(WebphoneR.id.drawerLayout)

        // The guard keeps repeated taps on the menu button from reopening a drawer that is already
        // open.
        if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.openDrawer(GravityCompat.START)
        }
    }

    private fun onAnalyticsToggled(buttonView: CompoundButton?, isChecked: Boolean) {
        enableAnalyticsReport(isChecked)
    }

    private fun showSplash() {
        // The splash path uses its own layout and sets up neither the navigation view nor the
        // controller.
        setContentView(R.layout.activity_splash)
        findViewById<TextView>(WebphoneR.id.versionText).text = getString(R.string.london_version, "4.1.9602")

        // Remote connect wins when the feature flag is on and either contacts were requested or
        // the intent is an invite; both branches wait SPLASH_TIMEOUT (1500 ms) before leaving.
        if (FeatureFlagsFactory.create(applicationContext).isRemoteConnect() &&
            (RemoteConnectConfig.isFeatureRequested(RemoteConnectNavigator.Feature.CONTACTS) || isRemoteConnectInvite())) {
            startRemoteConnectDelayed()
        } else {
            android.os.Handler().postDelayed({ openOnboardingOrIntro() }, SPLASH_TIMEOUT)
        }
    }

    private fun openOnboardingOrIntro() {
        // The welcome flag picks OnboardingActivity, otherwise IntroActivity; finish then removes
        // this screen from the task.
        if (AppPreferences.isWelcomeOnboarding(this)) {
            startActivity(Intent(applicationContext, OnboardingActivity::class.java))
        } else {
            startActivity(Intent(applicationContext, IntroActivity::class.java))
        }

        finish()
    }

    private fun handleScanResult(intent: Intent?) {
        // Without connectivity only the alert is shown. Otherwise it shows a toast and opens
        // troubleshooting, with scan mode only when the type equals QR_CODE's name; for example
        // "TEXT" gives the PIN toast and scan mode false.
        if (!controller.isInternetAvailable()) {
            showInternetConnectionError()
        } else {
            val type = intent?.getStringExtra("EXTRA_TYPE_NAME_CODE_HANDLER")
            showConnectFailureToast(type)
            openConnectionTroubleshooting(type == ConnectCodeType.QR_CODE.name)
        }
    }

    private fun showUnpairFailToast() = Toast.makeText(this, R.string.unpair_fail_toast_message, Toast.LENGTH_SHORT).show()

    private fun showConnectFailureToast(connectionTypeNameCode: String?) {
        if (connectionTypeNameCode == null || connectionTypeNameCode.isEmpty())
            return // no connection type, no toast
        // valueOf throws if the name matches no ConnectCodeType constant. Types other than QR_CODE
        // and TEXT give an empty message, so no toast is shown.
        val msg = when (ConnectCodeType.valueOf(connectionTypeNameCode)) {
            ConnectCodeType.QR_CODE -> getString(R.string.london_scan_qr_failed)
            ConnectCodeType.TEXT -> getString(R.string.london_pin_connect_failed)
            else -> {
                Logger.error(TAG, "Failed to connect with unsupported type=" + ConnectCodeType.valueOf(connectionTypeNameCode))
                ""
            }
        }
        if(msg.isNotBlank()) {
            Toast.makeText(applicationContext, msg, Toast.LENGTH_LONG).show()
        }
    }

    private fun startRemoteConnectDelayed() {
        android.os.Handler().postDelayed({ openRemoteConnect() }, SPLASH_TIMEOUT)
    }

    private fun openRemoteConnect() {
        startActivity(Intent(applicationContext, RemoteConnectActivity::class.java))

        finish()
    }

    private fun updateConnectedFragment(isExternalAppScan: Boolean) {
        // Updates the existing ConnectFragment in place rather than replacing it; hideControls is
        // only ever called here, never undone.
        FragmentUtils.getFirstFragment(this)?.let {
            if (it is ConnectFragment) {
                if (hideControlsButtons) {
                    it.hideControls()
                }
                it.setExternalAppScan(isExternalAppScan)
            }
        }
    }

    override fun resetAlert() {
        // Clears both the warning image and the alert itself, which undoes
        // showInternetConnectionError.
        findViewById<AlertView>(WebphoneR.id.alertView).apply {
            hideWarning()
            hide()
        }
    }

    override fun openFileBrowser() {
        val intent = Intent(applicationContext, FileBrowserActivity::class.java)
            .putExtra("file_browser.EXTRA_ROOT_DIR_PATH", StorageDirectoryFactory.createDirectory(applicationContext).getRootDirectory().absolutePath)

        startActivity(intent)
    }

    override fun showUnpairFailure() {
        // The presenter may call this from any thread, so the toast is posted to the UI thread.
        runOnUiThread {
            showUnpairFailToast()
        }
    }

    override fun onPairingStateChanged(state: WebRtcSessionManager.SessionState?, paired: Boolean, isExternalAppScan: Boolean) {
        // Order matters: the drawer item and alert are refreshed before the fragment, and the hide
        // flag is read before it is cleared.
        updateDisconnectButton(paired)
        routeByPairingState()

        if (paired) {
            // The presence checks let repeated callbacks for the same state leave the current
            // fragment alone instead of recreating it.
            if (!FragmentUtils.hasFragmentOfType(this, ConnectedFragment::class.java)) {
                showFragment(ConnectedFragment.newInstance(false), false)
            }
        } else {
            if (!FragmentUtils.hasFragmentOfType(this, ConnectFragment::class.java)) {
                showFragment(ConnectFragment.newInstance(hideControlsButtons, isExternalAppScan), false)
            } else {
                updateConnectedFragment(isExternalAppScan)
            }
            // Resetting here limits hidden controls to the first unpaired state after a pairing
            // result.
            hideControlsButtons = false
        }
    }

    override fun openWebRTCPairing() {
        val intent = Intent(this, WebRTCPairingActivity::class.java)
        intent.putExtra("EXTRAS_SHOW_SCAN_BRACKETS", true)

        // Shares PAIRING_REQUEST_CODE with openPinConnect, so both screens' results take the same
        // path in onActivityResult.
        startActivityForResult(intent, PAIRING_REQUEST_CODE)
    }

    override fun requestPermissions(permissionsList: List<String>, result: (isGranted: Boolean) -> Unit) {
        permissionResultCallback = result
        // The stored callback is answered in onRequestPermissionsResult only for this request
        // code.
        requestPermissions(permissionsList.toTypedArray(), PERMISSIONS_REQUEST)
    }

    override fun showInternetConnectionError() {
        findViewById<AlertView>(WebphoneR.id.alertView).apply {
            setType(AlertType.INTERNET_CONNECTION)
            // The button only dismisses the alert; it does not retry the connection check.
            setButtonClickListener {
                hide()
                hideWarning()
            }
            showWarning()
            show()
        }
    }

    fun openPinConnect() {
        startActivityForResult(Intent(this, PinConnectActivity::class.java), PAIRING_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == PAIRING_REQUEST_CODE) {
            // Any other result code for this request, including RESULT_CANCELED, is ignored.
            when (resultCode) {
                Activity.RESULT_OK -> handlePairedResult(data)
                // connection failed
                99 -> handleScanResult(data)
                // scan requested from the troubleshooting screen
                101 -> controller.startScan()
            }
        }
    }

    override fun onBackPressed() {
        // Back closes an open drawer first and only otherwise falls through to the default
        // behaviour.
        findViewById<DrawerLayout>(WebphoneR.id.drawerLayout)?.let {
            if (it.isDrawerOpen(GravityCompat.START)) {
                it.closeDrawer(GravityCompat.START)
                return
            }
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Logging is initialised before super.onCreate so that startup work is logged too.
        DebugUtils.initLogging(this)
        super.onCreate(savedInstanceState)

        androidPermissionReport = AnalyticsFactory.createAnalyticsReporter(applicationContext)
        if (needsOnboarding(this)) {
            showSplash()
        } else {
            // The theme must be set before setContentView for it to apply to the inflated layout.
            setTheme(R.style.AppTheme)
            setContentView(R.layout.activity_main)
            setupNavigationView()

            val alertView: AlertView = findViewById(WebphoneR.id.alertView)
            val alertImage: ImageView = findViewById(WebphoneR.id.alertImage)
            // Links the warning image to the alert so that showWarning and hideWarning control it.
            alertView.setWarningView(alertImage)

            val factory = BoardingFactory(this)
            controller = factory.create(applicationContext)
            Pushy.listen(this)

            // An invite opens remote connect in search mode and finishes, even though the
            // controller was already created.
            if (isRemoteConnectInvite()) {
                startActivity(
                    Intent(applicationContext, RemoteConnectActivity::class.java)
                        .putExtra("remote_connect.EXTRA_SEARCH", true)
                )

                finish()
            }
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemFolders -> controller.openFolders()
            R.id.itemDisconnect -> controller.disconnect(this)
        }

        // The drawer closes for any item, and returning true marks the item as handled.
        findViewById<DrawerLayout>(WebphoneR.id.drawerLayout).closeDrawer(GravityCompat.START)

        return true
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Replacing the stored intent lets onResume's handleIntent and handlePermissionBundle see
        // the newest intent instead of the launch one.
        setIntent(intent)
    }

    override fun onPause() {
        super.onPause()

        // Returns early because the controller is not initialised on the onboarding path.
        if (needsOnboarding(this)) {
            return
        }

        controller.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode != PERMISSIONS_REQUEST) {
            return
        }

        // The analytics reporter sees every result for this request code, even when no callback is
        // pending.
        androidPermissionReport.onPermissionsResult(permissions, grantResults)
        permissionResultCallback?.let {
            // An empty grantResults, as delivered when the request is interrupted, is not granted.
            val result = grantResults.isNotEmpty() && grantResults.all { item -> item == PackageManager.PERMISSION_GRANTED }
            it.invoke(result)
            // Cleared after use, so each request gets exactly one answer.
            permissionResultCallback = null
        }
    }

    override fun onResume() {
        super.onResume()

        if (needsOnboarding(this)) {
            return
        }

        // The presenter handles the current intent before resuming; the push token and device name
        // are then refreshed on every resume.
        controller.handleIntent(intent)
        controller.onResume(this)

        handlePermissionBundle(intent)

        PushTokenUpdater.updatePushToken(this)

        DeviceNameUpdater.updateDeviceName(this)
    }

    fun refreshController() {
        controller.refresh()
    }

    /** The scanner opens once the camera is granted. */
    fun startScan() {
        controller.startScan()
    }

    companion object {
        private const val TAG = "MainActivity"

        /**
         * Request codes for startActivityForResult and requestPermissions; PERMISSIONS_REQUEST
         * shares its number with a result code in onActivityResult, but the two are compared in
         * separate places.
         */
        private const val PAIRING_REQUEST_CODE = 3
        private const val PERMISSIONS_REQUEST = 101

        /**
         * Splash delay in milliseconds, used by both the onboarding and remote-connect paths.
         */
        private const val SPLASH_TIMEOUT = 1500L

        /**
         * Keys read from the nested "bundle" extra in handlePermissionBundle.
         */
        private const val BUNDLE_EXTRA_SHOULD_REQUEST_PERMISSION = "requestPermission"
        private const val BUNDLE_REQUEST_PERMISSION_NAME = "requestPermissionName"
    }
}
