package com.taldevo.diagnostics.device.managers.permissions

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.provider.Settings
import com.taldevo.diagnostics.device.DeviceServiceException
import com.taldevo.diagnostics.device.MissingPermissionException

/**
 * Other apps must be visible: from Android 11 a package manager that shows no package but this
 * app's own means the app may not query them.
 */
class PackageValidator(private val packageManager: PackageManager) : PermissionValidator {
    override fun validate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && packageManager.getInstalledPackages(0).size <= 1) {
            throw MissingPermissionException("Missing ${Manifest.permission.QUERY_ALL_PACKAGES} permission")
        }
    }
}

/**
 * Changing files on shared storage takes all-files access from Android 11, and the write
 * permission before it.
 */
class SpecialPermissionValidator(private val context: Context) : PermissionValidator {
    override fun validate() {
        val allowed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }
        if (!allowed) {
            throw MissingPermissionException("Missing access to all files")
        }
    }
}

/** The settings provider must answer, since the special permission states are read from it. */
class ContentProviderValidator(private val contentResolver: ContentResolver) : PermissionValidator {
    override fun validate() {
        val client = contentResolver.acquireUnstableContentProviderClient(Settings.AUTHORITY)
            ?: throw DeviceServiceException("Settings provider is not available")
        client.close()
    }
}

/** Profile and admin queries need the device admin feature. */
class ProfileValidator(private val context: Context) : PermissionValidator {
    override fun validate() {
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_DEVICE_ADMIN)) {
            throw DeviceServiceException("Device admin is not supported")
        }
    }
}

/** Memory figures come from the activity manager, which must be there. */
class MemoryValidator(private val context: Context) : PermissionValidator {
    override fun validate() {
        context.getSystemService(Context.ACTIVITY_SERVICE)
            ?: throw DeviceServiceException("Activity manager is not available")
    }
}

/** The Knox API exists only on the vendor's devices, and works through the device admin feature. */
class KnoxApiValidator(private val context: Context) : PermissionValidator {
    override fun validate() {
        if (!Build.MANUFACTURER.equals("samsung", ignoreCase = true) ||
            !context.packageManager.hasSystemFeature(PackageManager.FEATURE_DEVICE_ADMIN)
        ) {
            throw DeviceServiceException("Knox API is not available")
        }
    }
}

/** The feature needs at least the given Android API level. */
class VersionValidator(private val minSupportedBuild: Int) : PermissionValidator {
    override fun validate() {
        if (Build.VERSION.SDK_INT < minSupportedBuild) {
            throw DeviceServiceException("Needs Android API level $minSupportedBuild or higher")
        }
    }
}
