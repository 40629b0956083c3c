/*
 * Shows a modal dialog that asks the user to accept or decline files offered by a remote contact,
 * and passes the answer to a controller. setController must run before any dialog is answered,
 * because the button and cancel handlers call the lateinit controller. Each onFilesReceived call
 * inflates a fresh layout into the shared builder and fills in the sender, file count, size and up
 * to four file previews. It then creates and shows a dialog, which dismiss later closes and
 * forgets.
 */
package com.taldevo.webphone.app.feature.remote_connect.session.policy.receive_files

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.WebphoneIds.ViewIds
import com.taldevo.webphone.app.feature.remote_connect.utils.MimeIconMapper
import com.taldevo.webphone.services.policy.PolicyFile
import app.contact.ContactInfo
import app.sessionpolicy.ReceiveFilesControllerView

class ReceiveFilesDialog(
    override var layoutInflater: LayoutInflater,
    activity: Activity
) : ReceiveFilesPolicy {

    /**
     * One builder serves every request, and setView on each call replaces the previous layout
     * before create.
     */
    private val dialogBuilder = AlertDialog.Builder(activity)

    private lateinit var controller: ReceiveFilesController

    private var alertDialog: AlertDialog? = null

    override fun setController(controller: ReceiveFilesControllerView) {
        // The cast throws ClassCastException for any other ReceiveFilesControllerView
        // implementation.
        this.controller = controller as ReceiveFilesController
    }

    override fun onFilesReceived(
        contactInfo: ContactInfo,
        name: String,
        files: List<PolicyFile>,
        megaBytes: Double
    ) {
        val mView = layoutInflater.inflate(R.layout.dialog_request_files, null, false)
        dialogBuilder.setView(mView)
        mView.findViewById<Button>(ViewIds.denyButton).setOnClickListener { onDenyClicked(it) }
        mView.findViewById<Button>(ViewIds.acceptButton).setOnClickListener { onAcceptClicked(it) }
        mView.findViewById<AppCompatTextView>(ViewIds.nameText).text = name
        mView.findViewById<AppCompatTextView>(ViewIds.wantsToShareText).text =
            mView.context.getString(R.string.london_remote_wants_to_share)
                .format(contactInfo.displayName)
        // The size is formatted with two decimals in the default locale, so 3 files totalling 1.5
        // MB give a count of 3 and "1.50 MB".
        mView.findViewById<AppCompatTextView>(ViewIds.filesSizeText).text =
            mView.context.getString(R.string.london_remote_files_size)
                .format(files.size, String.format("%.2f MB", megaBytes))

        // Up to four file previews: icon and file name
        val views = listOf(
            Pair(mView.findViewById<ImageView>(ViewIds.fileIcon1), mView.findViewById<AppCompatTextView>(ViewIds.fileName1)),
            Pair(mView.findViewById<ImageView>(ViewIds.fileIcon2), mView.findViewById<AppCompatTextView>(ViewIds.fileName2)),
            Pair(mView.findViewById<ImageView>(ViewIds.fileIcon3), mView.findViewById<AppCompatTextView>(ViewIds.fileName3)),
            Pair(mView.findViewById<ImageView>(ViewIds.fileIcon4), mView.findViewById<AppCompatTextView>(ViewIds.fileName4))
        )
        (0 until files.size.coerceIn(0, 4)).forEach { i ->
            views[i].second.text = files[i].fileName
            // The loop fills only the first four slots, so with six files the last two get no
            // preview, and with two files slots three and four keep their layout defaults.
            views[i].first.setImageResource(MimeIconMapper.iconForMimeType(files[i].mimeType))
        }
        alertDialog = dialogBuilder.create()
        // Cancelling the dialog, for example with the back key, counts as declining.
        alertDialog?.setOnCancelListener { controller.decline() }
        alertDialog?.show()
    }

    override fun dismiss() {
        alertDialog?.dismiss()
        // Clearing the reference makes a second dismiss call do nothing.
        alertDialog = null
    }

    private fun onDenyClicked(view: View) {
        controller.decline()
    }

    private fun onAcceptClicked(view: View) {
        controller.accept()
    }
}
