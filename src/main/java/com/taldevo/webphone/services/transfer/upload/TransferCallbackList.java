/*
 * Fans one transfer update out to many callbacks. It is itself a TransferCallback, and it forwards
 * each update to every added callback in the order they were added.
 */
package com.taldevo.webphone.services.transfer.upload;

import android.net.Uri;

import callbacks.TransferCallback;

import com.taldevo.webphone.services.transfer.TransferStatus;
import com.taldevo.webphone.services.transfer.TransferType;

import java.util.ArrayList;
import java.util.List;

public class TransferCallbackList implements TransferCallback {
    private List<TransferCallback> callbacks = new ArrayList<>();

    @Override
    public void onTransferUpdated(int id, String name, TransferStatus status, Uri fileUri, String mimeType, long transferred, long size, TransferType type) {
        for (TransferCallback callback : this.callbacks) {
            callback.onTransferUpdated(id, name, status, fileUri, mimeType, transferred, size, type);
        }
    }

    /**
     * Duplicates are not filtered, so a callback added twice receives each update twice.
     */
    public void addCallback(TransferCallback callback) {
        this.callbacks.add(callback);
    }
}
