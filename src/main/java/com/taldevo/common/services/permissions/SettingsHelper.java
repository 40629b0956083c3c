/*
 * Builds settings intents and decides whether the user should be asked to exempt the app from
 * battery optimization. needsBatteryExemption combines the checks: the manifest must request
 * REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, the isPie check must pass, the app must not already be
 * exempt, and companion devices must not be known to be absent.
 */
package com.taldevo.common.services.permissions;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import com.taldevo.companion.CompanionManager;
import com.taldevo.log.Logger;
import com.taldevo.utils.CompatibilityUtils;

public class SettingsHelper {
	private static final String TAG = "d";

	public static Intent appDetailsIntent(Context context) {
		Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
		intent.setData(Uri.fromParts("package", context.getPackageName(), null));
		// NEW_TASK lets the intent be started from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * Returns a battery setting intent for Samsung devices
	 *
	 * @return a battery intent if it can be launched or null otherwise
	 */
	public static Intent samsungBatteryIntent(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setClassName(
				"com.samsung.android.lool",
				"com.samsung.android.sm.battery.ui.usage.CheckableAppListActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Resolving first means callers get null, not a failed launch, on devices where this
		// settings screen is missing, disabled or not exported.
		ActivityInfo info = intent.resolveActivityInfo(context.getPackageManager(), 0);
		if (info != null && info.exported && info.enabled) {
			// can be launched
			return intent;
		} else {
			return null;
		}
	}

	public static boolean isBatteryOptimizationIgnored(Context context) {
		PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// The version test comes first, so isIgnoringBatteryOptimizations, added in API 23, is
		// never called on older systems, which report false.
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && manager.isIgnoringBatteryOptimizations(context.getPackageName());
	}

	public static boolean isBatteryPermissionGranted(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Checks only the manifest declaration, through the cached set in ManifestPermissions.
			return ManifestPermissions.hasPermissions(
					context,
					new String[]{
							Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
					}
			);
		}
		return false;
	}

	public static boolean needsBatteryExemption(Context context) {
		if (!SettingsHelper.canRequestBatteryExemption(context)) {
			return false;
		}
		if (SettingsHelper.isBatteryOptimizationIgnored(context)) {
			return false;
		}

		if (SettingsHelper.noCompanionDevices(context)) {
			// no need if no devices are paired
			return false;
		}
		return true;
	}

	public static boolean canRequestBatteryExemption(Context context) {
		return SettingsHelper.isBatteryPermissionGranted(context) &&
				(
						CompatibilityUtils.isPie() && !noCompanionDevices(context)
				);
	}

	private static boolean noCompanionDevices(Context context) {
		// Returns false before API 29 and when the companion store throws IllegalStateException,
		// meaning devices are not ruled out; it returns true only for an empty association list.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			return false;
		}
		try {
			return CompanionManager.getInstance(context).getDeviceStore().getAssociatedDevices().size() == 0;
		} catch (IllegalStateException exception) {
			Logger.debug(TAG, "companion device feature is not enabled");
		}
		return false;
	}
}
