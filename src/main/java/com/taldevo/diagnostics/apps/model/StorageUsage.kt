package com.taldevo.diagnostics.apps.model

/**
 * Bytes an app takes on storage: its code, its cache and its data.
 */
data class StorageUsage(val appBytes: Long, val cacheBytes: Long, val dataBytes: Long) {
    val size: Long
        get() = appBytes + cacheBytes + dataBytes
}
