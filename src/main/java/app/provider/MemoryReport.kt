package app.provider

import com.taldevo.diagnostics.device.ByteSize

/**
 * Total and available memory of the device, as read by MemoryInfoProvider.
 */
data class MemoryReport(val total: ByteSize, val available: ByteSize)
