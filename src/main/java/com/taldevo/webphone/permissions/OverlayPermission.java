package com.taldevo.webphone.permissions;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.taldevo.common.services.permissions.PermissionManager;
import com.taldevo.log.Logger;
import com.taldevo.overlay.OverlayIntents;

/**
 * Tracks the permission to draw over other apps, which also lets the app start activities from
 * the background, and opens its settings page for this package.
 */
public class OverlayPermission implements PermissionManager.Permission2 {
	private static final String TAG = "OverlayPermission";

	private final Context context;
	private final Handler handler;
	private final AppOpsManager appOpsManager;
	private final String permissionId;
	private final PermissionManager.PermissionPriority priority;
	private AppOpsManager.OnOpChangedListener settingsListener;

	public OverlayPermission(Context context, String permissionId, PermissionManager.PermissionPriority priority, Looper looper) {
		this.context = context.getApplicationContext();
		this.appOpsManager = (AppOpsManager) this.context.getSystemService(Context.APP_OPS_SERVICE);
		this.permissionId = permissionId;
		this.priority = priority;
		this.handler = new Handler(looper);
	}

	private void openOverlaySettings(PermissionManager.Callback completionCallback) {
		context.startActivity(OverlayIntents.getOverlaySettingsIntent(context));
		completionCallback.call();
	}

	@Override
	public void release() {
		appOpsManager.stopWatchingMode(settingsListener);
	}

	@Override
	public void request(PermissionManager.Callback callback) {
		handler.post(() -> openOverlaySettings(callback));
	}

	@Override
	public PermissionManager.GrantState checkState() {
		return Settings.canDrawOverlays(context) ? PermissionManager.GrantState.Granted : PermissionManager.GrantState.NotGranted;
	}

	@Override
	public void observe(PermissionManager.Callback callback) {
		settingsListener = (op, packageName) -> {
			Logger.debug(TAG, "overlay permission changed");
			callback.call();
		};
		appOpsManager.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, context.getPackageName(), settingsListener);
	}

	@Override
	public String getId() {
		return permissionId;
	}

	@Override
	public PermissionManager.PermissionPriority getPriority() {
		return priority;
	}

	@Override
	public boolean getRefreshable() {
		return true;
	}
}
