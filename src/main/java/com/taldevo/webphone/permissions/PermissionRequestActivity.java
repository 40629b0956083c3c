/*
 * Runs a runtime-permission request for another component and reports the outcome through a
 * Messenger. The intent carries a bundle with the reply binder and the permission names. Names
 * already granted are dropped, and if none remain the caller is told "granted" at once. Otherwise
 * the system dialog is shown, and onRequestPermissionsResult chooses between
 * MSG_PERMISSIONS_GRANTED and MSG_PERMISSIONS_DENIED, optionally opening the app's settings page.
 * At most one reply is sent before the activity finishes.
 */
package com.taldevo.webphone.permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.taldevo.common.services.analytics.AnalyticsListener;
import com.taldevo.log.Logger;

import app.factory.AnalyticsFactory;
import app.helper.IntentFactory;
import app.helper.NotificationChannels;

import java.util.ArrayList;

public class PermissionRequestActivity extends Activity {

	static final String TAG = PermissionRequestActivity.class.getSimpleName();

	public static final int REQUEST_CODE = 0;

	/**
	 * Starts true, so an empty request, or a result where nothing blocks, is reported as granted.
	 */
	private boolean resultOk = true;
	/**
	 * Set before the dialog, so it reflects the rationale state before the user answers.
	 */
	private boolean shouldOpenSettings = false;
	private AnalyticsListener analytics;
	private Messenger replyMessenger;

	static class MessageCodes {
		static final int MSG_PERMISSIONS_GRANTED = 100;
		static final int MSG_PERMISSIONS_DENIED = 101;
	}

	static class ExtraKeys {
		static final String REQUEST_KEY = "requestKey";
		static final String LISTENER_KEY = "listenerKey";
		static final String PERMISSION_KEY = "permissionKey";
	}

	private void requestPermissions() {

		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra(ExtraKeys.REQUEST_KEY);

		if (bundle == null) {
			Logger.info(TAG, "no request bundle.");
			finish();
			return;
		}

		IBinder binder = bundle.getBinder(ExtraKeys.LISTENER_KEY);

		if (binder == null) {
			Logger.info(TAG, "no messenger binder.");
			finish();
			return;
		}

		replyMessenger = new Messenger(binder);

		// May come back empty when every requested permission is already granted.
		String[] permissions = filterPermissions(bundle.getStringArray(ExtraKeys.PERMISSION_KEY));

		if (permissions == null || permissions.length == 0) {
			Logger.info(TAG, "no permissions provided. permissions=" + permissions);
			notifyListener();
			finish();
			return;
		}

		// True when any permission has no rationale to show, which covers permissions never asked
		// as well as ones the user has blocked.
		shouldOpenSettings = ! allGranted(permissions);

		Logger.debug(TAG, "requesting permission");
		ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
	}

	private String[] filterPermissions(String[] permissions) {
		if (permissions == null || permissions.length == 0) {
			return null;
		}

		ArrayList<String> allowed = new ArrayList<>();
		for (String permission : permissions) {
			Logger.debug(TAG, "filterPermissions: checking permission=" + permission);
			// First check the permission
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
					Logger.debug(TAG, "filterPermissions: filtering out, already granted. permission=" + permission);
					continue;
				}
			}
			allowed.add(permission);
		}
		Logger.debug(TAG, "filterPermissions output: " + allowed.toString());
		return allowed.toArray(new String[allowed.size()]);
	}

	private void initAnalyticsPermission() {
		NotificationChannels.getInstance(getApplicationContext()).getPermissionNotifier().cancel();
	}

	private boolean allGranted(String[] permissions) {
		for (String permission : permissions) {
			// Returns true only if a rationale would be shown for every permission; the first one
			// without a rationale returns false.
			if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
				return false;
			}
		}
		return true;
	}

	private void notifyListener() {
		// Null when the bundle or the binder was missing.
		if (replyMessenger == null) {
			Logger.debug(TAG, "updateListener no messenger found.");
			return;
		}
		Message msg = Message.obtain();
		msg.what = resultOk ? MessageCodes.MSG_PERMISSIONS_GRANTED : MessageCodes.MSG_PERMISSIONS_DENIED;
		try {
			replyMessenger.send(msg);
			Logger.debug(TAG, "message sent to messsenger.");
		} catch (RemoteException e) {
			// A RemoteException means the receiving side is gone; it is only logged, and the
			// caller still finishes the activity.
			Logger.info(TAG, "remote exception : " + e.getMessage());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.debug(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		final Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

		// A finish inside requestPermissions does not stop onCreate, so the next two calls still
		// run.
		requestPermissions();
		initAnalyticsPermission();
		// Assigned before onCreate returns, and the permission result is delivered after that, so
		// analytics is set when onRequestPermissionsResult uses it.
		analytics = AnalyticsFactory.createAnalyticsReporter(getApplicationContext());
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only REQUEST_CODE is handled; any other code leaves the activity open and sends no
		// reply.
		switch (requestCode) {
			case REQUEST_CODE:
				analytics.onPermissionsResult(permissions,grantResults);
				if (PermissionUtils.isNeverAskPressed(this, permissions, grantResults)) {
					Logger.debug(TAG, "onRequestPermissionsResult: isNeverAskPressed");
					// Settings open only when some permission had no rationale to show before the
					// request.
					if (shouldOpenSettings) {
						startActivity(IntentFactory.createAppSettingsIntent(getApplicationContext()));
					}
					resultOk = false;
					notifyListener();
					finish();
					return;
				}
				Logger.debug(TAG, "done with permission request.");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					for (String permission : permissions) {
						// Only a permission that is still denied and has no rationale to show sets
						// resultOk to false; a denial where a rationale can still be shown leaves
						// the reply as granted.
						if (checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
							if (!shouldShowRequestPermissionRationale(permission)) {
								resultOk = false;
							}
						}
					}
				}
				notifyListener();
				finish();
				break;
		}
	}
}
