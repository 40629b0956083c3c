/*
 * Fans each status change out to every registered callback in registration order; a callback added
 * twice is called twice, and none can be removed.
 */
package com.taldevo.webphone.services.transfer.download;

import callbacks.TransferStatusCallback;
import com.taldevo.webphone.services.transfer.TransferStatus;

import java.util.ArrayList;
import java.util.List;

public class TransferCallbackDispatcher implements TransferStatusCallback {

    private List<TransferStatusCallback> callbacks = new ArrayList<TransferStatusCallback>();

    @Override
    public void notifyStatus(int transactionId, String itemId, TransferStatus status) {
        for (TransferStatusCallback callback : callbacks) {
            callback.notifyStatus(transactionId, itemId, status);
        }
    }

    public void addCallback(TransferStatusCallback callback) {
        callbacks.add(callback);
    }
}
