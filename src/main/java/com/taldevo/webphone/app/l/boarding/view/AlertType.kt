package com.taldevo.webphone.app.l.boarding.view

import androidx.annotation.StringRes
import com.taldevo.dell.mobileconnectng.R

/**
 * The alerts the main screen can show: the message and the label of the alert's button.
 */
enum class AlertType(@StringRes val messageResId: Int, @StringRes val buttonResId: Int) {
    INTERNET_CONNECTION(R.string.please_check_your_internet_connection, R.string.dialog_btn_ok)
}
