package com.taldevo.webphone.app.feature.remote_connect.session.policy.send_files

import android.app.Activity
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import app.contact.ContactInfo
import app.sessionpolicy.ReceiveFilesControllerView
import com.taldevo.dell.mobileconnectng.R

/**
 * Tells the user that the contact did not take the files sent to them.
 */
class SendFilesRequestDialog(
    override var layoutInflater: LayoutInflater,
    private val activity: Activity
) : ContactInfoListener {

    private lateinit var controller: SendFilesRequestContract

    private var alertDialog: AlertDialog? = null

    override fun setController(controller: ReceiveFilesControllerView) {
        this.controller = controller as SendFilesRequestContract
    }

    override fun sendContactInfo(contactInfo: ContactInfo) {
        alertDialog = AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.london_remote_files_declined, contactInfo.displayName))
            .setPositiveButton(android.R.string.ok) { _, _ -> controller.detach() }
            .show()
    }

    override fun dismiss() {
        alertDialog?.dismiss()
        alertDialog = null
    }
}
