/*
 * Exposes device diagnostics such as battery, storage, CPU, memory, network usage, permissions,
 * managed profile and Knox state through one process-wide object that forwards each interface call
 * to a separate module. Each module is built lazily on first use, so a module costs nothing until
 * one of its methods is called. All modules share the single permissionsValidator, and the
 * storage, special-permission and Knox CPU modules also share appInfoProvider. Callers must run
 * init with a Context before getInstanceOrThrow, or that call throws
 * DeviceNotInitializedException.
 */
package com.taldevo.diagnostics.device

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import app.devices.DeviceProvider
import app.devices.DeviceInfoProvider as DeviceProviderImpl
import app.provider.ProviderSource
import app.provider.MemoryInfoProvider as ProviderSourceImpl
import com.taldevo.diagnostics.device.managers.app.AppManager
import com.taldevo.diagnostics.device.managers.app.AppManager2
import com.taldevo.diagnostics.device.managers.battery.BatteryInfo
import com.taldevo.diagnostics.device.managers.battery.BatteryListener
import com.taldevo.diagnostics.device.managers.battery.BatteryProvider
import com.taldevo.diagnostics.device.managers.battery.BatteryProviderImpl
import com.taldevo.diagnostics.device.managers.cpu.CpuInfo
import com.taldevo.diagnostics.device.managers.cpu.CpuInfoKnoxProvider
import com.taldevo.diagnostics.device.managers.cpu.CpuInfoKnoxProviderImpl
import com.taldevo.diagnostics.device.managers.cpu.CpuManager
import com.taldevo.diagnostics.device.managers.cpu.CpuManager2
import com.taldevo.diagnostics.device.managers.knox.KnoxCallback
import com.taldevo.diagnostics.device.managers.knox.KnoxInitializer
import com.taldevo.diagnostics.device.managers.knox.KnoxInitializerImpl
import com.taldevo.diagnostics.device.managers.network.NetworkUsageProvider
import com.taldevo.diagnostics.device.managers.network.NetworkUsageProviderImpl
import com.taldevo.diagnostics.device.managers.permissions.FeaturePermissionManager
import com.taldevo.diagnostics.device.managers.permissions.PermissionAppProvider
import com.taldevo.diagnostics.device.managers.permissions.PermissionChecker
import com.taldevo.diagnostics.device.managers.permissions.SpecialPermissionManager
import com.taldevo.diagnostics.device.managers.storage.DeviceStorageManager
import com.taldevo.diagnostics.device.managers.storage.ScopedStorageManager
import com.taldevo.diagnostics.device.managers.storage.SortOrder
import com.taldevo.diagnostics.device.managers.storage.SortType
import com.taldevo.diagnostics.device.managers.storage.StorageManager2
import com.taldevo.diagnostics.device.managers.storage.StorageProvider
import com.taldevo.diagnostics.device.managers.storage.StorageType2 as StorageType
import profile.ProfileInfoProvider
import device.profile.ProfileOwnerChecker as ProfileInfoProviderImpl

/**
 * Implements eleven provider interfaces and forwards every one of them to a module. The
 * constructor is private, so the only instance comes from init in the companion.
 */
@Suppress("TooManyFunctions")
class DeviceDiagnostics private constructor(
    private val context: Context,

) : BatteryProvider,
    DeviceProvider,
    ProviderSource,
    StorageProvider,
    CpuManager,
    PermissionChecker,
    NetworkUsageProvider,
    PermissionAppProvider,
    ProfileInfoProvider,
    KnoxInitializer,
    CpuInfoKnoxProvider {

    // region Lazy initializations of all the modules
    private val batteryInfoProvider: BatteryProvider by lazy {
        // This refers to permissionsValidator, which is declared further down. That works because
        // lazy blocks run on first access, after construction has finished, so the declaration
        // order of these fields does not matter.
        BatteryProviderImpl(context, permissionsValidator)
    }

    private val deviceInfoProvider: DeviceProvider by lazy {
        DeviceProviderImpl(permissionsValidator)
    }

    private val memoryInfoProvider: ProviderSource by lazy {
        ProviderSourceImpl(context, permissionsValidator)
    }

    private val storageInfoProvider: StorageProvider by lazy {
        // The first storage call also creates appInfoProvider, and with it permissionsValidator,
        // if they do not exist yet.
        DeviceStorageManager(context, permissionsValidator, appInfoProvider)
    }

    private val cpuInfoProvider: CpuManager by lazy {
        CpuManager2(permissionsValidator)
    }

    private val appInfoProvider: AppManager by lazy {
        AppManager2(context, permissionsValidator)
    }

    private val specialPermissionProvider: PermissionAppProvider by lazy {
        SpecialPermissionManager(context, permissionsValidator, appInfoProvider)
    }

    private val networkUsageProvider: NetworkUsageProvider by lazy {
        NetworkUsageProviderImpl(context, permissionsValidator)
    }

    private val profileInfoProvider: ProfileInfoProvider by lazy {
        ProfileInfoProviderImpl(context, permissionsValidator)
    }

    /**
     * Every module gets this same instance, so all of them check and request permissions through
     * one FeaturePermissionManager.
     */
    private val permissionsValidator: PermissionChecker by lazy {
        FeaturePermissionManager(context)
    }

    private val fileSystemInfoProvider: StorageManager2 by lazy {
        ScopedStorageManager(context, permissionsValidator)
    }

    private val knoxInitializer: KnoxInitializer by lazy {
        // The KNOX_API permission request runs once, the first time knoxInitializer is touched,
        // and before the client is built. Even a plain isKnoxInitialized or unregisterKnoxCallback
        // call triggers it.
        permissionsValidator.requestPermission(DevicePermission.KNOX_API)
        // license manager instance from the Knox SDK
        val client = com.samsung.android.knox.license.b.e(context)
        KnoxInitializerImpl(context, client, permissionsValidator)
    }

    /**
     * getRecentApps goes here and not to cpuInfoProvider. It does not pass through
     * knoxInitializer, so it never fires the KNOX_API request itself.
     */
    private val cpuInfoProviderKnox: CpuInfoKnoxProvider by lazy {
        CpuInfoKnoxProviderImpl(context, appInfoProvider, permissionsValidator)
    }
    // endregion

    // region delegate all the methods to the different modules
    override fun getBatteryInfo(): BatteryInfo? = batteryInfoProvider.getBatteryInfo()
    /**
     * Storage calls go to the DeviceStorageManager built above. The sort type and order are passed
     * through unchanged.
     */
    override fun getFolders(storageType: StorageType, sortType: SortType, sortOrder: SortOrder) = storageInfoProvider.getFolders(storageType, sortType, sortOrder)
    override fun isPathValid(uri: String) = storageInfoProvider.isPathValid(uri)
    override fun getPermittedApps() = specialPermissionProvider.getPermittedApps()
    /**
     * Callers must guard this with an API 26 (O) check. The annotation is a lint contract and does
     * not stop a call on an older device at runtime.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun getInternalStorage() = storageInfoProvider.getInternalStorage()
    override fun isGranted(feature: DevicePermission) = permissionsValidator.isGranted(feature)
    override fun isManagedProfile() = profileInfoProvider.isManagedProfile()
    override fun getProvider() = memoryInfoProvider.getProvider()
    override fun registerBatteryCallback(callback: BatteryListener) = batteryInfoProvider.registerBatteryCallback(callback)
    override fun clearBatteryCallbacks() = batteryInfoProvider.clearBatteryCallbacks()
    override fun unregisterBatteryCallback(callback: BatteryListener) = batteryInfoProvider.unregisterBatteryCallback(callback)
    /**
     * The count and sortOrder are passed unchanged to the Knox CPU module, which builds it and
     * appInfoProvider on first use.
     */
    override fun getRecentApps(count: Int, sortOrder: SortOrder) = cpuInfoProviderKnox.getRecentApps(count, sortOrder)
    override fun getDevice() = deviceInfoProvider.getDevice()
    override fun getNetworkUsage(startDate: Long, endDate: Long) = networkUsageProvider.getNetworkUsage(startDate, endDate)
    /**
     * Any of the three Knox delegations below can be the first access that builds knoxInitializer
     * and sends its permission request.
     */
    override fun registerKnoxCallback(callback: KnoxCallback) = knoxInitializer.registerKnoxCallback(callback)
    override fun requestPermission(feature: DevicePermission) = permissionsValidator.requestPermission(feature)
    override fun getCpuInfo(): CpuInfo = cpuInfoProvider.getCpuInfo()
    override fun unregisterKnoxCallback(callback: KnoxCallback) = knoxInitializer.unregisterKnoxCallback(callback)
    override fun isKnoxInitialized() = knoxInitializer.isKnoxInitialized()
    @RequiresApi(Build.VERSION_CODES.O)
    override fun getExternalStorage() = storageInfoProvider.getExternalStorage()
    // endregion

    companion object {
        // The singleton keeps a reference to the Context given to the first init call for as long
        // as the process lives.
        @SuppressLint("StaticFieldLeak")
        private var instance: DeviceDiagnostics? = null

        // Returns the existing instance and never creates one. It throws until init has run at
        // least once.
        @JvmStatic
        @Throws(DeviceNotInitializedException::class)
        fun getInstanceOrThrow() = instance ?: throw DeviceNotInitializedException()

        // Only the first call has any effect. Later calls, even with a different Context, leave
        // the existing instance and its Context in place.
        @JvmStatic
        fun init(context: Context) {
            // This unlocked check lets calls after initialization return without taking the class
            // lock.
            if (instance == null) {
                synchronized(DeviceDiagnostics::class.java) {
                    // Checking again inside the lock means that when two threads both pass the
                    // outer check, only the first one to get the lock constructs the instance.
                    if (instance == null) {
                        instance = DeviceDiagnostics(context)
                    }
                }
            }
        }
    }
}
