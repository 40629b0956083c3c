/*
 * Passes only when the KnoxAdminReceiver component is an active device admin for this app, and
 * throws DeviceException otherwise.
 */
package com.taldevo.diagnostics.device.managers.permissions

import android.content.ComponentName
import android.content.Context
import com.taldevo.diagnostics.device.DeviceException
import com.taldevo.diagnostics.device.DeviceServiceException
import com.taldevo.diagnostics.device.requireDevicePolicyManager
import com.taldevo.diagnostics.device.managers.knox.KnoxAdminReceiver

internal class AdminModeValidator(private val context: Context) : PermissionValidator {
    @Throws(DeviceException::class, DeviceServiceException::class)
    override fun validate() {
        val cn = ComponentName(context, KnoxAdminReceiver::class.java)
        // The check covers this exact component, so another active admin receiver does not satisfy
        // it.
        if (!context.requireDevicePolicyManager().isAdminActive(cn)) {
            throw DeviceException("Admin mode is disabled")
        }
    }
}
