package com.taldevo.webphone.app.boarding.onboarding

import android.content.Context
import android.os.Looper
import app.helper.ServiceSessionLauncher
import com.taldevo.common.services.permissions.PermissionManager
import com.taldevo.servicemanager.LocalServiceManager
import com.taldevo.webphone.app.l.analytics.AnalyticsReport
import com.taldevo.webphone.app.london.boarding.onboarding.finish.FinishPage
import com.taldevo.webphone.app.london.boarding.onboarding.finish.FinishPresenter
import com.taldevo.webphone.app.london.boarding.onboarding.missedcalls.MissedCallsPage
import com.taldevo.webphone.app.london.boarding.onboarding.missedcalls.MissedCallsPresenter
import com.taldevo.webphone.app.london.boarding.onboarding.notification.NotificationPage
import com.taldevo.webphone.app.london.boarding.onboarding.notification.NotificationPresenter
import com.taldevo.webphone.app.main.boarding.onboarding.sms.SmsStepPage
import com.taldevo.webphone.app.main.boarding.onboarding.sms.SmsStepPresenter
import com.taldevo.webphone.app.main.boarding.onboarding.sms.special.SpecialSmsStepPage
import com.taldevo.webphone.app.main.boarding.onboarding.sms.special.SpecialSmsStepPresenter
import com.taldevo.webphone.app.main.boarding.onboarding.storage.StoragePage
import com.taldevo.webphone.app.main.boarding.onboarding.storage.StoragePresenter
import com.taldevo.webphone.app.permissions.boarding.onboarding.contact.ContactAccessPage
import com.taldevo.webphone.app.permissions.boarding.onboarding.contact.ContactAccessPresenter
import com.taldevo.webphone.app.setup.boarding.onboarding.bluetooth.discovery.BluetoothDiscoveryController
import com.taldevo.webphone.app.setup.boarding.onboarding.bluetooth.discovery.BluetoothDiscoveryView
import com.taldevo.webphone.app.setup.boarding.onboarding.bluetooth.pair.PairPage
import com.taldevo.webphone.app.setup.boarding.onboarding.bluetooth.pair.PairPresenter
import com.taldevo.webphone.app.setup.boarding.onboarding.camera.CameraStepPage
import com.taldevo.webphone.app.ui.boarding.onboarding.backgroundservice.battery.BatteryPage
import com.taldevo.webphone.app.ui.boarding.onboarding.backgroundservice.battery.BatteryPresenter
import com.taldevo.webphone.app.ui.boarding.onboarding.backgroundservice.link.LinkPage
import com.taldevo.webphone.app.ui.boarding.onboarding.backgroundservice.link.LinkPresenter
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2
import com.taldevo.webphone.setup.PermissionChecker
import onboarding.bluetooth.BluetoothProgressPresenter
import onboarding.bluetooth.BluetoothProgressViewModel
import permission.ActivityTaskProvider

/**
 * Builds the screen and the presenter of each onboarding step, and binds them to each other. A
 * step and its dialog or sub-step share one screen.
 */
class OnboardingPages(
    private val context: Context,
    private val analyticsReport: AnalyticsReport,
    private val permissionChecker: PermissionChecker,
    private val activityTaskProvider: ActivityTaskProvider
) {
    /**
     * The manager that the running session registered, or one of its own before the session runs.
     */
    private fun permissionManager(): PermissionManager =
        LocalServiceManager.getInstance().getService(PermissionManager::class.java) ?: PermissionManager(Looper.getMainLooper())

    fun create(
        step: OnboardingStep2,
        navigator: OnboardingController,
        callbacks: OnboardingContract.OnboardingCallbacks
    ): OnboardingPage {
        val (screen, controller) = when (step) {
            OnboardingStep2.CONNECT_STEP -> CameraStepPage(context) to null
            OnboardingStep2.CONTACTS_STEP -> ContactAccessPage(context) to
                ContactAccessPresenter(navigator, analyticsReport, permissionChecker, activityTaskProvider)
            OnboardingStep2.STORAGE_STEP -> StoragePage(context) to
                StoragePresenter(navigator, analyticsReport, permissionChecker, activityTaskProvider)
            OnboardingStep2.SMS_STEP -> SmsStepPage(context) to
                SmsStepPresenter(navigator, analyticsReport, permissionChecker, activityTaskProvider)
            OnboardingStep2.SPECIAL_SMS_STEP -> SpecialSmsStepPage(context) to
                SpecialSmsStepPresenter(context, navigator, analyticsReport, permissionChecker, activityTaskProvider)
            OnboardingStep2.MISSED_CALLS_STEP -> MissedCallsPage(context) to
                MissedCallsPresenter(navigator, analyticsReport, permissionChecker, activityTaskProvider)
            OnboardingStep2.NOTIFICATIONS_STEP,
            OnboardingStep2.NOTIFICATIONS_DIALOG_STEP,
            OnboardingStep2.SPECIAL_NOTIFICATIONS_STEP,
            OnboardingStep2.SPECIAL_NOTIFICATIONS_DIALOG_STEP -> NotificationPage(context) to
                NotificationPresenter(context, navigator, analyticsReport, permissionChecker, ServiceSessionLauncher(context), step)
            OnboardingStep2.BLUETOOTH_DISCOVERY_STEP -> BluetoothDiscoveryView(context) to
                BluetoothDiscoveryController(navigator, analyticsReport, permissionManager())
            OnboardingStep2.BLUETOOTH_PAIR_STEP -> PairPage(context) to
                PairPresenter(navigator, analyticsReport, callbacks)
            OnboardingStep2.BLUETOOTH_PAIRING_IN_PROGRESS -> BluetoothProgressViewModel(context) to
                BluetoothProgressPresenter(navigator, analyticsReport)
            OnboardingStep2.LINK_PHONE_STEP -> LinkPage(context) to
                LinkPresenter(navigator, analyticsReport, callbacks)
            OnboardingStep2.BATTERY_OPTIMIZATION_STEP,
            OnboardingStep2.BATTERY_OPTIMIZATION_SUB_STEP -> BatteryPage(context) to
                BatteryPresenter(context, navigator, analyticsReport, permissionChecker, step)
            OnboardingStep2.FINISH_STEP -> FinishPage(context) to
                FinishPresenter(navigator, analyticsReport)
        }
        if (controller != null) {
            controller.attachView(screen)
            screen.bind(controller)
        }
        return OnboardingPage(step, screen, controller)
    }
}
