/*
 * Supplies storage roots and folder listings. The internal and external StorageRoot getters are
 * marked for API level 26 and up. getFolders lists folders for a StorageType2 in a chosen order,
 * and isPathValid checks a path string. DefaultImpls applies the same sort-order default as
 * StorageManager2.
 */
package com.taldevo.diagnostics.device.managers.storage;

import androidx.annotation.RequiresApi;

import java.util.List;


import org.jetbrains.annotations.NotNull;

public interface StorageProvider {
    @RequiresApi(26)
    @NotNull
    StorageRoot getInternalStorage();

    @RequiresApi(26)
    @NotNull
    StorageRoot getExternalStorage();

    @NotNull
    List<FolderInfo> getFolders(@NotNull StorageType2 storageType, @NotNull SortType sortType, @NotNull SortOrder sortOrder);

    boolean isPathValid(@NotNull String path);

    final class DefaultImpls {

        // Falls back to descending order when the sort order argument was omitted (bit 4 of the mask).
        public static List getFolders(StorageProvider storageProvider, StorageType2 storageType, SortType sortType, SortOrder sortOrder, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFolders");
            }
            // Mask 4 yields DESC even when the caller passed a non-null sortOrder; mask 0 keeps
            // the caller's order.
            return storageProvider.getFolders(storageType, sortType, (mask & 4) != 0 ? SortOrder.DESC : sortOrder);
        }
    }
}
