package com.taldevo.diagnostics.apps.model

/**
 * Bytes an app received and sent, over mobile data and over Wi-Fi.
 */
data class NetworkUsage(val mobileBytes: Long, val wifiBytes: Long)
