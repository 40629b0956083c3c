package com.taldevo.common.services.appfilter;

import java.util.Collection;
import java.util.List;

/**
 * Set of package names held by the app filter
 */
public interface PackageFilterSet {
    /**
     * Adds a package to the filter
     * @param packageName The package to add
     */
    void add(String packageName);

    /**
     * Removes a package from the filter
     * @param packageName The package to remove
     */
    void remove(String packageName);

    /**
     * Checks whether a package is in the filter
     * @param packageName The package to check
     * @return {@code true} if the package is in the filter
     */
    boolean contains(String packageName);

    /**
     * Property to get the packages in the filter
     * @return  return the list of packages in the filter
     */
    List<String> get();

    /**
     * Bulk counterpart of add, taking a whole collection of package names in one call.
     */
    void addAll(Collection<String> filteredApps);
}
