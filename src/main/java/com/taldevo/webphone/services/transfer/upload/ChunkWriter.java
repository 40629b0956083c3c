/*
 * Contract for writing byte buffers at given file offsets into the upload named by a transaction
 * id. Status updates go to the callbacks registered here.
 */
package com.taldevo.webphone.services.transfer.upload;

import callbacks.TransferCallback;

import com.taldevo.webphone.applicationServices.transfer.TransferException;

import java.nio.ByteBuffer;

public interface ChunkWriter {
    void registerCallback(TransferCallback transferCallback);

    void writeChunk(int transactionId, ByteBuffer buffer, long offset) throws TransferException;
}
