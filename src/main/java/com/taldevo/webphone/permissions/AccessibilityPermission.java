/*
 * Tracks whether the app's accessibility input service is running and reports that to
 * PermissionManager as a permission. The grant state is cached in an AtomicReference. The
 * constructor seeds it from whether LocalServiceManager already holds an
 * InputAccessibilityService, and the service-added and service-removed callbacks flip it
 * afterwards. Request, release, observer registration, grant and revoke are all posted to one
 * Handler, so they run in order on the given looper. A request only launches
 * AccessibilityPermissionRequestActivity; the grant arrives later, when the service registers
 * itself.
 */
package com.taldevo.webphone.permissions;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.taldevo.common.services.input.accessibility.InputAccessibilityService;
import com.taldevo.common.services.permissions.PermissionManager;
import com.taldevo.servicemanager.LocalServiceManager;
import com.taldevo.webphone.setup.SetupState;

import java.util.concurrent.atomic.AtomicReference;

public class AccessibilityPermission implements PermissionManager.Permission2, LocalServiceManager.ServiceListener {

	private final Context context;
	private PermissionManager.Callback callback;
	private final Handler handler;
	/**
	 * Atomic because checkState reads it directly on the caller's thread while grant and revoke
	 * write it on the handler's looper.
	 */
	private AtomicReference<PermissionManager.GrantState> grantState;
	private final String permissionId;
	private final PermissionManager.PermissionPriority priority;

	public AccessibilityPermission(Context context, String permissionId, PermissionManager.PermissionPriority priority, Looper looper) {
		this.context = context;
		this.handler = new Handler(looper);
		this.permissionId = permissionId;
		this.priority = priority;
		this.grantState = new AtomicReference<>(PermissionManager.GrantState.NotGranted);
		this.register();
	}

	private void grant() {
		this.grantState.set(PermissionManager.GrantState.Granted);
		// Null until the setCallback posted by observe has run; a grant before that only updates
		// the cached state.
		if (this.callback != null) {
			this.callback.call();
		}
	}

	private void revoke() {
		this.grantState.set(PermissionManager.GrantState.NotGranted);
		if (this.callback != null) {
			this.callback.call();
		}
	}

	private void setCallback(PermissionManager.Callback callback) {
		this.callback = callback;
	}

	private void openAccessibilitySettings(PermissionManager.Callback completionCallback) {
		// Each request attaches a newly created SetupState to the intent.
		SetupState setupState = new SetupState();
		Intent intent = new Intent(context, AccessibilityPermissionRequestActivity.class);
		intent.putExtra(AccessibilityPermissionRequestActivity.ExtraKeys.SETUP_STATE_KEY, setupState);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.context.startActivity(intent);
		// Called as soon as the screen is started, not when the user returns; the actual grant is
		// reported later through onServiceAdded.
		completionCallback.call();
	}

	private void unregister() {
		// Runs on the handler thread after any grant or revoke posted before release, so those
		// still reach the callback.
		LocalServiceManager.getInstance().removeListener(this);
		this.callback = null;
	}

	@Override
	public void release() {
		handler.post(() -> AccessibilityPermission.this.unregister());
	}

	@Override
	public void request(PermissionManager.Callback callback) {
		handler.post(() -> AccessibilityPermission.this.openAccessibilitySettings(callback));
	}

	@Override
	public void onServiceAdded(Class<?> serviceType) {
		// Compares Class objects by reference; the listener hears about every service type, and
		// only InputAccessibilityService affects this permission.
		if (serviceType != InputAccessibilityService.class) {
			return;
		}
		handler.post(() -> AccessibilityPermission.this.grant());
	}

	@Override
	public void onServiceRemoved(Class<?> serviceType) {
		if (serviceType != InputAccessibilityService.class) {
			return;
		}
		handler.post(() -> AccessibilityPermission.this.revoke());
	}

	@Override
	public PermissionManager.GrantState checkState() {
		return this.grantState.get();
	}

	@Override
	public void observe(PermissionManager.Callback callback) {
		handler.post(() -> AccessibilityPermission.this.setCallback(callback));
	}

	@Override
	public String getId() {
		return this.permissionId;
	}

	@Override
	public PermissionManager.PermissionPriority getPriority() {
		return this.priority;
	}

	public void register() {
		// Sets the initial state before listening, so a permission created after the service
		// started reports Granted at once.
		this.grantState.set(LocalServiceManager.getInstance().getService(InputAccessibilityService.class) != null ? PermissionManager.GrantState.Granted : PermissionManager.GrantState.NotGranted);
		LocalServiceManager.getInstance().addListener(this);
	}

	@Override
	public boolean getRefreshable() {
		return false;
	}
}
