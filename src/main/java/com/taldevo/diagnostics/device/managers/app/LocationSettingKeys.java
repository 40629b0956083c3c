package com.taldevo.diagnostics.device.managers.app;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\b\n\u0002\u0010\u000e\n\u0002\b\n\"\u0016\u0010\u0003\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0001\u0010\u0002\"\u0016\u0010\u0005\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0004\u0010\u0002\"\u0016\u0010\u0007\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0006\u0010\u0002\"\u0016\u0010\t\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\b\u0010\u0002\u00a8\u0006\n"}, d2 = {"", "a", "Ljava/lang/String;", "LOCATION_BACKGROUND_ALLOWED_KEY", "b", "LOCATION_ACCURACY_KEY", "c", "LOCATION_ACCURACY_VALUE_PRECISE", "d", "LOCATION_ACCURACY_VALUE_PROXIMATE", "device_release"}, k = 2, mv = {1, 5, 1})
public final class LocationSettingKeys {
    @NotNull

    public static final String LOCATION_BACKGROUND_ALLOWED_KEY = "location_background_allowed";
    @NotNull

    public static final String LOCATION_ACCURACY_KEY = "location_accuracy";
    @NotNull

    public static final String LOCATION_ACCURACY_VALUE_PRECISE = "precise";
    @NotNull

    public static final String LOCATION_ACCURACY_VALUE_PROXIMATE = "proximate";
}
