package com.taldevo.webphone.app.l.remote_connect.boarding.sms_confirm

import com.taldevo.webphone.app.l.remote_connect.RemoteConnectConfig
import com.taldevo.webphone.app.l.remote_connect.RemoteConnectNavigator
import com.taldevo.webphone.app.l.remote_connect.RemoteConnectNavigator.Step
import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectView
import com.taldevo.webphone.setup.telephony.PhoneNumberProvider
import com.taldevo.webphone.setup.telephony.SimCardReader
import com.taldevo.webphone.setup.telephony.SimStateProvider
import com.taldevo.webphone.setup.telephony.TelephonyInfo
import com.taldevo.webphone.utils.launchOnMain

/**
 * The SMS confirmation step: a code is texted to this phone's number (the one entered, else the
 * first SIM card's) and the user enters it on the code page (SmsCodeView). A confirmed
 * number ends the step; without a ready SIM card or a number there is nothing to confirm and the
 * flow goes on to the contacts.
 */
class SmsConfirmController(
    private val navigator: RemoteConnectNavigator,
    private val phoneNumberProvider: PhoneNumberProvider,
    private val simStateProvider: SimStateProvider,
    private val telephonyInfo: TelephonyInfo,
    private val simCardReader: SimCardReader,
    private val remoteConnectConfig: RemoteConnectConfig
) : SmsConfirmView {
    private var view: SmsCodeView? = null
    private var phoneNumber: String? = null

    override fun attachView(view: RemoteConnectView) {
        this.view = view as SmsCodeView
    }

    override fun start() {
        phoneNumber = telephonyInfo.getPhoneNumber().takeUnless { it.isNullOrEmpty() }
            ?: simCardReader.getPhoneNumbers().firstOrNull()
        if (!simStateProvider.isSimReady() || phoneNumber == null) {
            navigator.navigateTo(Step.CONTACTS)
            return
        }
        onResend()
    }

    override fun stop() {
    }

    override fun onResend() {
        val number = phoneNumber ?: return
        phoneNumberProvider.sendCode(number) { sent -> if (!sent) launchOnMain { view?.showInvalidPhoneError() } }
    }

    override fun onCodeEntered(code: String) {
        val number = phoneNumber ?: return
        phoneNumberProvider.confirmCode(number, code.trim()) { confirmed ->
            if (confirmed) {
                remoteConnectConfig.setStepEnabled(Step.SMS_CONFIRM, false)
                navigator.navigateTo(Step.CONTACTS)
            } else {
                launchOnMain { view?.showInvalidCodeError() }
            }
        }
    }

    override fun onCancel() {
        navigator.navigateTo(Step.PHONE_INPUT)
    }
}
