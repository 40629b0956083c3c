/*
 * Immutable description of one transfer: the media type, a numeric item id, whether only a
 * thumbnail is wanted, and the transfer kind.
 */
package com.taldevo.webphone.services.transfer;

import com.taldevo.common.services.storage.model.MediaType2;

public class TransferRequest {
    private final MediaType2 type;
    private final int itemId;
    private final boolean isThumbnail;
    private final TransferType transferType;

    public TransferRequest(MediaType2 type, String fileId, boolean isThumbnail, TransferType transferType) throws
        NumberFormatException {
        this.type = type;
        // The id is parsed eagerly, so an id like "12a", one outside int range, or null throws
        // NumberFormatException and no request is built.
        this.itemId = Integer.parseInt(fileId);
        this.isThumbnail = isThumbnail;
        this.transferType = transferType;
    }

    public int getItemId() {
        return itemId;
    }

    public MediaType2 getType() {
        return type;
    }

    public TransferType getTransferType() {
        return transferType;
    }

    public boolean isThumbnail() {
        return isThumbnail;
    }
}
