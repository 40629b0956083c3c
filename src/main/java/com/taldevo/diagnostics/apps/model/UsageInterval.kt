package com.taldevo.diagnostics.apps.model

/**
 * Declared in the order of UsageStatsManager's INTERVAL_ constants, whose values are the ordinals.
 */
enum class UsageInterval {
    DAY,
    WEEK,
    MONTH,
    YEAR,
    BEST
}
