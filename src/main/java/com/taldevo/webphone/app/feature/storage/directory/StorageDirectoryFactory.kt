/*
 * Picks a DirectoryProvider implementation by device form factor and gives it the app name read
 * from string resources.
 */
package com.taldevo.webphone.app.feature.storage.directory

import android.content.Context
import com.taldevo.common.services.storage.directory.CommonDirectoryProvider
import com.taldevo.common.services.storage.directory.DirectoryProvider
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.utils.DeviceUtils

object StorageDirectoryFactory {
    fun createDirectory(context: Context): DirectoryProvider {
        val appName = context.getString(R.string.app_name)
        // Tablets, Chromebooks and TVs get WebphoneDirectoryProvider; every other device, such as
        // a phone, gets CommonDirectoryProvider.
        return if (DeviceUtils.isTablet() || DeviceUtils.isChromebook() || DeviceUtils.isTv()) {
            WebphoneDirectoryProvider(context, appName)
        } else {
            CommonDirectoryProvider(context, appName)
        }
    }
}
