/*
 * Builds the controller or presenter for each boarding step of the remote flow from one shared
 * context, navigator and config. Every factory method creates a new object on each call and caches
 * nothing. The navigator and remoteConnectConfig are passed into the screens, so state set by one
 * step, such as which steps are enabled, is visible to the others. getSteps returns the step order
 * and, as a side effect, enables or disables steps in the config depending on whether
 * phoneRepository returns a phone number.
 */
package flow

import android.content.Context
import android.telephony.TelephonyManager
import text.TelephonyTextHelper
import com.taldevo.webphone.app.l.remote_connect.PermissionRequest
import com.taldevo.webphone.app.l.remote_connect.RemoteConnectConfig
import com.taldevo.webphone.app.l.remote_connect.RemoteConnectNavigator
import com.taldevo.webphone.app.l.remote_connect.RemoteConnectNavigator.Step
import com.taldevo.webphone.app.l.remote_connect.boarding.sms_confirm.SmsConfirmController
import com.taldevo.webphone.app.remote_connect.boarding.intro.IntroPresenter
import com.taldevo.webphone.app.remote_connect.boarding.intro.IntroPresenterImpl
import com.taldevo.webphone.app.setup.remote_connect.boarding.contacts.ContactsController
import com.taldevo.webphone.app.setup.remote_connect.boarding.contacts.ContactsControllerImpl
import com.taldevo.webphone.app.setup.remote_connect.boarding.phone_input.PhoneInputController
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory
import com.taldevo.webphone.setup.PermissionChecker
import com.taldevo.webphone.setup.telephony.PhoneNumberProvider
import com.taldevo.webphone.setup.telephony.SimCardReader
import com.taldevo.webphone.setup.telephony.SimStateProvider
import com.taldevo.webphone.setup.telephony.TelephonyInfo
import done.DonePresenter
import done.DonePresenterImpl

/**
 * Provides all objects required to make the Boarding steps of the Remote flow
 */
class BoardingFlow(
    private val context: Context,
    private val navigator: RemoteConnectNavigator,
    private val remoteConnectConfig: RemoteConnectConfig,
    private val phoneRepository: TelephonyInfo
) {
    fun createContactsScreen(permissionRequest: PermissionRequest): ContactsController {
        // A new feature flags object and permission checker are built on every call, not shared
        // between screens.
        val featureFlags = FeatureFlagsFactory.create(context)
        val permissionChecker = PermissionChecker(context, featureFlags)
        return ContactsControllerImpl(
            navigator, permissionChecker, permissionRequest, remoteConnectConfig
        )
    }

    fun createDonePresenter(): DonePresenter {
        return DonePresenterImpl(remoteConnectConfig, navigator)
    }

    fun createPhoneInputScreen(): PhoneInputController {
        // This screen receives a new TelephonyInfo made from the context, not the phoneRepository
        // held by this class.
        val telephonyManager = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        return PhoneInputController(
            navigator, TelephonyTextHelper(telephonyManager), TelephonyInfo(context)
        )
    }

    fun createIntroScreen(): IntroPresenter {
        return IntroPresenterImpl(remoteConnectConfig, navigator)
    }

    fun createSmsConfirmScreen(): SmsConfirmController {
        // Initialization runs on every call, before SimCardReader is handed to the controller as a
        // value rather than as a new instance.
        SimCardReader.initialize(context)
        return SmsConfirmController(
            navigator, PhoneNumberProvider(context), SimStateProvider(context), TelephonyInfo(context), SimCardReader, remoteConnectConfig
        )
    }

    /**
     * Return list of all steps in boarding flow, if no phone number is available the following steps
     * will be disabled
     * 1. intro
     * 2. phoneinput
     * 3. smsconfirm
     */
    fun getSteps(): List<RemoteConnectNavigator.Step> {
        val phone = phoneRepository.getPhoneNumber()
        // Only null counts as no number, so any non-null value, even an empty one, enables the
        // phone steps.
        val isPhoneExists = phone != null

        remoteConnectConfig.setStepEnabled(
            Step.PHONE_INPUT, isPhoneExists
        )
        remoteConnectConfig.setStepEnabled(
            Step.SMS_CONFIRM, isPhoneExists
        )

        // INTRO is only ever disabled here and never re-enabled. With a null phone, INTRO,
        // PHONE_INPUT and SMS_CONFIRM are all disabled. With a number present, PHONE_INPUT and
        // SMS_CONFIRM are enabled and INTRO keeps whatever state the config already had.
        if (!isPhoneExists) {
            remoteConnectConfig.setStepEnabled(
                Step.INTRO, isPhoneExists
            )
        }
        // The list always holds the same five steps in this order. Skipping a step is expressed
        // only through the config, and CONTACTS and DONE are not changed here.
        return listOf(
            Step.INTRO,
            Step.PHONE_INPUT,
            Step.SMS_CONFIRM,
            Step.CONTACTS,
            Step.DONE
        )
    }
}
