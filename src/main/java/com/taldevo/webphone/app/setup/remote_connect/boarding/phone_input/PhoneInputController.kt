package com.taldevo.webphone.app.setup.remote_connect.boarding.phone_input

import com.taldevo.webphone.app.l.remote_connect.RemoteConnectNavigator
import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectView
import com.taldevo.webphone.setup.telephony.TelephonyInfo
import text.TelephonyTextHelper

/**
 * The phone-number step: the user picks a country (the SIM card's at first) and enters the number.
 * A valid number is kept as this phone's number and the flow goes on to its SMS confirmation.
 */
class PhoneInputController(
    private val navigator: RemoteConnectNavigator,
    private val textHelper: TelephonyTextHelper,
    private val telephonyInfo: TelephonyInfo
) : PhoneInputPresenter {
    private var view: PhoneInputView? = null
    private var selected = 0

    override fun attachView(view: RemoteConnectView) {
        this.view = view as PhoneInputView
    }

    override fun start() {
        val view = view ?: return
        view.setCountries(textHelper.getCountryNames())
        val index = textHelper.getDefaultCountryIndex()
        view.setSelectedCountry(index)
        selectItem(index)
    }

    override fun stop() {
    }

    override fun selectItem(index: Int) {
        selected = index
        view?.setCode(textHelper.getCallingCode(index))
    }

    override fun submit() {
        val view = view ?: return
        val number = textHelper.toInternational(selected, view.getPhoneNumber())
        if (number == null) {
            view.showInvalidPhoneError()
            return
        }
        telephonyInfo.setPhoneNumber(number)
        navigator.navigateTo(RemoteConnectNavigator.Step.SMS_CONFIRM)
    }

    override fun finish() {
        navigator.navigateTo(RemoteConnectNavigator.Step.INTRO)
    }
}
