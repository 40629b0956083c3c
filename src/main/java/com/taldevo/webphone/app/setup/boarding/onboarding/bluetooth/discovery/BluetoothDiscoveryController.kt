/*
 * Runs the Bluetooth discovery onboarding step. When a view attaches, it loads permission states;
 * if every BtPairing permission is already granted, it reports auto-approval and advances the
 * flow. Otherwise, tapping OK registers a listener and then requests the discovery permission. The
 * listener's result either advances the flow or skips the discovery step and marks both pairing
 * steps complete. Skip marks all three Bluetooth steps complete directly, and navigation from
 * permission callbacks runs inside launchOnMain.
 */
package com.taldevo.webphone.app.setup.boarding.onboarding.bluetooth.discovery

import com.taldevo.common.services.permissions.PermissionManager
import com.taldevo.log.Logger
import com.taldevo.proto.rpc.services.permissions.Feature
import com.taldevo.proto.rpc.services.permissions.PermissionId
import com.taldevo.webphone.app.l.analytics.AnalyticsButton
import com.taldevo.webphone.app.l.analytics.AnalyticsEvent
import com.taldevo.webphone.app.l.analytics.AnalyticsOutcome
import com.taldevo.webphone.app.l.analytics.AnalyticsReport
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController
import com.taldevo.webphone.app.boarding.onboarding.OnboardingScreen
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2
import com.taldevo.webphone.utils.launchOnMain

class BluetoothDiscoveryController(
    override var navigator: OnboardingController,
    override var analyticsReport: AnalyticsReport,
    private val permissionManager: PermissionManager,
) : DiscoveryStepController {
    companion object {
        const val TAG = "BlDiscoveryOnboardingController"
    }

    private var view: BluetoothDiscoveryView? = null

    /**
     * Kept in one field so the object passed to addListener is the same instance later passed to
     * removeListener; a lambda written inline at each call would be a different object.
     */
    private val permissionListener = PermissionManager.PermissionListener { name, permission, callback ->
        onPermissionRequestResult(name, permission, callback)
    }

    private fun onPermissionChanged(granted: PermissionManager.RequestResult) {
        // The outcome is handled by the listener registered in onOkClicked.
    }

    private fun onDiscoveryPermissionsLoaded(permissions: HashMap<String, List<PermissionManager.PermissionState>>) {
        // A missing BtPairing entry gives an empty list, and all() on an empty list returns true,
        // so that case counts as already granted.
        val discovery = permissions[Feature.BtPairing.name] ?: emptyList()
        val discoveryGranted = discovery.all { it.grantState == PermissionManager.GrantState.Granted }
        Logger.d(TAG, "discovery already granted: $discoveryGranted")
        if (discoveryGranted) {
            Logger.d(TAG, "complete discovery step")
            analyticsReport.reportOutcome(AnalyticsEvent.BluetoothPermissions, AnalyticsOutcome.AutoApproved)
            launchOnMain {
                navigator.showStep(OnboardingStep2.BLUETOOTH_DISCOVERY_STEP)
                navigator.goNext()
            }
            permissionManager.refreshAll()
        }
    }

    private fun onPermissionRequestResult(name: String, permission: PermissionManager.PermissionState, callback: PermissionManager.Callback) {
        launchOnMain {
            // Results for other names only get their callback; the listener stays registered until
            // a BtPairing result arrives.
            if (name == Feature.BtPairing.name) {
                permissionManager.removeListener(permissionListener)
                if (permission.grantState == PermissionManager.GrantState.Granted) {
                    navigator.showStep(OnboardingStep2.BLUETOOTH_DISCOVERY_STEP)
                    navigator.goNext()
                } else {
                    navigator.skipStep(OnboardingStep2.BLUETOOTH_DISCOVERY_STEP)
                    navigator.completeStep(OnboardingStep2.BLUETOOTH_PAIR_STEP)
                    navigator.completeStep(OnboardingStep2.BLUETOOTH_PAIRING_IN_PROGRESS)
                    navigator.goNext()
                }
            }
            // Runs for every result, matching name or not, after any navigation in the same
            // launched block.
            callback.call()
        }
    }

    override fun onOkClicked() {
        Logger.d(TAG, "okClicked")
        analyticsReport.reportButton(AnalyticsEvent.BluetoothAccessTapped, AnalyticsButton.Request)
        // The listener is registered before the request so the request's result reaches
        // onPermissionRequestResult. A repeat registration of the same listener is ignored.
        permissionManager.addListener(permissionListener, PermissionManager.ListenerPriority.Low)
        permissionManager.requestPermission(Feature.BtPairing.name, PermissionId.BluetoothDiscovery.name) { permission ->
            onPermissionChanged(permission)
        }
    }

    override fun attachView(view: OnboardingScreen) {
        Logger.d(TAG, "setView")
        // Throws ClassCastException if the screen is not a BluetoothDiscoveryView.
        this.view = view as BluetoothDiscoveryView
        Logger.d(TAG, "request for discovery")
        // Every attach starts a new lookup, so attaching again while already granted reports
        // AutoApproved and navigates again.
        permissionManager.getPermissions { permissions ->
            onDiscoveryPermissionsLoaded(permissions)
        }
    }

    override fun onSkipClicked() {
        Logger.d(TAG, "skipClicked")
        analyticsReport.reportButton(AnalyticsEvent.BluetoothAccessTapped, AnalyticsButton.Skip)
        // Unlike a denial, Skip visits the discovery step with completeStep before the pairing
        // steps.
        navigator.completeStep(OnboardingStep2.BLUETOOTH_DISCOVERY_STEP)
        navigator.completeStep(OnboardingStep2.BLUETOOTH_PAIR_STEP)
        navigator.completeStep(OnboardingStep2.BLUETOOTH_PAIRING_IN_PROGRESS)
        navigator.goNext()
    }
}
