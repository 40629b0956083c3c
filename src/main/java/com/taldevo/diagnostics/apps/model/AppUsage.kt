package com.taldevo.diagnostics.apps.model

/**
 * Foreground time of an app in ms and the time it was last used, in epoch ms.
 */
data class AppUsage(var totalTime: Long, var lastUsed: Long)
