package callbacks;

import android.net.Uri;

import com.taldevo.webphone.services.transfer.TransferStatus;
import com.taldevo.webphone.services.transfer.TransferType;

/**
 * Told when an upload ends; fileUri is the received file on completion and null otherwise.
 */
public interface TransferCallback {
    void onTransferUpdated(int id, String itemId, TransferStatus status, Uri fileUri, String mimeType, long transferred, long size, TransferType type);
}
