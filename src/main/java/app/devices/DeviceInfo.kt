package app.devices

/**
 * What the device reports about itself: maker, model, time of its last boot and OS version.
 */
data class DeviceInfo(
    val brand: String,
    val model: String,
    val lastBootInMillis: Long,
    val rawOsApi: Int,
    val friendlyOsVersion: String
)
