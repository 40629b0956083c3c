/*
 * Answers both the managed-profile and the profile-owner question with one check. After a
 * GET_PROFILE_INFO permission request, it walks the active admins and returns true at the first
 * profile-owner package.
 */
package device.profile

import android.content.Context
import com.taldevo.diagnostics.device.DevicePermission
import com.taldevo.diagnostics.device.managers.permissions.PermissionChecker
import com.taldevo.diagnostics.device.requireDevicePolicyManager
import profile.ProfileInfoProvider

/**
 * Checks whether any active device admin is a profile owner app.
 */
class ProfileOwnerChecker(
    private val context: Context,
    private val permissionValidator: PermissionChecker
) : ProfileOwnerSource, ProfileInfoProvider {
    override fun isManagedProfile(): Boolean = isProfileOwner()

    override fun isProfileOwner(): Boolean {
        permissionValidator.requestPermission(DevicePermission.GET_PROFILE_INFO)
        val dpm = context.requireDevicePolicyManager()
        val activeAdmins = dpm.activeAdmins
        // activeAdmins can be null when no admin is active; the safe call then skips the loop and
        // the result is false.
        activeAdmins?.forEach { admin ->
            val packageName = admin.packageName
            if (context.requireDevicePolicyManager().isProfileOwnerApp(packageName)) {
                return true
            }
        }
        return false
    }
}
