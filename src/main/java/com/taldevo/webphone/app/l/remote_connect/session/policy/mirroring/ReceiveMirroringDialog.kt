package com.taldevo.webphone.app.l.remote_connect.session.policy.mirroring

import android.app.Activity
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import app.contact.ContactInfo
import app.sessionpolicy.ReceiveFilesControllerView
import com.taldevo.dell.mobileconnectng.R

/**
 * Asks the user whether the contact may see the phone's screen.
 */
class ReceiveMirroringDialog(
    override var layoutInflater: LayoutInflater,
    private val activity: Activity
) : MirroringPolicy2 {

    private lateinit var controller: MirroringPolicy

    private var alertDialog: AlertDialog? = null

    override fun setController(controller: ReceiveFilesControllerView) {
        this.controller = controller as MirroringPolicy
    }

    override fun onContactSelected(contactInfo: ContactInfo) {
        alertDialog = AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.london_remote_wants_to_mirror, contactInfo.displayName))
            .setCancelable(false)
            .setPositiveButton(R.string.london_remote_accept) { _, _ -> controller.accept() }
            .setNegativeButton(R.string.london_remote_decline) { _, _ -> controller.decline() }
            .show()
    }

    override fun dismiss() {
        alertDialog?.dismiss()
        alertDialog = null
    }
}
