package com.taldevo.diagnostics.device.managers.storage;

import androidx.annotation.RequiresApi;

import java.util.List;


import org.jetbrains.annotations.NotNull;

public interface StorageProvider {
    @RequiresApi(26)
    @NotNull
    StorageInfo getInternalStorage();

    @RequiresApi(26)
    @NotNull
    StorageInfo getExternalStorage();

    @NotNull
    List<FolderInfo> getFoldersInfo(@NotNull StorageType2 storageType, @NotNull SortType sortType, @NotNull SortOrder sortOrder);

    boolean isAccessible(@NotNull String path);

    final class DefaultImpls {

        // Falls back to descending order when the sort order argument was omitted (bit 4 of the mask).
        public static List getFoldersInfo(StorageProvider storageProvider, StorageType2 storageType, SortType sortType, SortOrder sortOrder, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFoldersInfo");
            }
            return storageProvider.getFoldersInfo(storageType, sortType, (mask & 4) != 0 ? SortOrder.DESC : sortOrder);
        }
    }
}
