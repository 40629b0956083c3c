/*
 * Maps each AlertType to a concrete Alert that carries a title, subtitle, icon and collapse
 * behaviour, and builds failure alerts from a share-feed error code. Callers pick a type or an
 * error, and the returned Alert is what ErrorView reads resource ids from when it shows the
 * banner.
 */
package com.taldevo.webphone.shareFeed.model.alert;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.webphone.shareFeed.logic.error.ShareFeedErrorMessages;

public class AlertFactory {

    public static Alert create(AlertType type) {

        // Switching on a null type throws NullPointerException before any case is reached.
        switch (type) {
            case NETWORK_ALERT:
                return new NetworkAlert();
            case NO_TEXT_INPUT_ALERT:
                return new NoTextInputAlert();
            case INSUFFICIENT_STORAGE_ALERT:
                return new InsufficientStorageAlert();
            case FAIL_TRANSFER_ALERT:
                // The failure alert uses the generic FAIL_TO_SHARE message, the warning icon and
                // auto-collapse on; createForError builds the same shape with another error's
                // message.
                return new FailTransferAlert(R.string.unable_to_transfer,
                        ShareFeedErrorMessages.getErrorMessageRes(ShareFeedErrorMessages.ShareFeedError.FAIL_TO_SHARE),
                        R.drawable.ic_alert_triangle,true);
            case TRANSFER_TIMEOUT_ALERT:
                return new TransferTimeoutAlert();
            case STORAGE_PERMISSION_NOT_GRANTED:
                return new StoragePermissionAlert();
            case CAMERA_PERMISSION_NOT_GRANTED:
                return new CameraPermissionAlert();
            // All seven current constants have a case, so this branch is hit only by a constant
            // added to AlertType without a case here, and that caller then gets null.
            default:
                return null;
        }

    }

    /**
     * Same title, icon and collapse flag as the FAIL_TRANSFER_ALERT case, but the subtitle is the
     * message resource for the given error.
     */
    public static Alert createForError(ShareFeedErrorMessages.ShareFeedError status) {
        return new FailTransferAlert(R.string.unable_to_transfer, ShareFeedErrorMessages.getErrorMessageRes(status), R.drawable.ic_alert_triangle,true);
    }

    public enum AlertType {
        NETWORK_ALERT,
        NO_TEXT_INPUT_ALERT,
        FAIL_TRANSFER_ALERT,
        INSUFFICIENT_STORAGE_ALERT,
        TRANSFER_TIMEOUT_ALERT,
        STORAGE_PERMISSION_NOT_GRANTED,
        CAMERA_PERMISSION_NOT_GRANTED
    }

}
