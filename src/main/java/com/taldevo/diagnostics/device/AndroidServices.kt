/*
 * Hands out Android system services only after a matching validator has run, and adds helpers that
 * round a value up to a power of two or round a double to a set number of decimals. Each require
 * function calls validate() first, so any failure it raises stops the call before the service is
 * returned.
 */
package com.taldevo.diagnostics.device

import android.app.admin.DevicePolicyManager
import android.app.usage.NetworkStatsManager
import android.app.usage.StorageStatsManager
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.storage.StorageManager
import androidx.annotation.RequiresApi
import com.taldevo.diagnostics.device.managers.permissions.ContentProviderValidator
import com.taldevo.diagnostics.device.managers.permissions.PackageValidator
import com.taldevo.diagnostics.device.managers.permissions.ProfileValidator
import com.taldevo.diagnostics.device.managers.permissions.SpecialPermissionValidator
import com.taldevo.diagnostics.device.managers.permissions.UsageStatsPermissionValidator
import java.math.BigDecimal
import java.math.RoundingMode

fun Context.requirePackageManager(): PackageManager {
    PackageValidator(packageManager).validate()
    return packageManager
}

fun Context.requireNetworkStatsManager(): NetworkStatsManager {
    UsageStatsPermissionValidator(this).validate()
    return getSystemService(NetworkStatsManager::class.java) as NetworkStatsManager
}

fun Context.requireStorageManager(): StorageManager {
    SpecialPermissionValidator(this).validate()
    return getSystemService(Context.STORAGE_SERVICE) as StorageManager
}

fun Context.requireContentResolver(): ContentResolver {
    ContentProviderValidator(contentResolver).validate()
    return contentResolver
}

fun Context.requireDevicePolicyManager(): DevicePolicyManager {
    ProfileValidator(this).validate()
    return getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
}

@RequiresApi(Build.VERSION_CODES.O)
fun Context.requireStorageStatsManager(): StorageStatsManager {
    UsageStatsPermissionValidator(this).validate()
    return getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
}

/**
 * Returns the smallest power of two not below l by doubling from 1: l = 5 steps 1, 2, 4, 8 and
 * returns 8, l = 8 returns 8, and any l of 1 or less returns 1.
 */
fun nextPowerOfTwo(l: Long): Long {
    var value = 1L
    while (value < l) {
        value = value shl 1
    }
    return value
}

/**
 * BigDecimal(Double) keeps the exact binary value of d1, so a double that only looks like a tie
 * may round down.
 */
fun roundDouble(d1: Double, decimals: Int): Double {
    return BigDecimal(d1).roundToScale(decimals)
}

/**
 * HALF_EVEN sends an exact tie to the even digit, so 0.125 at two decimals gives 0.12, not 0.13.
 */
fun BigDecimal.roundToScale(decimals: Int): Double {
    return this.setScale(decimals, RoundingMode.HALF_EVEN).toDouble()
}
