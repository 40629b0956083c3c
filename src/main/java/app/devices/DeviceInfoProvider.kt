/*
 * Builds a fresh DeviceInfo snapshot on each getDevice call from the build constants and the boot
 * time, after first asking the permission checker for GET_DEVICE_INFO.
 */
package app.devices

import android.os.Build
import android.os.SystemClock
import com.taldevo.diagnostics.device.DevicePermission
import com.taldevo.diagnostics.device.managers.permissions.PermissionChecker

class DeviceInfoProvider(private val permissionsValidator: PermissionChecker) : DeviceProvider {
    private fun readDeviceInfo(): DeviceInfo {
        // The request runs before any value is read, so whatever the checker does when the
        // permission is missing happens first.
        permissionsValidator.requestPermission(DevicePermission.GET_DEVICE_INFO)
        // lastBootInMillis is the wall-clock moment of the boot: now less the time since boot,
        // sleep included.
        return DeviceInfo(
            brand = Build.BRAND,
            model = Build.MODEL,
            lastBootInMillis = System.currentTimeMillis() - SystemClock.elapsedRealtime(),
            rawOsApi = Build.VERSION.SDK_INT,
            friendlyOsVersion = Build.VERSION.RELEASE
        )
    }

    override fun getDevice(): DeviceInfo = readDeviceInfo()
}
