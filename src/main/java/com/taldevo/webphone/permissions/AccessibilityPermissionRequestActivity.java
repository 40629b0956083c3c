/*
 * Blank activity that sends the user to accessibility settings and closes itself when they come
 * back. onCreate lets it appear over the lock screen and wake the display. It then opens an
 * installed-services screen on devices that pass the CompatibilityUtils check, and the standard
 * accessibility settings on other devices.
 */
package com.taldevo.webphone.permissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.taldevo.utils.CompatibilityUtils;

public class AccessibilityPermissionRequestActivity extends Activity {
	public static final String INSTALLED_SERVICE_ACTION = "com.samsung.accessibility.installed_service";

	private void openAccessibilitySettings() {
		Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivityForResult(intent, 0);
	}

	private void openInstalledServiceSettings() {
		Intent intent = new Intent(INSTALLED_SERVICE_ACTION);
		startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(
			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		// If the device-specific action cannot be started, any Exception or Error drops to the
		// standard accessibility screen instead.
		if (CompatibilityUtils.isSamsungSemDevice(getApplicationContext())) {
			try {
				openInstalledServiceSettings();
			} catch (Exception | Error error) {
				openAccessibilitySettings();
			}
		} else {
			openAccessibilitySettings();
		}
	}

	/**
	 * The user is back from the settings screen, so this empty screen is done.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		finish();
	}

	public static class ExtraKeys {
		/**
		 * Key under which AccessibilityPermission attaches its SetupState.
		 */
		public static final String SETUP_STATE_KEY = "setupState";
	}

}
