package com.taldevo.webphone.permissions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.taldevo.common.services.permissions.PermissionManager;
import com.taldevo.log.Logger;
import com.taldevo.webphone.permissions.request.PermissionRequest;

/**
 * Runtime permissions that the user grants in the system dialog. A request opens
 * PermissionRequestActivity, which asks and replies over a Messenger: a refusal for good puts the
 * permission in reject mode, and either answer is reported to the observer.
 */
public class RuntimePermission extends PermissionManager.AbstractPermission {

	private static final String TAG = "RuntimePermission";

	private final Context context;
	private final String[] androidPermissions;
	private final String permissionId;
	private final PermissionManager.PermissionPriority priority;
	private final PermissionRequest permissionRequest;
	private final Handler handler;
	private PermissionManager.Callback callback;

	public RuntimePermission(Context context, String[] androidPermissions, String permissionId,
							 PermissionManager.PermissionPriority priority, PermissionRequest permissionRequest, Looper looper) {
		super(context, androidPermissions, permissionId);
		this.context = context;
		this.androidPermissions = androidPermissions;
		this.permissionId = permissionId;
		this.priority = priority;
		this.permissionRequest = permissionRequest;
		this.handler = new Handler(looper, this::onReply);
	}

	private boolean onReply(Message message) {
		Logger.debug(TAG, "reply for " + permissionId + ": " + message.what);
		if (message.what == PermissionRequestActivity.MessageCodes.MSG_PERMISSIONS_DENIED) {
			setRejectMode(true);
		}
		if (callback != null) {
			callback.call();
		}
		return true;
	}

	private void openRequest(PermissionManager.Callback completionCallback) {
		Bundle bundle = new Bundle();
		bundle.putStringArray(PermissionRequestActivity.ExtraKeys.PERMISSION_KEY, androidPermissions);
		bundle.putBinder(PermissionRequestActivity.ExtraKeys.LISTENER_KEY, new Messenger(handler).getBinder());
		Intent intent = new Intent(context, PermissionRequestActivity.class)
				.putExtra(PermissionRequestActivity.ExtraKeys.REQUEST_KEY, bundle);
		permissionRequest.launch(intent);
		// Reported once the screen is on its way; the answer comes later through the observer.
		completionCallback.call();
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
	public void observe(PermissionManager.Callback onChanged) {
		handler.post(() -> callback = onChanged);
	}

	@Override
	public void release() {
		handler.post(() -> callback = null);
	}

	@Override
	public void request(PermissionManager.Callback onDone) {
		handler.post(() -> openRequest(onDone));
	}
}
