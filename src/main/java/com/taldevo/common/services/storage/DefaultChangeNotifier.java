package com.taldevo.common.services.storage;

/**
 * Passes every change with a numeric id on to the listener and drops the others, which the handler
 * has already logged.
 */
public class DefaultChangeNotifier implements ChangeNotifier {
    @Override
    public void handleMissingId(StorageObserverHandler.StorageMediaChangeListener listener, StorageEvent event) {
    }

    @Override
    public void handleNonNumericId(StorageObserverHandler.StorageMediaChangeListener listener, StorageEvent event) {
    }

    @Override
    public boolean isFiltered(StorageObserverHandler.StorageMediaChangeListener listener, StorageEvent event) {
        return false;
    }

    @Override
    public void notifyChanged(StorageObserverHandler.StorageMediaChangeListener listener, StorageEvent event) {
        if (listener != null) {
            listener.onMediaStoreChanged2(event.getName(), event.getFilterId(), event.getFlags());
        }
    }
}
