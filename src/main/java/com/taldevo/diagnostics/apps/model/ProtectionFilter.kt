package com.taldevo.diagnostics.apps.model

/**
 * A permission's protection level; ALL, as a filter, takes every level.
 */
enum class ProtectionFilter {
    ALL,
    PROTECTION_NORMAL,
    PROTECTION_DANGEROUS,
    PROTECTION_SIGNATURE,
    UNKNOWN
}
