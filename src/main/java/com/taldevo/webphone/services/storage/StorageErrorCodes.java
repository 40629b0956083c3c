/*
 * Translates storage error enum values into fixed string codes for callers outside the storage
 * layer. The table is filled once when the class loads and is only read afterwards; toErrorCode
 * looks up a value and rejects any constant the table lacks.
 */
package com.taldevo.webphone.services.storage;

import com.taldevo.common.services.storage.errors.StorageErrorCode;

import java.util.HashMap;
import java.util.Map;

public class StorageErrorCodes {
    private static final String OK_CODE = "OK";
    private static final String MISSING_PERMISSIONS_CODE = "MISSING_STORAGE_PERMISSIONS";
    private static final String STORAGE_NOT_AVAILABLE_CODE = "STORAGE_NOT_AVAILABLE";
    private static final String CANNOT_GEN_THUMBNAIL_CODE = "CANNOT_GEN_THUMBNAIL";
    private static final String FILE_NOT_FOUND_CODE = "FILE_NOT_FOUND";
    private static final String ILLEGAL_ARGUMENT_CODE = "ILLEGAL_ARGUMENT";

    /**
     * Holds six entries, one per mapped StorageErrorCode, and is never written after the static
     * block.
     */
    private static final Map<StorageErrorCode, String> errorMessages = new HashMap<StorageErrorCode, String>();

    static {
        errorMessages.put(StorageErrorCode.OK, OK_CODE);
        errorMessages.put(StorageErrorCode.MissingStoragePermission, MISSING_PERMISSIONS_CODE);
        errorMessages.put(StorageErrorCode.StorageNotAvailable, STORAGE_NOT_AVAILABLE_CODE);
        errorMessages.put(StorageErrorCode.CantGenerateThumbnail, CANNOT_GEN_THUMBNAIL_CODE);
        errorMessages.put(StorageErrorCode.FileNotFoundOnPhone, FILE_NOT_FOUND_CODE);
        errorMessages.put(StorageErrorCode.IllegalArgument, ILLEGAL_ARGUMENT_CODE);
    }

    public static String toErrorCode(StorageErrorCode error) throws IllegalArgumentException {

        // A constant with no entry, or a null argument (HashMap has no null key here), throws
        // instead of returning null.
        if (!errorMessages.containsKey(error)) {
            throw new IllegalArgumentException();
        }
       
        return  errorMessages.get(error);
    }
}
