package com.taldevo.diagnostics.device.managers.permissions;

import com.taldevo.diagnostics.device.DevicePermission;
import com.taldevo.diagnostics.device.DeviceSecurityException;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b`\u0018\u00002\u00020\u0001J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H&J\u0010\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u0002H&\u00a8\u0006\b"}, d2 = {"Lcom/taldevo/diagnostics/device/managers/permissions/i;", "", "Lcom/taldevo/diagnostics/device/e;", "feature", "", "f", "Lkotlin/k2;", "p", "device_release"}, k = 1, mv = {1, 5, 1})
public interface PermissionChecker {
    boolean isGranted(@NotNull DevicePermission feature);

    void requirePermission(@NotNull DevicePermission feature) throws DeviceSecurityException;
}
