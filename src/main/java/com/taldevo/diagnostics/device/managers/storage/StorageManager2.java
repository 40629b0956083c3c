package com.taldevo.diagnostics.device.managers.storage;

import android.content.Intent;
import android.net.Uri;

import com.taldevo.diagnostics.device.DeviceSecurityException;
import com.taldevo.diagnostics.device.StorageAccessException;

import java.util.List;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = {"\0D\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J(\u0010\n\u001a\b\u0012\u0004\u0012\u00020\t0\b2\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u00042\b\b\u0002\u0010\u0007\u001a\u00020\u0006H&J\u0010\u0010\u000e\u001a\u00020\r2\u0006\u0010\f\u001a\u00020\u000bH&J\u0010\u0010\u000f\u001a\u00020\r2\u0006\u0010\u0003\u001a\u00020\u0002H&J\u0010\u0010\u0012\u001a\u00020\u00112\u0006\u0010\f\u001a\u00020\u0010H&J\u0012\u0010\u0014\u001a\u0004\u0018\u00010\u00132\u0006\u0010\u0003\u001a\u00020\u0002H&\u00a8\u0006\u0015"}, d2 = {"Lcom/taldevo/diagnostics/device/managers/storage/c;", "", "Lcom/taldevo/diagnostics/device/managers/storage/n;", "storageType", "Lcom/taldevo/diagnostics/device/managers/storage/g;", "sortType", "Lcom/taldevo/diagnostics/device/managers/storage/h;", "sortOrder", "", "Lcom/taldevo/diagnostics/device/managers/storage/f;", "b", "", "uri", "", "c", "d", "Landroid/net/Uri;", "Lkotlin/k2;", "e", "Landroid/content/Intent;", "f", "device_release"}, k = 1, mv = {1, 5, 1})
public interface StorageManager2 {
    boolean hasAccess(@NotNull StorageType2 storageType) throws DeviceSecurityException;

    @Nullable
    Intent getAccessIntent(@NotNull StorageType2 storageType) throws DeviceSecurityException;

    @NotNull
    List<FolderInfo> getFoldersInfo(@NotNull StorageType2 storageType, @NotNull SortType sortType, @NotNull SortOrder sortOrder) throws DeviceSecurityException, StorageAccessException;

    boolean isAccessible(@NotNull String uri) throws DeviceSecurityException;

    void persistAccess(@NotNull Uri uri) throws DeviceSecurityException;

    @Metadata(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 5, 1})
    final class DefaultImpls {

        // Falls back to descending order when the sort order argument was omitted (bit 4 of the mask).
        public static List getFoldersInfo(StorageManager2 storageManager, StorageType2 storageType, SortType sortType, SortOrder sortOrder, int mask, Object obj) throws DeviceSecurityException, StorageAccessException {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFoldersInfo");
            }
            return storageManager.getFoldersInfo(storageType, sortType, (mask & 4) != 0 ? SortOrder.DESC : sortOrder);
        }
    }
}
