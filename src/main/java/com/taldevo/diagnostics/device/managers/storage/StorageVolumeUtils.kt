package com.taldevo.diagnostics.device.managers.storage

import android.annotation.SuppressLint
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import java.util.UUID

object StorageVolumeUtils {
    @SuppressLint("NewApi")
    fun getVolumeType(storageVolume: StorageVolume): StorageType2 =
        when {
            storageVolume.isRemovable -> StorageType2.SD_CARD
            storageVolume.isPrimary -> StorageType2.EXTERNAL
            else -> StorageType2.INTERNAL
        }

    /**
     * Get the UUID of the volume.
     * @param storageVolume the volume to get the UUID of.
     * @return the UUID of the volume, or null if the UUID is invalid.
     */
    @SuppressLint("NewApi")
    fun getVolumeUuid(storageVolume: StorageVolume): UUID? {
        val uuidStr = storageVolume.uuid ?: return StorageManager.UUID_DEFAULT
        return try {
            UUID.fromString(uuidStr)
        } catch (exception: IllegalArgumentException) {
            null
        }
    }

    // Get volume ID.
    @SuppressLint("NewApi")
    fun getVolumeId(volume: StorageVolume): String? {
        return if (volume.isPrimary) {
            "primary"
        } else {
            volume.uuid
        }
    }
}
