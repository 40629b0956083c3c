/*
 * Defines storage access for a StorageType2. It can check access, return an Intent for requesting
 * access (which may be null), list folders ordered by a SortType and SortOrder, test a URI string
 * and persist access for a Uri. DefaultImpls supplies the sort-order default for callers that
 * leave it out.
 */
package com.taldevo.diagnostics.device.managers.storage;

import android.content.Intent;
import android.net.Uri;

import com.taldevo.diagnostics.device.DeviceSecurityException;
import com.taldevo.diagnostics.device.StorageAccessException;

import java.util.List;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StorageManager2 {
    boolean hasAccess(@NotNull StorageType2 storageType) throws DeviceSecurityException;

    @Nullable
    Intent getAccessIntent(@NotNull StorageType2 storageType) throws DeviceSecurityException;

    @NotNull
    List<FolderInfo> getFoldersInfo(@NotNull StorageType2 storageType, @NotNull SortType sortType, @NotNull SortOrder sortOrder) throws DeviceSecurityException, StorageAccessException;

    boolean isAccessible(@NotNull String uri) throws DeviceSecurityException;

    void persistAccess(@NotNull Uri uri) throws DeviceSecurityException;

    final class DefaultImpls {

        // Falls back to descending order when the sort order argument was omitted (bit 4 of the mask).
        public static List getFoldersInfo(StorageManager2 storageManager, StorageType2 storageType, SortType sortType, SortOrder sortOrder, int mask, Object obj) throws DeviceSecurityException, StorageAccessException {
            // A non-null trailing object marks a super call, which this helper rejects instead of
            // forwarding.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFoldersInfo");
            }
            // Only the value 4 in the mask is tested: masks 4 and 5 give DESC, while masks 0 and 3
            // forward the given sortOrder. storageType and sortType pass through unchanged.
            return storageManager.getFoldersInfo(storageType, sortType, (mask & 4) != 0 ? SortOrder.DESC : sortOrder);
        }
    }
}
