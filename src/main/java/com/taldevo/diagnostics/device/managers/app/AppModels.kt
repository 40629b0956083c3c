package com.taldevo.diagnostics.device.managers.app

/**
 * An installed app, as one launcher entry: the package, its launcher activity and when it was
 * first installed, with the special permissions found for it.
 */
class AppInfo(
    val uid: Int,
    val label: String,
    val packageName: String,
    val activityName: String,
    val isSystemApp: Boolean,
    val firstInstallTime: Long
) {
    private var specialPermissions: List<SpecialPermissionInfo> = emptyList()

    fun setSpecialPermissions(permissions: List<SpecialPermissionInfo>) {
        specialPermissions = permissions
    }

    fun getSpecialPermissions(): List<SpecialPermissionInfo> = specialPermissions

    fun hasSpecialPermissions(): Boolean = specialPermissions.isNotEmpty()
}

/** The storage an app takes: its code, its cache and its data, in bytes. */
data class AppDetails(val appBytes: Long = 0L, val cacheBytes: Long = 0L, val dataBytes: Long = 0L) {
    val bytes: Long
        get() = appBytes + cacheBytes + dataBytes
}

/** The special accesses that the diagnostics report per app. */
enum class SpecialPermission {
    LOCATION,
    NOTIFICATION_LISTENER,
    DRAW_OVERLAY,
    ACCESSIBILITY,
    USAGE,
    BATTERY_OPTIMIZATION_IGNORE
}

/**
 * One special access an app declares: enabledState is 2 when granted or enabled, 1 when not, 0 when
 * it has no such state; extras add details such as the location accuracy.
 */
data class SpecialPermissionInfo(
    val granted: Boolean,
    val enabledState: Int,
    val permission: SpecialPermission,
    val extras: HashMap<String, Any>
)
