/*
 * Keeps a fixed table from each DevicePermission to an ordered list of validators, built once from
 * the context given at construction. requestPermission runs a permission's validators in order,
 * and the first one that throws stops the check. isGranted turns a DeviceSecurityException from
 * that run into false. Each table entry gets its own validator instances, so the same kind of
 * check listed under two permissions uses separate objects.
 */
package com.taldevo.diagnostics.device.managers.permissions

import android.content.Context
import android.os.Build
import com.taldevo.diagnostics.device.DevicePermission
import com.taldevo.diagnostics.device.DeviceSecurityException
import java.util.EnumMap

internal class FeaturePermissionManager(private val context: Context) : PermissionChecker {
    /**
     * Filled at construction with an entry for every enum value, so every lookup in
     * requestPermission finds a list.
     */
    private val validators = createValidators()

    private fun createValidators(): EnumMap<DevicePermission, List<PermissionValidator>> {
        val result = EnumMap<DevicePermission, List<PermissionValidator>>(
            DevicePermission::class.java,
        ).apply {
            DevicePermission.values().forEach {
                put(it, validatorsFor(it))
            }
        }
        return result
    }

    private fun validatorsFor(feature: DevicePermission): List<PermissionValidator> {
        // The when is used as an expression over the enum, so adding a DevicePermission value will
        // not compile until it gets a branch here.
        return when (feature) {
            // No validation required
            DevicePermission.GET_DEVICE_INFO -> emptyList()
            DevicePermission.GET_BATTERY_INFO -> emptyList()
            DevicePermission.GET_MEMORY_INFO -> listOf(memoryValidator())
            DevicePermission.GET_CPU_INFO -> emptyList()
            DevicePermission.GET_NETWORK_INFO -> listOf(networkValidator())
            // List order sets the order of checks. If the Knox API validator throws, admin mode,
            // license and package are never checked.
            DevicePermission.GET_KNOX_CPU_INFO ->
                listOf(
                    knoxApiValidator(),
                    adminModeValidator(),
                    knoxLicenseValidator(),
                    packageValidator(),
                )

            // Both storage permissions share one list, and versionValidator receives
            // Build.VERSION_CODES.O as its minimum.
            DevicePermission.GET_STORAGE_GENERAL_INFO,
            DevicePermission.GET_STORAGE_DETAILED_INFO,
            ->
                listOf(
                    versionValidator(Build.VERSION_CODES.O),
                    networkValidator(),
                    packageValidator(),
                )

            // The check called networkValidator here builds a UsageStatsPermissionValidator, the
            // same as in every other entry that lists it.
            DevicePermission.GET_SPECIAL_PERMISSION ->
                listOf(
                    networkValidator(),
                    packageValidator(),
                    contentProviderValidator(),
                )

            DevicePermission.KNOX_API -> listOf(knoxApiValidator())
            DevicePermission.GET_PROFILE_INFO -> listOf(profileValidator())
            DevicePermission.GET_FOLDERS_INFO -> emptyList()
        }
    }

    internal fun memoryValidator(): MemoryValidator {
        return MemoryValidator(context)
    }

    internal fun adminModeValidator(): AdminModeValidator {
        return AdminModeValidator(context)
    }

    internal fun contentProviderValidator(): ContentProviderValidator {
        return ContentProviderValidator(context.contentResolver)
    }

    override fun isGranted(feature: DevicePermission): Boolean {
        return try {
            // With an empty list this returns true, so GET_DEVICE_INFO is always granted. An
            // exception that is not a DeviceSecurityException escapes instead of giving false.
            requestPermission(feature)
            true
        } catch (e: DeviceSecurityException) {
            false
        }
    }

    internal fun profileValidator(): ProfileValidator {
        return ProfileValidator(context)
    }

    internal fun knoxLicenseValidator(): KnoxLicenseValidator {
        return KnoxLicenseValidator(context)
    }

    internal fun knoxApiValidator(): KnoxApiValidator {
        return KnoxApiValidator(context = context)
    }

    internal fun packageValidator(): PackageValidator {
        return PackageValidator(context.packageManager)
    }

    internal fun versionValidator(minSupportedBuild: Int): VersionValidator {
        return VersionValidator(minSupportedBuild)
    }

    internal fun specialPermissionValidator(): SpecialPermissionValidator {
        return SpecialPermissionValidator(context)
    }

    internal fun networkValidator(): UsageStatsPermissionValidator {
        return UsageStatsPermissionValidator(context)
    }

    @Throws(DeviceSecurityException::class)
    override fun requestPermission(feature: DevicePermission) {
        // The null-safe lookup would silently pass a missing key, but the table holds every value.
        validators[feature]?.forEach {
            it.validate()
        }
    }
}
