package com.taldevo.webphone.services.transfer.metrics

import android.content.Context
import com.taldevo.webphone.AppPreferences

/**
 * Metrics and analytics properties of the uploads in progress, by transfer id.
 */
object MetricsRepository {
    private val metrics = mutableMapOf<Int, TransferMetrics>()
    private val properties = mutableMapOf<Int, MutableMap<String, String>>()

    @Synchronized
    fun getMetrics(id: Int): TransferMetrics? = metrics[id]

    @Synchronized
    fun putMetrics(id: Int, transferMetrics: TransferMetrics) {
        metrics[id] = transferMetrics
    }

    @Synchronized
    fun removeMetrics(id: Int) {
        metrics.remove(id)
    }

    /**
     * The stored properties, or an empty map when none were stored for the id.
     */
    @Synchronized
    fun getProperties(id: Int): MutableMap<String, String> = properties[id] ?: mutableMapOf()

    @Synchronized
    fun putProperties(id: Int, transferProperties: Map<String, String>) {
        properties[id] = transferProperties.toMutableMap()
    }

    @Synchronized
    fun removeProperties(id: Int) {
        properties.remove(id)
    }

    /**
     * Metrics reach the listeners only while the user allows reporting.
     */
    fun isReportingEnabled(context: Context): Boolean = AppPreferences.isReportingEnabled(context)
}
