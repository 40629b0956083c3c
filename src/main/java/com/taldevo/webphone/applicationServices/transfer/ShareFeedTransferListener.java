/*
 * Keeps share feed items in the repository in step with file transfer events. Upload and download
 * ids are mapped to share item ids in two SparseIntArrays: the start callbacks add a mapping, the
 * chunk and metrics callbacks read it to find the item's index and update its status, progress or
 * metrics, and the end callbacks remove it. A completed upload passes through SAVING while the
 * file is published, then settles at IDLE 100 or ERROR once the publisher reports back. Download
 * outcomes are also forwarded to the rate-us prompt.
 */
package com.taldevo.webphone.applicationServices.transfer;

import android.net.Uri;
import android.util.SparseIntArray;

import com.taldevo.common.services.storage.files.FilePublisher;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.transfer_signaling.DownloadEndedType;
import com.taldevo.proto.rpc.services.transfer_signaling.UploadEndedType;
import com.taldevo.webphone.rate_us.RateUsPrompt;
import com.taldevo.webphone.services.transfer.TransferStatus;
import com.taldevo.webphone.services.transfer.metrics.TransferMetrics;
import com.taldevo.webphone.shareFeed.data.ShareItemRepository;
import com.taldevo.webphone.shareFeed.logic.error.ShareFeedErrorMessages;
import com.taldevo.webphone.shareFeed.model.ShareItem;
import com.taldevo.webphone.shareFeed.model.ShareItem.ShareItemStatus;
import com.taldevo.webphone.shareFeed.model.ShareItem.ShareItemStatus.ShareItemError;
import com.taldevo.webphone.shareFeed.model.alert.AlertDispatcher;
import com.taldevo.webphone.shareFeed.model.alert.AlertFactory;
import com.taldevo.webphone.shareFeed.utils.MimeTypeUtils;

/**
 * Updates the share feed items with the state of file transfers.
 */
public class ShareFeedTransferListener implements com.taldevo.webphone.applicationServices.transfer.TransferListener {

    private static final String TAG = "e";

    private FilePublisher mediaFilePublisher;
    private ShareItemRepository shareItemRepository;
    private com.taldevo.webphone.applicationServices.transfer.TransferNotifier transferNotification;

    /**
     * Maps upload id to share item id; filled in onUploadStarted and removed in onUploadEnded.
     * SparseIntArray.get returns 0 for an unknown key, so an event for an unmapped upload looks up
     * item id 0.
     */
    private SparseIntArray uploadToItemIds;
    /**
     * Maps download id to share item id; filled in onDownloadStarted, read by onDownloadChunk and
     * removed in onDownloadEnded.
     */
    private SparseIntArray downloadToItemIds;

    private AlertDispatcher shareFeedAlert;
    private RateUsPrompt rateUsController;

    public ShareFeedTransferListener(ShareItemRepository shareItemRepository,
                                     FilePublisher mediaFilePublisher,
                                     com.taldevo.webphone.applicationServices.transfer.TransferNotifier transferNotification,
                                     AlertDispatcher shareFeedAlert,
                                     RateUsPrompt rateUsController) {
        this.shareItemRepository = shareItemRepository;
        this.mediaFilePublisher = mediaFilePublisher;
        this.transferNotification = transferNotification;
        this.uploadToItemIds = new SparseIntArray();
        this.downloadToItemIds = new SparseIntArray();
        this.shareFeedAlert = shareFeedAlert;
        this.rateUsController = rateUsController;
    }

    /**
     * Publisher completion step. A null content URI marks the item as UPLOAD_FAILED in ERROR at 0
     * percent. Otherwise the item's content is replaced with the published URI string and it
     * returns to IDLE at 100 percent.
     */
    private void onFilePublished(int shareItemId, int uploadId, Uri uri, ShareItem shareItem, Uri publishContentUri) {
        ShareItemStatus status;
        int index = shareItemRepository.indexOfItemId(shareItemId);
        if (publishContentUri == null) {
            Logger.warn(TAG, "can't publish file " + uploadId + ", file: " + uri + ", index: " + index);
            ShareItemError error = new ShareItemError(ShareItemError.ShareItemErrorType.UPLOAD_FAILED);
            status = new ShareItemStatus(ShareItemStatus.ShareItemState.ERROR, 0, error);
        } else {
            shareItem.setContent(publishContentUri.toString());
            status = new ShareItemStatus(ShareItemStatus.ShareItemState.IDLE, 100);
        }
        // The index is read again right before the update so the status lands on the item's
        // position at this moment; the earlier value only feeds the warning log.
        index = shareItemRepository.indexOfItemId(shareItemId);
        shareItemRepository.updateStatus(index, status);
        Logger.debug(TAG, "onUploadEnd : saved : " + uploadId + ", file: " + Logger.maskUri(uri) + ", index: " + index);
    }

    /**
     * Looks the item up by id to pick the storage type from its type, then hands the URI to the
     * publisher with a callback that finishes the item in onFilePublished.
     */
    private void publishFile(int shareItemId, int uploadId, Uri uri) {
        ShareItem shareItemToSave = shareItemRepository.getItemById(shareItemId);
        mediaFilePublisher.publish(uri, MimeTypeUtils.getStorageType(shareItemToSave.getType()),
                publishContentUri -> onFilePublished(shareItemId, uploadId, uri, shareItemToSave, publishContentUri));
    }

    /**
     * Replaces the item's whole status with a fresh one, so any earlier error on that item is
     * dropped.
     */
    private void updateProgress(int index, ShareItemStatus.ShareItemState state, int progress) {
        Logger.debug(TAG, "updateProgress itemIndex: " + index + ", progress: " + progress);
        shareItemRepository.updateStatus(index, new ShareItemStatus(state, progress));
    }

    private void updateChunkProgress(int index, ShareItemStatus.ShareItemState state, long bytesReceived, long bytesTotal) {
        // The percentage truncates toward zero: 512 of 2048 bytes gives 25, and 1 of 3 gives 33. A
        // total of 0 or less yields 0 instead of dividing by zero.
        int progress = bytesTotal > 0 ? (int) ((((double) bytesReceived) / bytesTotal) * 100) : 0;
        updateProgress(index, state, progress);
    }


    @Override
    public void onUploadStarted(int id, String fileId, String mimeType, String fileName) {
        Logger.debug(TAG, "onUploadStarted: " + id + ", fileId: " + fileId + ", mimeType: " + mimeType);
        // The notification is shown only when the repository reports no active listener, and it is
        // shown before the file id is parsed.
        if (!shareItemRepository.isListenerActive()) {
            this.transferNotification.showNotification();
        }
        // fileId must be a decimal integer; otherwise Integer.parseInt throws
        // NumberFormatException and no mapping is recorded.
        int shareItemId = Integer.parseInt(fileId);
        ShareItem itemToStore = shareItemRepository.getItemById(shareItemId);
        // the item is not in the repository yet: create it and add it
        if (itemToStore == null) {
            itemToStore = new ShareItem(MimeTypeUtils.getContentType(mimeType),
                    ShareItem.ShareItemSource.PC, null);
            itemToStore.setId(shareItemId);
            itemToStore.getExtraData().setFileName(fileName);
            itemToStore.getExtraData().setMimeType(mimeType);
            shareItemRepository.addItem(itemToStore);
        }
        // Whether found or newly added, the item carries shareItemId. The mapping is stored before
        // the UPLOADING status at 0 percent, so later chunk and metrics events can find the item.
        shareItemId = itemToStore.getId();
        uploadToItemIds.put(id, shareItemId);
        int index = shareItemRepository.indexOfItemId(shareItemId);
        Logger.debug(TAG, "onUploadStarted " + id + ", index: " + index);
        shareItemRepository.updateStatus(index, new ShareItemStatus(ShareItemStatus.ShareItemState.UPLOADING, 0));
    }

    @Override
    public void onDownloadEnded(int id, String fileId, DownloadEndedType result) {
        int shareItemId = Integer.parseInt(fileId);
        int index = shareItemRepository.indexOfItemId(shareItemId);
        Logger.debug(TAG, "onDownloadEnded " + fileId + ", index: " + index + ", result: " + result);
        // The mapping is removed first; the item is still found through fileId, which this
        // callback receives directly.
        downloadToItemIds.delete(id);
        // Only Completed keeps IDLE at 100. Failed becomes DOWNLOAD_FAILED with a retry message,
        // and every other result, not just Canceled, becomes a CANCELED error at 0.
        ShareItemStatus status = new ShareItemStatus(ShareItemStatus.ShareItemState.IDLE, 100);
        if (result != DownloadEndedType.Completed) {
            ShareItemError error;
            if (result == DownloadEndedType.Failed) {
                error = new ShareItemError(ShareItemError.ShareItemErrorType.DOWNLOAD_FAILED,
                        ShareFeedErrorMessages.getErrorMessageRes(ShareFeedErrorMessages.ShareFeedError.TRANSFER_FAIL_RETRY));
            } else {
                error = new ShareItemError(ShareItemError.ShareItemErrorType.CANCELED);
            }
            status = new ShareItemStatus(ShareItemStatus.ShareItemState.ERROR, 0, error);
        }
        // The rate-us prompt hears only about the three named results; any other value is not
        // passed on to it.
        if (result == DownloadEndedType.Completed) {
            rateUsController.onDownloadCompleted(fileId);
        } else if (result == DownloadEndedType.Failed) {
            rateUsController.onDownloadFailed(fileId);
        } else if (result == DownloadEndedType.Canceled) {
            rateUsController.onDownloadCanceled(fileId);
        }

        shareItemRepository.updateStatus(index, status);
    }

    @Override
    public void onDownloadChunk(int id, int progressInPercent) {
        Logger.debug(TAG, "onDownloadChunk " + id + ", itemId: " + downloadToItemIds.get(id));
        // A download id without a mapping reads as item id 0 here.
        int index = shareItemRepository.indexOfItemId(downloadToItemIds.get(id));
        updateProgress(index, ShareItemStatus.ShareItemState.DOWNLOADING, progressInPercent);
    }

    @Override
    public void onUploadMetrics(int id, TransferMetrics.Snapshot metrics) {
        int itemId = uploadToItemIds.get(id);
        int index = shareItemRepository.indexOfItemId(itemId);
        shareItemRepository.updateMetrics(index, metrics);
    }

    @Override
    public void onDownloadStarted(int id, String fileId) {
        Logger.debug(TAG, "onDownloadStarted " + id + ", fileId: " + fileId);
        int shareItemId = Integer.parseInt(fileId);
        // The mapping is stored before the status change, so chunks that arrive afterwards can
        // locate the item.
        downloadToItemIds.put(id, shareItemId);
        rateUsController.onDownloadStarted(fileId);

        int index = shareItemRepository.indexOfItemId(shareItemId);
        shareItemRepository.updateStatus(index, new ShareItemStatus(ShareItemStatus.ShareItemState.DOWNLOADING, 0));
    }

    @Override
    public void onUploadChunk(int id, long bytesReceived, long bytesTotal) {
        int itemId = uploadToItemIds.get(id);
        int index = shareItemRepository.indexOfItemId(itemId);
        Logger.debug(TAG, "onUploadChunk " + id + ", index: " + index);
        updateChunkProgress(index, ShareItemStatus.ShareItemState.UPLOADING, bytesReceived, bytesTotal);
    }

    @Override
    public void onUploadFailed(String mimeType, String fileName, final TransferStatus transferFileStatus) {
        Logger.debug(TAG, "onUploadFailed: mimeType: " + mimeType);
        ShareItemError error = null;

        // Only INSUFFICIENT_STORAGE sets an error with a message and raises the storage alert;
        // every other reason leaves error null in the stored status.
        switch (transferFileStatus.getFailureReason()) {
            case INSUFFICIENT_STORAGE:
                error = new ShareItemError(ShareItemError.ShareItemErrorType.UPLOAD_FAILED,
                        ShareFeedErrorMessages.getErrorMessageRes(ShareFeedErrorMessages.ShareFeedError.INSUFFICIENT_STORAGE));
                shareFeedAlert.notifyListener(AlertFactory.AlertType.INSUFFICIENT_STORAGE_ALERT);
                break;
            default:
                break;
        }

        // No transfer id is received, so instead of updating an existing item a new one is built
        // from the mime type and file name and added in ERROR state at 0 percent. No id is set on
        // it and neither map is touched.
        ShareItemStatus status = new ShareItemStatus(ShareItemStatus.ShareItemState.ERROR, 0, error);
        ShareItem itemToStore = new ShareItem(MimeTypeUtils.getContentType(mimeType), ShareItem.ShareItemSource.PC, null);
        itemToStore.setStatus(status);
        itemToStore.getExtraData().setFileName(fileName);
        itemToStore.getExtraData().setMimeType(mimeType);
        shareItemRepository.addItem(itemToStore);
    }

    @Override
    public void onUploadEnded(int id, Uri uri, String mimeType, UploadEndedType result) {
        ShareItemStatus status;
        int shareItemId = uploadToItemIds.get(id);
        // The mapping is removed before publishing; the publish callback works from the item id
        // captured just above.
        uploadToItemIds.delete(id);
        int index = this.shareItemRepository.indexOfItemId(shareItemId);
        // Publishing happens only for a completed upload with a URI. A completed upload with a
        // null URI falls into the error branch and, because its result is not _Failed, is marked
        // CANCELED.
        if (result == UploadEndedType._Completed && uri != null) {
            int saveIndex = shareItemRepository.indexOfItemId(shareItemId);
            status = new ShareItemStatus(ShareItemStatus.ShareItemState.SAVING, 0);
            shareItemRepository.updateStatus(saveIndex, status);
            publishFile(shareItemId, id, uri);
        } else {
            ShareItemError error;
            if (result == UploadEndedType._Failed) {
                error = new ShareItemError(ShareItemError.ShareItemErrorType.UPLOAD_FAILED,
                        ShareFeedErrorMessages.getErrorMessageRes(ShareFeedErrorMessages.ShareFeedError.TRANSFER_FAIL_RETRY_FROM_ORIGINAL_DEVICE));
            } else {
                error = new ShareItemError(ShareItemError.ShareItemErrorType.CANCELED);
            }
            status = new ShareItemStatus(ShareItemStatus.ShareItemState.ERROR, 0, error);
            this.shareItemRepository.updateStatus(index, status);
        }

        Logger.debug(TAG, "onUploadEnd " + id + ", file: " + Logger.maskUri(uri) + ", index: " + index + ", result: " + result);
    }
}
