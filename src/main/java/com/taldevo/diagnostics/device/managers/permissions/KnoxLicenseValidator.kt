package com.taldevo.diagnostics.device.managers.permissions

import android.content.Context
import com.taldevo.diagnostics.device.PermissionsValidator

internal class KnoxLicenseValidator(private val context: Context) : PermissionValidator {
    override fun validate() {
        try {
            // A SecurityException from the Knox SDK call means the check failed
            com.samsung.android.knox.c.y(context).f().J0(context.packageName)
        } catch (ex: SecurityException) {
            // A null message is replaced with fixed text, so the rethrown error always carries a
            // message.
            throw PermissionsValidator(ex.message ?: "Unknown security exception.")
        }
    }
}
