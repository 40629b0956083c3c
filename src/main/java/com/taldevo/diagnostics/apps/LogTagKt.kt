/*
 * Holds shared millisecond constants and a TAG extension that gives any object a log tag from its
 * class's simple name.
 */
package com.taldevo.diagnostics.apps

internal const val MILLIS_IN_HOUR = 3600000L
internal const val MILLIS_IN_DAY = 86400000L

// Class simple name, truncated to 23 characters
internal val Any.TAG: String
    get() {
        var tag = this::class.java.simpleName
        if (tag.length > 23) {
            tag = tag.substring(0, 23)
        }
        return tag
    }
