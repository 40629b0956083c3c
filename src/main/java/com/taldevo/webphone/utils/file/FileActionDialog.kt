/*
 * Shows a bottom-sheet menu of file actions (open, copy, share, retry, remove), built inside the
 * coroutine started by launchOnMain, whose Job is returned to the caller. A row whose flag is
 * false is set to GONE. Every row's click calls the matching FileActionListener method and then
 * dismisses the sheet. Nothing is kept between calls: each call inflates a new dialog and binds it
 * to the listener passed in.
 */
package com.taldevo.webphone.utils.file

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.WebphoneIds.ViewIds
import com.taldevo.webphone.utils.launchOnMain
import kotlinx.coroutines.Job

class FileActionDialog {
    /**
     * Callbacks, one per menu row, called from that row's click handler before the sheet closes.
     */
    interface FileActionListener {
        fun onOpen()
        fun onCopy()
        fun onShare()
        fun onRetry()
        fun onRemove()
    }

    /**
     * Every flag defaults to true, so callers pass false only for rows to hide; GONE rows take no
     * space and cannot be tapped, though they still get click listeners.
     */
    fun showFileActionDialog(
        activity: Activity,
        open: Boolean = true,
        copy: Boolean = true,
        share: Boolean = true,
        retry: Boolean = true,
        remove: Boolean = true,
        onFileAction: FileActionListener
    ): Job = launchOnMain {
        val dialog = BottomSheetDialog(activity)
        dialog.setContentView(R.layout.menu_file_options)
        // The !! makes a view id missing from menu_file_options throw NullPointerException instead
        // of silently skipping that row.
        dialog.findViewById<TextView>(ViewIds.menuFileOpen)!!.visibility = if (open) View.VISIBLE else View.GONE
        dialog.findViewById<TextView>(ViewIds.menuFileCopy)!!.visibility = if (copy) View.VISIBLE else View.GONE
        dialog.findViewById<TextView>(ViewIds.menuFileShare)!!.visibility = if (share) View.VISIBLE else View.GONE
        dialog.findViewById<TextView>(ViewIds.menuFileRetry)!!.visibility = if (retry) View.VISIBLE else View.GONE
        dialog.findViewById<TextView>(ViewIds.menuFileRemove)!!.visibility = if (remove) View.VISIBLE else View.GONE

        // The handlers ignore the clicked view; each calls the callback before dismiss, so a
        // callback that throws leaves the sheet open.
        dialog.findViewById<TextView>(ViewIds.menuFileOpen)!!.setOnClickListener { handleOpen(onFileAction, dialog, it) }
        dialog.findViewById<TextView>(ViewIds.menuFileCopy)!!.setOnClickListener { handleCopy(onFileAction, dialog, it) }
        dialog.findViewById<TextView>(ViewIds.menuFileShare)!!.setOnClickListener { handleShare(onFileAction, dialog, it) }
        dialog.findViewById<TextView>(ViewIds.menuFileRetry)!!.setOnClickListener { handleRetry(onFileAction, dialog, it) }
        dialog.findViewById<TextView>(ViewIds.menuFileRemove)!!.setOnClickListener { handleRemove(onFileAction, dialog, it) }
        // show() comes last so the sheet appears only after every row's visibility and listener
        // are set.
        dialog.show()
    }

    private fun handleOpen(onFileAction: FileActionListener, dialog: BottomSheetDialog, view: View) {
        onFileAction.onOpen()
        dialog.dismiss()
    }

    private fun handleCopy(onFileAction: FileActionListener, dialog: BottomSheetDialog, view: View) {
        onFileAction.onCopy()
        dialog.dismiss()
    }

    private fun handleShare(onFileAction: FileActionListener, dialog: BottomSheetDialog, view: View) {
        onFileAction.onShare()
        dialog.dismiss()
    }

    private fun handleRetry(onFileAction: FileActionListener, dialog: BottomSheetDialog, view: View) {
        onFileAction.onRetry()
        dialog.dismiss()
    }

    private fun handleRemove(onFileAction: FileActionListener, dialog: BottomSheetDialog, view: View) {
        onFileAction.onRemove()
        dialog.dismiss()
    }
}
