/*
 * Once an activity is available, shows a dialog asking the user to update the app, and calls
 * refresh on the given controller when its button is pressed.
 */
package com.taldevo.webphone.boarding.view

import android.app.Activity
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.boarding.logic.ActivityCallback
import com.taldevo.webphone.boarding.logic.Refreshable

class UpdateAppPrompt(private val updateAppController: Refreshable) : ActivityCallback {
    override fun onActivityReady(activity: Activity) {
        val confirmDialog = ConfirmDialog(activity)
        // Not cancelable, so the positive button is the only way to close it.
        confirmDialog.setCancelable(false)
            .setTitle(R.string.update_app_title)
            .setMessage(R.string.update_app_message)
            .setPositiveButton(R.string.update_app_button) {
                confirmDialog.hide()
                updateAppController.refresh()
            }
            .show()
    }
}
