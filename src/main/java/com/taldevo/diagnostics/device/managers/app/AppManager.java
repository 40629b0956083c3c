/*
 * Declares how to list installed apps and load details for one app. getAppDetails takes a Context
 * and an AppInfo, such as one returned by getInstalledApps. Both methods report failures through
 * checked exceptions.
 */
package com.taldevo.diagnostics.device.managers.app;

import android.content.Context;
import android.content.pm.PackageManager;

import com.taldevo.diagnostics.device.DeviceException;
import com.taldevo.diagnostics.device.DeviceSecurityException;
import com.taldevo.diagnostics.device.OperationException;
import com.taldevo.diagnostics.device.PermissionDeniedException;

import java.util.List;


import org.jetbrains.annotations.NotNull;

public interface AppManager {
    @NotNull
    List<AppInfo> getInstalledApps() throws PackageManager.NameNotFoundException, DeviceException;

    @NotNull
    AppDetails getAppDetails(@NotNull Context context, @NotNull AppInfo app) throws DeviceSecurityException, OperationException, PermissionDeniedException;
}
