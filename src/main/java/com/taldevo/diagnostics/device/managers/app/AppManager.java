package com.taldevo.diagnostics.device.managers.app;

import android.content.Context;
import android.content.pm.PackageManager;

import com.taldevo.diagnostics.device.DeviceException2;
import com.taldevo.diagnostics.device.DeviceSecurityException;
import com.taldevo.diagnostics.device.OperationException;
import com.taldevo.diagnostics.device.PermissionDeniedException;

import java.util.List;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\b\u0002\b`\u0018\u00002\u00020\u0001J\u0018\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004H&J\u000e\u0010\t\u001a\b\u0012\u0004\u0012\u00020\u00040\bH&\u00a8\u0006\n"}, d2 = {"Lcom/taldevo/diagnostics/device/managers/app/b;", "", "Landroid/content/Context;", "context", "Lcom/taldevo/diagnostics/device/managers/app/a;", "app", "Lcom/taldevo/diagnostics/device/managers/app/g;", "b", "", "a", "device_release"}, k = 1, mv = {1, 5, 1})
public interface AppManager {
    @NotNull
    List<AppInfo> getApps() throws PackageManager.NameNotFoundException, DeviceException2;

    @NotNull
    AppDetails getAppDetails(@NotNull Context context, @NotNull AppInfo app) throws DeviceSecurityException, OperationException, PermissionDeniedException;
}
