/*
 * Reports device storage and deletes paths on request, implementing StorageProvider on top of
 * StorageManager, StorageStatsManager, StatFs and MediaStore. Each public override first calls
 * requestPermission with a DevicePermission, then hands off to a private builder or helper.
 * getInternalStorage returns one StorageVolumeInfo per readable volume. getExternalStorage returns
 * the same list plus a category map built from per-volume media statistics and the app sizes
 * reported by AppManager. getFolders fills a list through FolderScanner and sorts it, while
 * isPathValid removes a path from disk, falling back to MediaStore rows.
 */
package com.taldevo.diagnostics.device.managers.storage

import android.annotation.SuppressLint
import android.app.usage.ExternalStorageStats
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Process
import android.os.StatFs
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.provider.MediaStore
import android.util.Log
import com.taldevo.diagnostics.device.ByteSize
import com.taldevo.diagnostics.device.DevicePermission
import com.taldevo.diagnostics.device.nextPowerOfTwo
import com.taldevo.diagnostics.device.requireContentResolver
import com.taldevo.diagnostics.device.requireStorageManager
import com.taldevo.diagnostics.device.requireStorageStatsManager
import com.taldevo.diagnostics.device.managers.app.AppManager
import com.taldevo.diagnostics.device.managers.permissions.PermissionChecker
import java.io.File
import java.util.UUID

/**
 * The Context supplies the system services, the content resolver and the media scanner broadcast,
 * and appInfoProvider supplies the installed apps whose sizes are split into system and user
 * totals.
 */
class DeviceStorageManager(
    private val context: Context,
    private val permissionsValidator: PermissionChecker,
    private val appInfoProvider: AppManager
) : StorageProvider {
    private val tag = DeviceStorageManager::class.java.name

    /**
     * Stores the entry under its category key in the root's map, so a second call with the same
     * category replaces the first.
     */
    private fun addStorageCategory(root: StorageRoot, size: Long, category: StorageCategory) {
        val sizeBytes = ByteSize(size)
        Log.d(tag, "$category size: ${sizeBytes.getSizeGb()} GB")
        root.categories[category] = StorageCategoryEntry(sizeBytes, category)
    }

    private fun getAvailableBytes(path: String): Long {
        val statFs = StatFs(path)
        return statFs.availableBlocksLong * statFs.blockSizeLong
    }

    @SuppressLint("NewApi")
    private fun getUsedAppBytes(storageStatsManager: StorageStatsManager, storageUuid: UUID): Long {
        val stats =
            storageStatsManager.queryStatsForUser(
                storageUuid,
                Process.myUserHandle()
            )
        return stats.appBytes + stats.dataBytes + stats.cacheBytes
    }

    /**
     * Returns the audio, video and image byte counts on the volume for the calling process's user.
     */
    @SuppressLint("NewApi")
    private fun queryExternalStats(
        manager: StorageStatsManager,
        uuid: UUID
    ): ExternalStorageStats {
        return manager.queryExternalStatsForUser(uuid, Process.myUserHandle())
    }

    private fun getSdCardInfo(): StorageVolumeInfo? {
        context.externalMediaDirs.forEach { file ->
            val isRemovable = Environment.isExternalStorageRemovable(file)
            if (isRemovable) {
                return createPathInfo(file.path, StorageType2.SD_CARD)
            }
        }
        return null
    }

    /**
     * Media totals are summed over every volume whose info could be built, while app sizes are
     * taken once for the whole device and are not split by volume.
     */
    @SuppressLint("NewApi")
    private fun buildDetailedStorageInfo(): StorageRoot {
        val list = mutableListOf<StorageVolumeInfo>()
        val root = StorageRoot(list)
        val storageStatsManager = getStorageStatsManager()
        var totalStorageSize = 0L

        var totalImagesSize = 0L
        var totalVideosSize = 0L
        var totalAudioSize = 0L

        val storageVolumes = getStorageManager().storageVolumes
        for (storageVolume in storageVolumes) {
            val info = getVolumeInfo(storageVolume) ?: continue
            list.add(info)
            totalStorageSize += info.total.bytes
            val uuid = StorageVolumeUtils.getVolumeUuid(storageVolume) ?: continue
            val stats = queryExternalStats(storageStatsManager, uuid)
            totalAudioSize += stats.audioBytes
            totalVideosSize += stats.videoBytes
            totalImagesSize += stats.imageBytes
        }

        val appSizes = getAppStorageSizes()
        // Whatever is neither app nor media lands in OTHER, and because the summed totals include
        // free space, so does free space: with 128 GB total, 20 GB of apps and 30 GB of media,
        // OTHER becomes 78 GB.
        val totalOtherSize =
            totalStorageSize - appSizes.totalBytes - (totalImagesSize + totalVideosSize + totalAudioSize)

        addStorageCategory(root, appSizes.systemBytes, StorageCategory.APPS_SYSTEM)
        addStorageCategory(root, appSizes.userBytes, StorageCategory.APPS_USER)
        addStorageCategory(root, totalAudioSize, StorageCategory.AUDIO)
        addStorageCategory(root, totalVideosSize, StorageCategory.VIDEO)
        addStorageCategory(root, totalImagesSize, StorageCategory.IMAGES)
        addStorageCategory(root, totalOtherSize, StorageCategory.OTHER)

        return root
    }

    /**
     * Lists the volumes the same way as the detailed builder but adds no categories, so no media
     * statistics or app sizes are queried.
     */
    @SuppressLint("NewApi")
    private fun buildGeneralStorageInfo(): StorageRoot {
        val list = mutableListOf<StorageVolumeInfo>()
        val root = StorageRoot(list)
        for (storageVolume in getStorageManager().storageVolumes) {
            val info = getVolumeInfo(storageVolume) ?: continue
            list.add(info)
        }
        return root
    }

    private fun getStorageManager(): StorageManager {
        return context.requireStorageManager()
    }

    @SuppressLint("NewApi")
    private fun getStorageStatsManager(): StorageStatsManager {
        return context.requireStorageStatsManager()
    }

    private fun getAppStorageSizes(): AppStorageSizes {
        var totalAppsSystemSize = 0L
        var totalAppsUserSize = 0L
        for (app in appInfoProvider.getInstalledApps()) {
            val size = appInfoProvider.getAppDetails(context, app).bytes
            if (app.isSystemApp) {
                totalAppsSystemSize += size
            } else {
                totalAppsUserSize += size
            }
        }
        // The user total is passed first and the system total second; swapping them would move
        // sizes between the APPS_USER and APPS_SYSTEM categories.
        return AppStorageSizes(totalAppsUserSize, totalAppsSystemSize)
    }

    /**
     * Returns null for a volume whose UUID string cannot be parsed, which makes both builders skip
     * it; a volume with no UUID is measured as the default internal volume.
     */
    @SuppressLint("NewApi")
    private fun getVolumeInfo(storageVolume: StorageVolume): StorageVolumeInfo? {
        val volumeUuid = StorageVolumeUtils.getVolumeUuid(storageVolume) ?: return null
        val storageStatsManager = getStorageStatsManager()
        val volumeType = StorageVolumeUtils.getVolumeType(storageVolume)

        val totalBytes = storageStatsManager.getTotalBytes(volumeUuid)
        // The reported total is normalized before the used size is derived from it
        val roundedTotalBytes = nextPowerOfTwo(totalBytes)
        val freeBytes = storageStatsManager.getFreeBytes(volumeUuid)
        // Used space is derived from the value returned by nextPowerOfTwo rather than the raw
        // total, so used plus free equals the returned total even when that differs from what the
        // volume reports.
        val usedBytes = roundedTotalBytes - freeBytes
        val description = storageVolume.getDescription(context)

        Log.d(tag, "TOTAL size $description ${ByteSize(totalBytes).getSizeGb()} GB")
        Log.d(tag, "FREE size $description ${ByteSize(freeBytes).getSizeGb()} GB")
        Log.d(tag, "USED size $description ${ByteSize(usedBytes).getSizeGb()} GB")

        return StorageVolumeInfo(
            total = ByteSize(roundedTotalBytes),
            free = ByteSize(freeBytes),
            used = ByteSize(usedBytes),
            type = volumeType
        )
    }

    private fun createPathInfo(
        path: String,
        type: StorageType2
    ): StorageVolumeInfo {
        return StorageVolumeInfo(
            total = ByteSize(getTotalBlockBytes(path)),
            free = ByteSize(getAvailableBytes(path)),
            used = ByteSize(getUsedBytes(path)),
            type = type
        )
    }

    private fun scanFile(context: Context, file: File) {
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
            data = Uri.fromFile(file)
        }
        context.sendBroadcast(intent)
    }

    private fun getTotalBlockBytes(path: String): Long {
        val statFs = StatFs(path)
        return statFs.blockCountLong * statFs.blockSizeLong
    }

    /**
     * Takes both figures from one StatFs snapshot, so blocks reserved from applications count as
     * used: with 1000 blocks of 4096 bytes and 250 available, used is 3,072,000 bytes.
     */
    private fun getUsedBytes(path: String): Long {
        val statFs = StatFs(path)
        return statFs.blockCountLong * statFs.blockSizeLong -
            statFs.availableBlocksLong * statFs.blockSizeLong
    }

    override fun getFolders(
        storageType: StorageType2,
        sortType: SortType,
        sortOrder: SortOrder
    ): List<FolderInfo> {
        permissionsValidator.requestPermission(DevicePermission.GET_FOLDERS_INFO)
        val list = mutableListOf<FolderInfo>()
        // The list stays empty for any other storage type, and for SD_CARD when FolderScanner
        // finds no card directory; it is still sorted and returned.
        when (storageType) {
            StorageType2.EXTERNAL -> {
                FolderScanner.scan(Environment.getExternalStorageDirectory(), list)
            }

            StorageType2.SD_CARD -> {
                FolderScanner.sdCardDirectory()?.let { sdCardDir ->
                    FolderScanner.scan(sdCardDir, list)
                }
            }

            StorageType2.INTERNAL -> {
                FolderScanner.scan(Environment.getDataDirectory(), list)
            }

            else -> Unit
        }

        FolderScanner.sort(list, sortType, sortOrder)
        return list
    }

    /**
     * Deletes the path rather than only checking it: true when recursive deletion on disk
     * succeeds, otherwise the result of removing matching MediaStore rows and checking that the
     * file is gone.
     */
    override fun isPathValid(path: String): Boolean {
        permissionsValidator.requestPermission(DevicePermission.GET_FOLDERS_INFO)
        val file = File(path)
        if (deleteAndScanFile(context, file)) {
            return true
        }
        return deleteFromMediaStore(context, file)
    }

    /**
     * The scan broadcast is sent whether or not deletion succeeded, and the returned flag comes
     * from deleteRecursively alone.
     */
    fun deleteAndScanFile(context: Context, file: File): Boolean {
        val deleted = file.deleteRecursively()
        scanFile(context, file)
        return deleted
    }

    override fun getInternalStorage(): StorageRoot {
        permissionsValidator.requestPermission(DevicePermission.GET_STORAGE_GENERAL_INFO)
        return buildGeneralStorageInfo()
    }

    fun deleteFromMediaStore(context: Context, file: File): Boolean {
        val folderPath = file.absolutePath
        // Matches rows whose DATA column equals the absolute path exactly, so rows for files
        // inside a folder are not matched by the folder's own path.
        val selection = MediaStore.Files.FileColumns.DATA + "=?"
        val selectionArgs = arrayOf(folderPath)
        val contentResolver = context.requireContentResolver()
        val fileUri = MediaStore.Files.getContentUri("external")
        contentResolver.delete(fileUri, selection, selectionArgs)
        // The delete is issued a second time only if the file still exists; the result reports
        // whether the file is absent afterwards, not how many rows were removed.
        if (file.exists()) {
            contentResolver.delete(fileUri, selection, selectionArgs)
        }
        return !file.exists()
    }

    override fun getExternalStorage(): StorageRoot {
        permissionsValidator.requestPermission(DevicePermission.GET_STORAGE_DETAILED_INFO)
        return buildDetailedStorageInfo()
    }
}
