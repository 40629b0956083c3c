package com.taldevo.diagnostics.device.managers.network

import com.taldevo.diagnostics.apps.model.NetworkUsage

interface NetworkUsageProvider {
    /** The device's bytes received and sent between the two times (epoch millis). */
    fun getNetworkUsage(startDate: Long, endDate: Long): NetworkUsage
}
