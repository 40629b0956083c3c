/*
 * Builds and shows a three-button rate-us dialog through the supplied factory and reports the
 * chosen button to the callback.
 */
package com.taldevo.webphone.rate_us

import android.app.Activity
import android.content.Context
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.main.ActivityScreenFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RateUsView() {
    /**
     * Every method receives the activity that showed the dialog, as a Context.
     */
    interface Callback {
        fun onRate(context: Context)
        fun onNo(context: Context)
        fun onLater(context: Context)
    }

    fun showDialog(activity: Activity, provider: ActivityScreenFactory, callback: Callback) {
        // The dialog is built and shown on the main thread after showDialog has already returned,
        // so callers need not be on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            val dialog = provider.create(activity)
            // The title is the title resource formatted with the app name as its argument.
            dialog
                .setCancelable(false)
                .setTitle(
                    String.format(
                        activity.getString(R.string.rate_us_dialog_title),
                        activity.getString(R.string.app_name)
                    )
                )
                .setMessage(activity.getString(R.string.rate_us_dialog_message))
                .setPositiveButton(R.string.rate_us_dialog_rate) {
                    // Each button hides the dialog before it calls its callback.
                    dialog.hide()
                    callback.onRate(activity)
                }
                .setNegativeButton(R.string.rate_us_dialog_no) {
                    dialog.hide()
                    callback.onNo(activity)
                }
                .setNeutralButton(R.string.rate_us_dialog_later) {
                    dialog.hide()
                    callback.onLater(activity)
                }
                .show()
        }
    }
}
