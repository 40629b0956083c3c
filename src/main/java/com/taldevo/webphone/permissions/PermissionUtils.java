package com.taldevo.webphone.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.taldevo.common.services.permissions.PermissionManager;
import com.taldevo.proto.rpc.services.permissions.Feature;

/**
 * Checks on permission states: a feature's mandatory permissions in PermissionManager, and the
 * results of a system permission dialog.
 */
public class PermissionUtils {

	public interface GrantedCallback {
		void onResult(boolean granted);
	}

	private PermissionUtils() {
	}

	/**
	 * Tells whether every mandatory permission of the feature is granted; optional ones do not
	 * count. A feature without permissions counts as granted. The answer comes on the manager's
	 * thread.
	 */
	public static void checkFeatureGranted(PermissionManager permissionManager, Feature feature, GrantedCallback callback) {
		permissionManager.getFeaturePermissions(feature.name(), states -> {
			for (PermissionManager.PermissionState state : states) {
				if (state.priority == PermissionManager.PermissionPriority.Mandatory
						&& state.grantState != PermissionManager.GrantState.Granted) {
					callback.onResult(false);
					return;
				}
			}
			callback.onResult(true);
		});
	}

	/**
	 * True when the dialog returned a result for each permission and all were granted; a dialog
	 * closed without answering returns no results.
	 */
	public static boolean allGranted(Activity activity, String[] permissions, int[] grantResults) {
		if (grantResults.length == 0) {
			return false;
		}
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True when a permission was refused and the system will not show its dialog again, because
	 * the user chose "don't ask again" or policy forbids it.
	 */
	public static boolean isNeverAskPressed(Activity activity, String[] permissions, int[] grantResults) {
		for (int i = 0; i < grantResults.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_DENIED
					&& !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
				return true;
			}
		}
		return false;
	}
}
