package com.taldevo.diagnostics.device.managers.storage

import com.taldevo.diagnostics.device.ByteSize

enum class StorageType2 {
    INTERNAL,
    EXTERNAL,
    SD_CARD
}

enum class SortType {
    NAME,
    SIZE,
    DATE
}

enum class SortOrder {
    ASC,
    DESC
}

/** A folder found on a storage: its path, the bytes of everything under it and when it last changed. */
data class FolderInfo(val name: String, val path: String, val size: ByteSize, val lastModified: Long)

enum class StorageCategory {
    APPS_SYSTEM,
    APPS_USER,
    AUDIO,
    VIDEO,
    IMAGES,
    OTHER
}

data class StorageCategoryEntry(val size: ByteSize, val category: StorageCategory)

data class StorageVolumeInfo(val total: ByteSize, val free: ByteSize, val used: ByteSize, val type: StorageType2)

/** The device's storage volumes, and how the used space splits into categories when it was asked for. */
class StorageRoot(val volumes: List<StorageVolumeInfo>) {
    val categories: MutableMap<StorageCategory, StorageCategoryEntry> = mutableMapOf()
}

/** The bytes taken by user-installed apps and by system apps. */
data class AppStorageSizes(val userBytes: Long, val systemBytes: Long) {
    val totalBytes: Long
        get() = userBytes + systemBytes
}
