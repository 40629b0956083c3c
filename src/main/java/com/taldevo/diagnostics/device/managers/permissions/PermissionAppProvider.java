package com.taldevo.diagnostics.device.managers.permissions;

import com.taldevo.diagnostics.device.managers.app.AppInfo;

import java.util.List;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0002\b`\u0018\u00002\u00020\u0001J\u000e\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00030\u0002H&\u00a8\u0006\u0005"}, d2 = {"Lcom/taldevo/diagnostics/device/managers/permissions/l;", "", "", "Lcom/taldevo/diagnostics/device/managers/app/a;", "d", "device_release"}, k = 1, mv = {1, 5, 1})
public interface PermissionAppProvider {
    @NotNull
    List<AppInfo> getApps();
}
