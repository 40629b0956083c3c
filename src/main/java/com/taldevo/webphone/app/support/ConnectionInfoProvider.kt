package com.taldevo.webphone.app.support

import android.content.Context
import android.os.Build
import android.provider.Settings

/**
 * The name under which the supporter sees this phone: the device name the user set, or the model.
 */
class ConnectionInfoProvider(private val context: Context) {
    fun getDeviceName(): String =
        Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME) ?: Build.MODEL
}
