package device.profile

import android.content.Context
import com.taldevo.diagnostics.device.AndroidServices
import com.taldevo.diagnostics.device.DevicePermission
import com.taldevo.diagnostics.device.managers.permissions.PermissionChecker

/**
 * Checks whether any active device admin is a profile owner app.
 */
class ProfileOwnerChecker(
    private val context: Context,
    private val permissionValidator: PermissionChecker
) : ProfileOwnerSource {
    override fun isProfileOwner(): Boolean {
        permissionValidator.requestPermission(DevicePermission.GET_PROFILE_INFO)
        val dpm = AndroidServices.requireDevicePolicyManager(context)
        // activeAdmins is null when no admin is active; the safe call then skips the loop and the
        // method returns false.
        val activeAdmins = dpm.activeAdmins
        activeAdmins?.forEach { admin ->
            val packageName = admin.packageName
            if (AndroidServices.requireDevicePolicyManager(context).isProfileOwnerApp(packageName)) {
                // Stops at the first admin whose package is a profile owner.
                return true
            }
        }
        return false
    }
}
