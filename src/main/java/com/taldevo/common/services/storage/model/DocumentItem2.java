/*
 * Storage item that adds a MIME type string to the common StorageItem fields.
 */
package com.taldevo.common.services.storage.model;

public class DocumentItem2 extends StorageItem {

    private String mimeType;

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
