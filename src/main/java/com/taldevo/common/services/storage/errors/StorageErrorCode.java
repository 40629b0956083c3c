/*
 * Storage failure reasons carried by StorageException, with OK meaning no error.
 */
package com.taldevo.common.services.storage.errors;

public enum StorageErrorCode {
    OK,
    StorageNotAvailable,
    MissingStoragePermission,
    CantGenerateThumbnail,
    FileNotFoundOnPhone,
    IllegalArgument,
}
