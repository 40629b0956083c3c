/*
 * Holds string constants for location settings: two keys (background-allowed and accuracy) and the
 * two accuracy values defined here, precise and proximate.
 */
package com.taldevo.diagnostics.device.managers.app;


import org.jetbrains.annotations.NotNull;

public final class LocationSettingKeys {
    @NotNull

    public static final String LOCATION_BACKGROUND_ALLOWED_KEY = "location_background_allowed";
    @NotNull

    public static final String LOCATION_ACCURACY_KEY = "location_accuracy";
    /**
     * Accuracy value used with LOCATION_ACCURACY_KEY, as is the proximate value below.
     */
    @NotNull

    public static final String LOCATION_ACCURACY_VALUE_PRECISE = "precise";
    @NotNull

    public static final String LOCATION_ACCURACY_VALUE_PROXIMATE = "proximate";
}
