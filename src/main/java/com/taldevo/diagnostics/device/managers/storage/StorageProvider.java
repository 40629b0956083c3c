package com.taldevo.diagnostics.device.managers.storage;

import androidx.annotation.RequiresApi;

import java.util.List;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = {"\0:\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\b`\u0018\u00002\u00020\u0001J\b\u0010\u0003\u001a\u00020\u0002H'J\b\u0010\u0004\u001a\u00020\u0002H'J(\u0010\r\u001a\b\u0012\u0004\u0012\u00020\f0\u000b2\u0006\u0010\u0006\u001a\u00020\u00052\u0006\u0010\b\u001a\u00020\u00072\b\b\u0002\u0010\n\u001a\u00020\tH&J\u0010\u0010\u0011\u001a\u00020\u00102\u0006\u0010\u000f\u001a\u00020\u000eH&\u00a8\u0006\u0012"}, d2 = {"Lcom/taldevo/diagnostics/device/managers/storage/l;", "", "Lcom/taldevo/diagnostics/device/managers/storage/k;", "e", "t", "Lcom/taldevo/diagnostics/device/managers/storage/n;", "storageType", "Lcom/taldevo/diagnostics/device/managers/storage/g;", "sortType", "Lcom/taldevo/diagnostics/device/managers/storage/h;", "sortOrder", "", "Lcom/taldevo/diagnostics/device/managers/storage/f;", "b", "", "path", "", "c", "device_release"}, k = 1, mv = {1, 5, 1})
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

    @Metadata(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 5, 1})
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
