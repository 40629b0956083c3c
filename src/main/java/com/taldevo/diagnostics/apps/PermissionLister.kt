/*
 * Reports the permissions a package requests, each with its grant state and a simplified
 * protection level, and keeps only those matching both filters. Data comes from one PackageInfo
 * lookup with GET_PERMISSIONS, plus a PermissionInfo lookup for each permission to classify its
 * protection.
 */
package com.taldevo.diagnostics.apps

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import android.os.Build
import com.taldevo.diagnostics.apps.model.GrantStatus
import com.taldevo.diagnostics.apps.model.PermissionInfoItem
import com.taldevo.diagnostics.apps.model.ProtectionFilter

internal class PermissionLister {
    /**
     * Returns the list of permissions the app requests, filtered by grant status and protection level
     */
    fun listPermissions(
        context: Context,
        packageName: String,
        permissionListRequest: GrantStatus = GrantStatus.ALL,
        filter: ProtectionFilter = ProtectionFilter.ALL
    ): List<PermissionInfoItem> {
        // Check that PackageManager is available
        if (context.packageManager == null) throw AppOperationException("PackageManager is not accessible")
        val packageInfo: PackageInfo
        // Get PackageInfo (main data)
        try {
            // A missing package surfaces as PackageNotFoundException instead of the platform's
            // NameNotFoundException.
            packageInfo = context.packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
        } catch (e: PackageManager.NameNotFoundException) {
            throw PackageNotFoundException("Package $packageName is not found")
        }
        val requestedPermissions = packageInfo.requestedPermissions
        // A package that requests nothing yields an empty list before the flags array is touched.
        if (requestedPermissions == null || requestedPermissions.isEmpty()) {
            return listOf()
        }
        val result = ArrayList<PermissionInfoItem>()
        for (i in requestedPermissions.indices) {
            val permission = requestedPermissions[i]
            // The flags array is indexed in step with requestedPermissions, and a set GRANTED bit
            // means the permission is currently granted.
            val grantStatus = if (packageInfo.requestedPermissionsFlags!![i] and PackageInfo.REQUESTED_PERMISSION_GRANTED > 0) {
                GrantStatus.GRANTED
            } else GrantStatus.DENIED
            val protection = try {
                val info = context.packageManager.getPermissionInfo(permission, PackageManager.GET_META_DATA)
                // From P onward the base type is read from info.protection, keeping the low four
                // bits; earlier releases mask protectionLevel with PROTECTION_MASK_BASE to drop
                // the flag bits.
                val understandableProtectionMask = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) 15 else PermissionInfo.PROTECTION_MASK_BASE
                val protectionValue = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.protection else info.protectionLevel
                // Every base type other than normal or dangerous is classed PROTECTION_SIGNATURE,
                // such as signature (2) or signature-or-system (3).
                when (protectionValue and understandableProtectionMask) {
                    PermissionInfo.PROTECTION_NORMAL -> ProtectionFilter.PROTECTION_NORMAL
                    PermissionInfo.PROTECTION_DANGEROUS -> ProtectionFilter.PROTECTION_DANGEROUS
                    else -> ProtectionFilter.PROTECTION_SIGNATURE
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // A permission not defined on the device is classed UNKNOWN, so it passes only an
                // ALL or UNKNOWN filter.
                ProtectionFilter.UNKNOWN
            }
            // Add results to list with applied filter. Filters are: exclude from output
            if ((protection == filter || filter == ProtectionFilter.ALL) &&
                (grantStatus == permissionListRequest || permissionListRequest == GrantStatus.ALL)
            ) {
                result.add(PermissionInfoItem(permission, grantStatus, protection))
            }
        }
        return result
    }
}
