/*
 * Reports and requests usage access for this app as a PermissionManager permission. checkState
 * reads the GET_USAGE_STATS app op on every call. observe registers an AppOpsManager watcher that
 * invokes the callback when that op changes, and release unregisters it. request posts to the
 * handler to open the usage-access settings screen.
 */
package com.taldevo.webphone.permissions;

import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import com.taldevo.common.services.permissions.PermissionManager;
import com.taldevo.log.Logger;

public class UsageStatsPermission implements PermissionManager.Permission2 {

	private static final String TAG = "UsageStatsPermission";

	private final Context context;
	private final Handler handler;
	private AppOpsManager appOpsManager;
	private AppOpsManager.OnOpChangedListener settingsListener;

	private final String permissionId;
	private final PermissionManager.PermissionPriority priority;

	public UsageStatsPermission(Context context, String permissionId, PermissionManager.PermissionPriority priority, Looper looper) {
		this.context = context;
		this.handler = new Handler(looper);
		this.appOpsManager = (AppOpsManager) this.context.getSystemService(Context.APP_OPS_SERVICE);
		this.permissionId = permissionId;
		this.priority = priority;
	}

	/**
	 * op and packageName are part of the listener signature only; they are not used.
	 */
	private static void onUsageStatsChanged(PermissionManager.Callback callback, String op, String packageName) {
		Logger.debug(TAG, "usage stats permission changed");
		callback.call();
	}

	private void openUsageSettings(PermissionManager.Callback completionCallback) {
		try {
			startUsageSettings(this.context.getPackageName());
		} catch (ActivityNotFoundException ignored) {
			startUsageSettings(null);
		}
		// Called right after settings are started, not when the user returns.
		completionCallback.call();
	}

	private void startUsageSettings(String packageName) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        if (packageName != null) {
            intent.setData(Uri.parse("package:" + packageName));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }

	@Override
	public void release() {
		this.appOpsManager.stopWatchingMode(this.settingsListener);
	}

	@Override
	public void request(PermissionManager.Callback callback) {
		this.handler.post(() -> UsageStatsPermission.this.openUsageSettings(callback));
	}

	@Override
	public PermissionManager.GrantState checkState() {
		boolean state;
		int mode;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			// Q and above use unsafeCheckOpNoThrow, which replaces checkOpNoThrow, deprecated at
			// that level.
			mode = this.appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), this.context.getPackageName());
		} else {
			mode = this.appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), this.context.getPackageName());
		}
		// MODE_DEFAULT leaves the answer to the PACKAGE_USAGE_STATS permission; any other mode
		// counts as granted only when it is MODE_ALLOWED, e.g. MODE_IGNORED gives NotGranted.
		if (mode == AppOpsManager.MODE_DEFAULT) {
			state = this.context.checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED;
		} else {
			state = mode == AppOpsManager.MODE_ALLOWED;
		}

		Logger.debug(TAG, "isUsageStatsPermissionGranted: " + state);

		return state ? PermissionManager.GrantState.Granted : PermissionManager.GrantState.NotGranted;
	}

	@Override
	public void observe(PermissionManager.Callback callback) {
		// Kept in a field so release can pass the same instance to stopWatchingMode.
		settingsListener = (op, packageName) -> onUsageStatsChanged(callback, op, packageName);
		this.appOpsManager.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS, this.context.getPackageName(), settingsListener);
	}

	@Override
	public String getId() {
		return this.permissionId;
	}

	@Override
	public PermissionManager.PermissionPriority getPriority() {
		return this.priority;
	}

	@Override
	public boolean getRefreshable() {
		return true;
	}
}
