/*
 * Reports and requests the modify-system-settings permission for this app. checkState asks
 * Settings.System.canWrite on every call. observe watches the WRITE_SETTINGS app op through
 * AppOpsManager. request posts to the handler to open the system screen for this package. Requires
 * API 23, the level where canWrite and that screen exist.
 */
package com.taldevo.webphone.permissions;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.RequiresApi;

import com.taldevo.common.services.permissions.PermissionManager;
import com.taldevo.log.Logger;

@RequiresApi(api = Build.VERSION_CODES.M)
public class WriteSettingsPermission implements PermissionManager.Permission2 {
	private static final String TAG = "e0";

	private final Context context;
	private final Handler handler;
	private AppOpsManager appOpsManager;

	private final String permissionId;
	private final PermissionManager.PermissionPriority priority;

	private AppOpsManager.OnOpChangedListener settingsListener;

	public WriteSettingsPermission(Context context, String permissionId, PermissionManager.PermissionPriority priority, Looper looper) {
		// Keeps the application context, so an activity passed in is not retained.
		this.context = context.getApplicationContext();
		this.appOpsManager = (AppOpsManager) this.context.getSystemService(Context.APP_OPS_SERVICE);
		this.permissionId = permissionId;
		this.priority = priority;
		handler = new Handler(looper);
	}

	/**
	 * op and packageName are not used; any change to the op triggers the callback.
	 */
	private static void onSettingsChanged(PermissionManager.Callback callback, String op, String packageName) {
		Logger.debug(TAG, "system settings permission changed");
		callback.call();
	}

	private void openWriteSettings(PermissionManager.Callback completionCallback) {
		Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
		// The package URI opens this app's entry directly instead of a list.
		intent.setData(Uri.parse("package:" + this.context.getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.context.startActivity(intent);
		// Fires right after settings are launched; the user's choice is reported later through the
		// watcher set in observe.
		completionCallback.call();
	}

	@Override
	public void release() {
		appOpsManager.stopWatchingMode(settingsListener);
	}

	@Override
	public void request(PermissionManager.Callback callback) {
		handler.post(() -> WriteSettingsPermission.this.openWriteSettings(callback));
	}

	@Override
	public PermissionManager.GrantState checkState() {
		return Settings.System.canWrite(this.context) ? PermissionManager.GrantState.Granted : PermissionManager.GrantState.NotGranted;
	}

	@Override
	public void observe(PermissionManager.Callback callback) {
		// Kept in a field so release can unregister the same listener instance.
		this.settingsListener = (op, packageName) -> WriteSettingsPermission.onSettingsChanged(callback, op, packageName);
		appOpsManager.startWatchingMode(AppOpsManager.OPSTR_WRITE_SETTINGS, context.getPackageName(), settingsListener);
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
