/*
 * Reports total and currently available RAM through ActivityManager, after asking the permission
 * checker for GET_MEMORY_INFO. Each byte count is wrapped in ByteSize, and each call queries the
 * system afresh.
 */
package app.provider

import android.app.ActivityManager
import android.content.Context
import com.taldevo.diagnostics.device.ByteSize
import com.taldevo.diagnostics.device.DevicePermission
import com.taldevo.diagnostics.device.managers.permissions.PermissionChecker

class MemoryInfoProvider(
    private val context: Context,
    private val permissionsValidator: PermissionChecker
) : ProviderSource {
    override fun getProvider(): MemoryReport {
        permissionsValidator.requestPermission(DevicePermission.GET_MEMORY_INFO)

        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        // getMemoryInfo fills the passed MemoryInfo in place, so its fields are read only after
        // this call.
        activityManager.getMemoryInfo(memoryInfo)
        val totalBytes = memoryInfo.totalMem.let(::ByteSize)
        val availableBytes = memoryInfo.availMem.let(::ByteSize)
        return MemoryReport(totalBytes, availableBytes)
    }
}
