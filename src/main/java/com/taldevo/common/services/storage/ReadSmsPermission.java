package com.taldevo.common.services.storage;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Permission check that passes only when READ_SMS is granted to the given context.
 */
public class ReadSmsPermission implements StoragePermission
{

    /**
     * Checks SMS permission status.
     *
     * @return True if permission granted, false otherwise.
     */
    @Override
    public boolean hasPermission(Context context)
    {
        int permission = androidx.core.content.ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.READ_SMS);
        // Any result other than PERMISSION_GRANTED counts as not granted.
        return permission == PackageManager.PERMISSION_GRANTED;
    }
}
