/*
 * Callback that receives one non-null batch of file delete requests.
 */
package com.taldevo.webphone.services.transfer.delete;

import java.util.List;


public interface DeleteRequestListener {
    void onDeleteFileRequests(@org.jetbrains.annotations.NotNull List<DeleteFileInfo> deleteFileRequests);
}
