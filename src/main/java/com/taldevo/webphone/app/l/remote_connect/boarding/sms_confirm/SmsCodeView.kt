package com.taldevo.webphone.app.l.remote_connect.boarding.sms_confirm

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectController
import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectView

/**
 * The SMS code page of the remote flow: the code texted to the phone, sent again on request.
 */
class SmsCodeView(private var inflater: LayoutInflater) : RemoteConnectView {
    private lateinit var view: View
    private lateinit var controller: SmsConfirmView

    override fun getLayoutInflater(): LayoutInflater = inflater

    override fun setLayoutInflater(layoutInflater: LayoutInflater) {
        inflater = layoutInflater
    }

    override fun createView(parent: ViewGroup): View {
        view = layoutInflater.inflate(R.layout.boarding_l_sms_confirm, parent, false)
        view.findViewById<View>(R.id.continueButton).setOnClickListener {
            controller.onCodeEntered(view.findViewById<EditText>(R.id.smsCodeInput).text.toString())
        }
        view.findViewById<View>(R.id.resendButton).setOnClickListener { controller.onResend() }
        view.findViewById<View>(R.id.backButton).setOnClickListener { controller.onCancel() }
        return view
    }

    override fun setController(controller: RemoteConnectController) {
        this.controller = controller as SmsConfirmView
    }

    fun showInvalidCodeError() {
        Toast.makeText(view.context, R.string.london_verification_invalid_code, Toast.LENGTH_LONG).show()
    }

    fun showInvalidPhoneError() {
        Toast.makeText(view.context, R.string.london_verification_invalid_phone, Toast.LENGTH_LONG).show()
    }
}
