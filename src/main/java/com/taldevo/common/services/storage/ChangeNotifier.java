package com.taldevo.common.services.storage;

/**
 * Decides how StorageObserverHandler passes each media store change on to its listener, which may
 * be null.
 */
public interface ChangeNotifier {
    void handleMissingId(StorageObserverHandler.StorageMediaChangeListener listener, StorageEvent event);

    void handleNonNumericId(StorageObserverHandler.StorageMediaChangeListener listener, StorageEvent event);

    boolean isFiltered(StorageObserverHandler.StorageMediaChangeListener listener, StorageEvent event);

    void notifyChanged(StorageObserverHandler.StorageMediaChangeListener listener, StorageEvent event);
}
