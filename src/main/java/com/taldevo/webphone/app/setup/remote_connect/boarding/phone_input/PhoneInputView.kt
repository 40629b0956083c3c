package com.taldevo.webphone.app.setup.remote_connect.boarding.phone_input

import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectView

/**
 * The phone-number screen of the remote flow: a country list, the country code and the number.
 */
interface PhoneInputView : RemoteConnectView {
    fun setCountries(countries: List<String>)

    fun setSelectedCountry(index: Int)

    fun setCode(code: String)

    fun getPhoneNumber(): String

    fun showInvalidPhoneError()
}
