package com.taldevo.common.services.storage;

import android.content.Context;

/**
 * Decides whether reads may go ahead for the given context.
 */
public interface StoragePermission
{
    /**
     * Checks storage permission.
     * @return true if permission granted, false otherwise.
     */
    boolean hasPermission(Context context);
}
