package com.taldevo.common.services.storage;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * Represents a storage observers provider.
 */
public interface StorageChangeListener
{

    public void onReset();

    /**
     * Same shape as ContentObserver.onChange, with an extra data string passed alongside the
     * changed uri.
     */
    public void onChange2(boolean selfChange, android.net.Uri uri, String data);

    /**
     * Sets the storage change listener.
     *
     * @param listener the storage observers listener to set.
     */
    public void onDescriptorChanged(@NonNull StorageObserverHandler.StorageMediaChangeListener listener);


}
