/*
 * Checks and requests DevicePermission values. isGranted answers without a checked exception,
 * while requestPermission may throw DeviceSecurityException, so callers can test first and request
 * only when needed.
 */
package com.taldevo.diagnostics.device.managers.permissions;

import com.taldevo.diagnostics.device.DevicePermission;
import com.taldevo.diagnostics.device.DeviceSecurityException;


import org.jetbrains.annotations.NotNull;

public interface PermissionChecker {
    boolean isGranted(@NotNull DevicePermission feature);

    void requestPermission(@NotNull DevicePermission feature) throws DeviceSecurityException;
}
