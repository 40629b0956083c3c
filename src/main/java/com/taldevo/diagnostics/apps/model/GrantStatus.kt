package com.taldevo.diagnostics.apps.model

/**
 * Whether a requested permission is granted; ALL, as a filter, takes both.
 */
enum class GrantStatus {
    ALL,
    GRANTED,
    DENIED
}
