/*
 * Keeps a block list of package names in a PackageFilterSet. A package is filtered exactly when
 * its name is in the set, so allowing a package removes it and disallowing adds it.
 */
package com.taldevo.common.services.appfilter

class AppFilterManager : AppFilter {
    private val dataSource: PackageFilterSet
    override val packageNames: List<String>
        get() {
            return dataSource.get()
        }

    override fun setAllowed(packageName: String, allowed: Boolean) {
        if (allowed) {
            dataSource.remove(packageName)
        } else {
            dataSource.add(packageName)
        }
    }

    override fun isFiltered(packageName: String): Boolean {
        return dataSource.contains(packageName)
    }

    constructor(dataSource: PackageFilterSet) {
        this.dataSource = dataSource
    }
}
