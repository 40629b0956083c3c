package com.taldevo.diagnostics.device.managers.storage

import android.os.Environment
import com.taldevo.diagnostics.device.ByteSize
import java.io.File

/**
 * Lists the folders right under a directory, each with the size of its whole tree.
 */
object FolderScanner {
    /** Adds one entry per folder directly in [dir]; an unreadable dir adds none. */
    fun scan(dir: File, list: MutableList<FolderInfo>) {
        dir.listFiles()?.filter { it.isDirectory }?.forEach { folder ->
            val size = folder.walkTopDown().filter { it.isFile }.sumOf { it.length() }
            list.add(FolderInfo(folder.name, folder.absolutePath, ByteSize(size), folder.lastModified()))
        }
    }

    /** The root of the first removable volume mounted under /storage. */
    fun sdCardDirectory(): File? =
        File("/storage").listFiles()?.firstOrNull {
            // Paths that are not a storage volume make the check throw.
            it.isDirectory && runCatching { Environment.isExternalStorageRemovable(it) }.getOrDefault(false)
        }

    fun sort(list: MutableList<FolderInfo>, sortType: SortType, sortOrder: SortOrder) {
        val comparator: Comparator<FolderInfo> = when (sortType) {
            SortType.NAME -> compareBy { it.name.lowercase() }
            SortType.SIZE -> compareBy { it.size.bytes }
            SortType.DATE -> compareBy { it.lastModified }
        }
        list.sortWith(if (sortOrder == SortOrder.ASC) comparator else comparator.reversed())
    }
}
