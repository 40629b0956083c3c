/*
 * Hosts the onboarding screen: it builds a controller and navigation from OnboardingFactory,
 * attaches itself as their callback target, and renders controller states into the boarding main
 * view. Work leaves for other screens (pairing, PIN entry, companion-device association, runtime
 * permission dialogs) and returns through onActivityResult and onRequestPermissionsResult, which
 * route results by request code. Pending outcomes are held in one-shot callback fields that are
 * invoked once and then nulled. Companion linking runs in a main-thread coroutine scope that lives
 * until onDestroy, and the controller is created in onCreate before any lifecycle or result method
 * uses it.
 */
package com.taldevo.webphone.app.boarding.onboarding

import permission.ActivityTaskProvider
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.taldevo.common.services.analytics.AnalyticsListener
import com.taldevo.common.services.notifications.NotificationAccessMonitorService
import com.taldevo.companion.CompanionDeviceStore
import com.taldevo.companion.CompanionManager
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.log.Logger
import com.taldevo.webphone.AppPreferences
import com.taldevo.webphone.WebphoneIds
import com.taldevo.webphone.app.l.analytics.AnalyticsSession
import com.taldevo.webphone.app.boarding.MainActivity
import com.taldevo.webphone.app.setup.boarding.onboarding.companion.WifiFilterProviderFactory
import com.taldevo.webphone.app.l.boarding.onboarding.connected.ConnectedFragment
import com.taldevo.webphone.app.london.boarding.onboarding.pinconnect.PinConnectActivity
import com.taldevo.webphone.webrtc.ConnectCodeType
import com.taldevo.webphone.webrtc.WebRTCPairingActivity
import com.taldevo.webphone.services.onboarding.model.StateChangeEvent
import app.factory.AnalyticsFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class OnboardingActivity :
    FragmentActivity(),
    ActivityTaskProvider,
    OnboardingContract.OnboardingCallbacks,
    OnboardingDoneListener,
    CameraPermissionListener {
    /**
     * Null below API P, where every safe call on it is skipped; linkPhone swaps it per request, so
     * later reads see the store of the last request.
     */
    private var companionDeviceStore: CompanionDeviceStore? = null
    private lateinit var androidPermissionReport: AnalyticsListener
    /**
     * Each callback is invoked at most once and then cleared; a new request made before the result
     * arrives overwrites the pending callback without calling it.
     */
    private var permissionCallback: ((Boolean) -> Unit)? = null
    private var linkPhoneCallback: ((Boolean) -> Unit)? = null
    private var linkPhoneJob: Job? = null

    private lateinit var controller: OnboardingContract.OnboardingController

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, and the Main dispatcher
     * keeps associateDevice and startIntentSenderForResult on the UI thread.
     */
    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    companion object {
        const val TAG = "OnboardingActivity"
        const val PAIRING_REQUEST_CODE = 3
        const val REQUEST_COMPANION = 4
        private const val PERMISSIONS_REQUEST = 0x65
    }

    /**
     * The connected fragment is shown before the controller hears of the pairing; the session id
     * is null when data or its extra is missing.
     */
    private fun handlePairedSession(data: Intent?) {
        showConnectedFragment()
        val sessionId = data?.getStringExtra("EXTRA_PAIRED_SID")
        controller.onPaired(sessionId)
    }
    /**
     * true selects the fallback store and false the default one. Below API P only a log line is
     * written and linkPhoneCallback stays pending.
     */
    private fun linkPhone(deviceType: Boolean) {
        Logger.debug(TAG, "linkPhone called with bt: $deviceType")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Logger.debug(TAG, "linkPhone: api below P")
        } else {
            // Replace the store for the new request.
            companionDeviceStore = if (deviceType) {
                CompanionManager.getInstance(this).getFallbackDeviceStore()
            } else {
                CompanionManager.getInstance(this).getDeviceStore()
            }

            // Kept so cancelLinking can stop a request that is still fetching its filter.
            linkPhoneJob = scope.launch {
                Logger.debug(TAG, "create filtering provider")
                val provider = WifiFilterProviderFactory.createFilterProvider(applicationContext, deviceType)
                // fetch the device filter, falling back to none on failure
                val serviceFilter = try {
                    provider.provide()
                } catch (e: Exception) {
                    Logger.debug(TAG, "failed fetching filter from provider: ${e.message}")
                    emptyList<String>()
                }

                // On success the system association screen opens and its answer comes back under
                // REQUEST_COMPANION; on error the caller gets false right away.
                companionDeviceStore?.associateDevice(
                    this@OnboardingActivity,
                    serviceFilter,
                    { intentSender ->
                        Logger.error(TAG, "associateDevice success")
                        startIntentSenderForResult(intentSender, REQUEST_COMPANION, null, 0, 0, 0)
                    },
                    {
                        Logger.error(TAG, "associateDevice error")
                        linkPhoneCallback?.invoke(false)
                        linkPhoneCallback = null
                    }
                )
            }
        }
    }

    /**
     * The callback is nulled first, so a late REQUEST_COMPANION result or error reaches no one.
     */
    override fun cancelLinking() {
        // cancel ongoing process and clear linking callback
        linkPhoneCallback = null
        linkPhoneJob?.cancel()
        // cancel companion association request
        companionDeviceStore?.cancelAssociation()
    }

    override fun showConnectedFragment() {
        showFragment(ConnectedFragment.newInstance(true), false)
    }

    /**
     * The denial flag goes to PinConnectActivity, whose result returns under PAIRING_REQUEST_CODE.
     */
    override fun onCameraPermissionResult(denied: Boolean) {
        val intent = Intent(this, PinConnectActivity::class.java)
        intent.putExtra("denied_key", denied)
        startActivityForResult(intent, PAIRING_REQUEST_CODE)
    }

    /**
     * Stores the callback for onRequestPermissionsResult, which answers only under
     * PERMISSIONS_REQUEST.
     */
    override fun requestPermissions(permissions: List<String>, result: (Boolean) -> Unit) {
        permissionCallback = result
        requestPermissions(permissions.toTypedArray(), PERMISSIONS_REQUEST)
    }

    override fun showConnectionError() {
        Toast.makeText(
            applicationContext,
            R.string.please_check_your_internet_connection,
            Toast.LENGTH_LONG
        )
            .show()
    }

    override fun showState(state: StateChangeEvent, page: OnboardingPage) {
        val mainView = findViewById<BoardingMainView>(WebphoneIds.ViewIds.boardingMainView)
        mainView.update(state, page)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Pairing result codes other than RESULT_OK, 101 and 99 are ignored.
        when (requestCode) {
            PAIRING_REQUEST_CODE -> {
                when (resultCode) {
                    RESULT_OK -> handlePairedSession(data)
                    101 -> {
                        controller.retry()
                    }
                    99 -> {
                        // A missing error name becomes empty, so handleScanError skips the
                        // unrecoverable branch and only shows a toast.
                        val name = data?.getStringExtra("EXTRA_ERROR_NAME").orEmpty()
                        handleScanError(name, data?.getStringExtra("EXTRA_TYPE_NAME_CODE_HANDLER"))
                    }
                }
            }
            REQUEST_COMPANION -> {
                // Linked if the result is OK or some device is already associated
                val isDeviceLinked = resultCode == Activity.RESULT_OK ||
                    companionDeviceStore?.associatedDevices?.isNotEmpty() == true
                linkPhoneCallback?.invoke(isDeviceLinked)
                linkPhoneCallback = null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        androidPermissionReport = AnalyticsFactory.createAnalyticsReporter(applicationContext)
        // finish() does not end onCreate, so the layout and controller below are still set up,
        // which onDestroy relies on.
        if (AppPreferences.isPermissionsOnboarding(this)) {
            AnalyticsSession.setFlow("ad-hoc")
            // go straight to the main screen
            startActivity(Intent(applicationContext, MainActivity::class.java))
            finish()
        }
        setContentView(R.layout.activity_london_main)
        val factory = OnboardingFactory(this)

        // Preset so onActivityResult and cancelLinking have a store even before linkPhone runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            companionDeviceStore = CompanionManager.getInstance(this).getDeviceStore()
        }

        val mainView = findViewById<BoardingMainView>(WebphoneIds.ViewIds.boardingMainView)
        mainView.setNavigation(factory.createNavigation(this, this, this))
        // The activity fills every role the factory asks for; attach must precede start.
        controller = factory.createController(
            this,
            this,
            this
        )
        controller.attach(this)
        controller.start()
    }

    /**
     * An unrecoverable error still shows a toast afterwards. Without a connection the connection
     * message wins; otherwise type "TEXT" gives the PIN message, and any other or null type gives
     * the QR message.
     */
    private fun handleScanError(name: String, type: String?) {
        if ("unrecoverable" == name) {
            controller.onUnrecoverableError()
        }
        if (!controller.hasConnection()) {
            showConnectionError()
        } else {
            // A PIN that failed gets its own message; the scanner's failures get the QR one.
            Toast.makeText(
                applicationContext,
                if (type == ConnectCodeType.TEXT.name) R.string.london_pin_connect_failed else R.string.london_scan_qr_failed,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Cancelling the scope stops any linkPhone job still running. controller.clear runs only while
     * the permissions-onboarding flag is set.
     */
    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        controller.release()
        if (AppPreferences.isPermissionsOnboarding(this)) {
            controller.clear()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        Logger.debug(TAG, "onNewIntent")
        super.onNewIntent(intent)
        if (intent != null) {
            // A missing extra reads as false, so only an explicit approval reaches the controller.
            val extras = intent.extras
            if (extras != null &&
                extras.getBoolean(NotificationAccessMonitorService.EXTRA_PERMISSION_APPROVED)
            ) {
                controller.onNewIntentReceived()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSIONS_REQUEST -> {
                androidPermissionReport.onPermissionsResult(permissions, grantResults)
                permissionCallback?.also { callback ->
                    val granted = grantResults.isNotEmpty() &&
                        grantResults.all { res -> res == PackageManager.PERMISSION_GRANTED }
                    callback(granted)
                    permissionCallback = null
                }
            }
        }
    }

    override fun onResume() {
        Logger.debug(TAG, "onResume")
        super.onResume()
        controller.resume()
    }

    /**
     * The callback is stored before linkPhone so its error path and onActivityResult can reach it.
     */
    override fun startCompanionLink(deviceType: Boolean, result: (Boolean) -> Unit) {
        linkPhoneCallback = result
        linkPhone(deviceType)
    }

    /**
     * Setting the flag makes the next onCreate jump to MainActivity and makes onDestroy clear the
     * controller.
     */
    override fun resetOnboarding() {
        supportFragmentManager.fragments.forEach {
            if (it is ConnectedFragment) {
                supportFragmentManager.beginTransaction().remove(it).commit()
            }
        }
        controller.reset()
        AppPreferences.setPermissionsOnboarding(this, true)
    }

    /**
     * With stackAndAnimate false the fragment replaces the current one without a back-stack entry,
     * so Back does not restore it; the container is made visible first in either case.
     */
    private fun showFragment(
        fragment: Fragment,
        stackAndAnimate: Boolean
    ) {
        findViewById<FrameLayout>(WebphoneIds.ViewIds.mainContainer).visibility = View.VISIBLE
        val transaction = supportFragmentManager.beginTransaction()
        if (stackAndAnimate) {
            transaction
                .setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right
                )
                .addToBackStack(null)
        }
        transaction
            .replace(R.id.mainContainer, fragment)
            .commit()
    }

    override fun onOnboardingDone() {
        val doneIntent = Intent(this, WebRTCPairingActivity::class.java)
        // Flag read by WebRTCPairingActivity from its launch intent.
        doneIntent.putExtra("EXTRAS_SHOW_SCAN_BRACKETS", true)
        // Shares PAIRING_REQUEST_CODE with onCameraPermissionResult, so both pairing screens return
        // through the same result handling.
        startActivityForResult(doneIntent, PAIRING_REQUEST_CODE)
    }
}
