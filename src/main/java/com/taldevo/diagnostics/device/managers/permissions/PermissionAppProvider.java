/*
 * Supplies a non-null list of AppInfo entries that an implementation counts as permitted; it takes
 * no arguments.
 */
package com.taldevo.diagnostics.device.managers.permissions;

import com.taldevo.diagnostics.device.managers.app.AppInfo;

import java.util.List;


import org.jetbrains.annotations.NotNull;

public interface PermissionAppProvider {
    @NotNull
    List<AppInfo> getPermittedApps();
}
