/*
 * Picks the screen dialog for an activity: ConfirmDialog when DeviceUtils reports a modern device,
 * otherwise AlertDialogBuilder, built anew on each call.
 */
package com.taldevo.webphone.main

import android.app.Activity
import com.taldevo.webphone.boarding.view.ConfirmDialog
import com.taldevo.webphone.utils.DeviceUtils
import com.taldevo.webphone.utils.ScreenDialog

class ActivityScreenFactory {
    fun create(activity: Activity): ScreenDialog = if (DeviceUtils.isModernDevice()) {
        ConfirmDialog(activity)
    } else {
        AlertDialogBuilder(activity)
    }

}
