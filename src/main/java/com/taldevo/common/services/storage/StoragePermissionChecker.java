/*
 * Reports whether the app holds READ_EXTERNAL_STORAGE through ContextCompat. This is the kind of
 * StoragePermission check that the observer handler runs before querying MediaStore.
 */
package com.taldevo.common.services.storage;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class StoragePermissionChecker implements StoragePermission {
    @Override
    public boolean hasPermission(Context context) {
        int result = androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
}
