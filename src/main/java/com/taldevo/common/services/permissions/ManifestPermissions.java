package com.taldevo.common.services.permissions;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.taldevo.log.Logger;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Checks permissions against the ones this app's manifest requests, loaded once per process.
 */
public class ManifestPermissions
{
	private static final String TAG = "a";

	private static HashSet<String> cachedPermissions = null;
	private static final Object lock = new Object();

	static private HashSet<String> loadPermissions(Context context)
	{
		synchronized (lock)
		{
			if (null != cachedPermissions)
			{
				return cachedPermissions;
			}
			// The set is cached before the lookup. If the lookup fails, the empty set stays cached
			// for the life of the process and every later check returns false.
			cachedPermissions = new HashSet<>();

			PackageInfo packageInfo;
			try
			{
				packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
			}
			catch (Exception e)
			{
				Logger.error(TAG, "ERROR: Failed to retrieve permissions from manifest: " + e);
				// no big deal
				return cachedPermissions;
			}
			// This is null when the manifest requests no permissions.
			if (packageInfo.requestedPermissions == null)
			{
				return cachedPermissions;
			}
			cachedPermissions.addAll(Arrays.asList(packageInfo.requestedPermissions));
			return cachedPermissions;
		}
	}

	/**
	 * Will log a message if the permission was not found in the MANIFEST
	 *
	 * @param permissions the permissions to assert
	 * @return true if all the permissions were found in the APK's AndroidManifest.xml, false otherwise
	 */
	static public boolean hasPermissions(Context context, String[] permissions)
	{
		HashSet<String> loadedPermissions = loadPermissions(context);

		// An empty array passes and returns true.
		for (String permission : permissions)
		{
			if (!loadedPermissions.contains(permission))
			{
				Logger.debug(TAG, "Permission: '" + permission + "' not found in manifest");
				return false;
			}
		}

		return true;
	}
}
