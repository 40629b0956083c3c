package com.taldevo.common.services.appfilter

/**
 * The apps whose notifications are muted: a package that is not allowed is filtered.
 */
interface AppFilter {
    val packageNames: List<String>

    fun setAllowed(packageName: String, allowed: Boolean)

    fun isFiltered(packageName: String): Boolean
}
