/*
 * Checked exception carrying a StorageErrorCode, with or without a message; either constructor
 * sets the code and getError reads it.
 */
package com.taldevo.common.services.storage.errors;

public class StorageException extends Exception {
    private StorageErrorCode error;

    public StorageException(StorageErrorCode storageErrorCode) {
        error = storageErrorCode;
    }

    public StorageErrorCode getError() {
        return error;
    }

    public StorageException(String message, StorageErrorCode storageErrorCode) {
        super(message);
        error = storageErrorCode;
    }
}
