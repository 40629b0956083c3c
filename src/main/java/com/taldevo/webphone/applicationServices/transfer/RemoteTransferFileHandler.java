/*
 * Mirrors remote transfer events into share-feed items. A download updates an existing item whose
 * id arrives as the fileId string, while an upload creates a new item with source PC. Two
 * SparseIntArrays link each transfer id to a share item id: entries are added at start, read on
 * chunks and removed at end. A completed upload moves the item to SAVING and hands the file to the
 * FilePublisher. The publisher's callback then sets the item to IDLE with the new content URI, or
 * to ERROR.
 */
package com.taldevo.webphone.applicationServices.transfer;

import android.net.Uri;
import android.util.SparseIntArray;

import com.taldevo.common.services.storage.files.FilePublisher;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.transfer_signaling.DownloadEndedType;
import com.taldevo.proto.rpc.services.transfer_signaling.UploadEndedType;
import com.taldevo.webphone.services.transfer.TransferStatus;
import com.taldevo.webphone.services.transfer.metrics.TransferMetrics;
import com.taldevo.webphone.shareFeed.data.ShareItemRepository;
import com.taldevo.webphone.shareFeed.logic.error.ShareFeedErrorMessages;
import com.taldevo.webphone.shareFeed.model.ShareItem;
import com.taldevo.webphone.shareFeed.utils.MimeTypeUtils;

public class RemoteTransferFileHandler implements TransferListener {
    private final static String logTag = "RemoteConnectTransferFile";
    private final FilePublisher mediaFilePublisher;
    private final ShareItemRepository shareItemRepository;
    // Transfer id -> share item id
    private final SparseIntArray uploadItemIds;
    /**
     * Same link for downloads, held from onDownloadStarted until onDownloadEnded.
     */
    private final SparseIntArray downloadItemIds;
    public RemoteTransferFileHandler(final FilePublisher mediaFilePublisher, final ShareItemRepository shareItemRepository) {
        this.mediaFilePublisher = mediaFilePublisher;
        this.shareItemRepository = shareItemRepository;
        this.uploadItemIds = new SparseIntArray();
        this.downloadItemIds = new SparseIntArray();
    }

    @Override
    public void onDownloadStarted(final int id, final String fileId) {
        Logger.i(logTag, "onDownloadStarted");
        // fileId must be a decimal integer string, because Integer.parseInt throws on anything
        // else.
        final int itemId = Integer.parseInt(fileId);
        downloadItemIds.put(id, itemId);
        shareItemRepository.updateStatus(shareItemRepository.indexOfItemId(itemId), new ShareItem.ShareItemStatus(ShareItem.ShareItemStatus.ShareItemState.DOWNLOADING, 0));
    }

    @Override
    public void onDownloadChunk(final int id, final int precent) {
        Logger.i(logTag, "onDownloadChunk");
        // SparseIntArray.get returns 0 for an id that was never started, so such a chunk looks up
        // share item id 0.
        updateProgress(shareItemRepository.indexOfItemId(downloadItemIds.get(id)), ShareItem.ShareItemStatus.ShareItemState.DOWNLOADING, precent);
    }

    @Override
    public void onDownloadEnded(final int id, final String fileId, final DownloadEndedType result) {
        Logger.i(logTag, "onDownloadEnded");
        // The item is found from fileId rather than the map, so the end event works even when no
        // start was recorded.
        final int itemId = Integer.parseInt(fileId);
        final int index = shareItemRepository.indexOfItemId(itemId);
        Logger.d(logTag, "onDownloadEnded " + fileId + ", index: " + index + ", result: " + result);
        downloadItemIds.delete(id);
        // The status defaults to IDLE at 100. Any non-Completed result replaces it: Failed gives
        // DOWNLOAD_FAILED with a retry message, and every other result gives CANCELED.
        ShareItem.ShareItemStatus status = new ShareItem.ShareItemStatus(ShareItem.ShareItemStatus.ShareItemState.IDLE, 100);
        if (result != DownloadEndedType.Completed) {
            ShareItem.ShareItemStatus.ShareItemError error;
            if (result == DownloadEndedType.Failed) {
                error = new ShareItem.ShareItemStatus.ShareItemError(
                        ShareItem.ShareItemStatus.ShareItemError.ShareItemErrorType.DOWNLOAD_FAILED,
                        ShareFeedErrorMessages.getErrorMessageRes(ShareFeedErrorMessages.ShareFeedError.TRANSFER_FAIL_RETRY)
                );
            } else {
                error = new ShareItem.ShareItemStatus.ShareItemError(ShareItem.ShareItemStatus.ShareItemError.ShareItemErrorType.CANCELED);
            }
            status = new ShareItem.ShareItemStatus(ShareItem.ShareItemStatus.ShareItemState.ERROR, 0, error);
        }
        shareItemRepository.updateStatus(index, status);
    }

    @Override
    public void onUploadStarted(final int id, final String fileId, final String mimeType, final String fileName) {
        Logger.i(logTag, "onUploadStarted");
        // Content is null until a successful publish sets it in handlePublishedFile.
        final ShareItem shareItem = new ShareItem(MimeTypeUtils.getContentType(mimeType), ShareItem.ShareItemSource.PC, null);
        shareItem.getExtraData().setFileName(fileName);
        shareItem.getExtraData().setMimeType(mimeType);
        shareItemRepository.addItem(shareItem);
        // The id is read after addItem, and recording it lets later chunk and end events find this
        // item.
        uploadItemIds.put(id, shareItem.getId());
    }

    @Override
    public void onUploadChunk(final int id, final long bytes, final long totalBytes) {
        // An unknown transfer id yields item id 0, as with downloads.
        final int itemId = uploadItemIds.get(id);
        final int index = shareItemRepository.indexOfItemId(itemId);
        updateProgressFromBytes(index, ShareItem.ShareItemStatus.ShareItemState.UPLOADING, bytes, totalBytes);
    }

    @Override
    public void onUploadEnded(final int id, final Uri fileUri, final String mimeType, final UploadEndedType result) {
        Logger.d(logTag, "onUploadEnd: result: " + result + " mimeType:" + mimeType + " contentUri:" + fileUri);
        final int itemId = uploadItemIds.get(id);
        // The entry is removed before publishing; publishFile receives itemId directly, so it no
        // longer needs the map.
        uploadItemIds.delete(id);
        final int index = shareItemRepository.indexOfItemId(itemId);
        // Only a completed result with a non-null URI is published. A completed result with a null
        // URI falls into the else branch and, not being _Failed, is marked CANCELED.
        if (result == UploadEndedType._Completed && fileUri != null) {
            shareItemRepository.updateStatus(shareItemRepository.indexOfItemId(itemId), new ShareItem.ShareItemStatus(ShareItem.ShareItemStatus.ShareItemState.SAVING, 0));
            publishFile(itemId, id, fileUri);
        } else {
            ShareItem.ShareItemStatus.ShareItemError error;
            if (result == UploadEndedType._Failed) {
                error = new ShareItem.ShareItemStatus.ShareItemError(
                        ShareItem.ShareItemStatus.ShareItemError.ShareItemErrorType.UPLOAD_FAILED,
                        ShareFeedErrorMessages.getErrorMessageRes(ShareFeedErrorMessages.ShareFeedError.TRANSFER_FAIL_RETRY_FROM_ORIGINAL_DEVICE)
                );
            } else {
                error = new ShareItem.ShareItemStatus.ShareItemError(ShareItem.ShareItemStatus.ShareItemError.ShareItemErrorType.CANCELED);
            }
            ShareItem.ShareItemStatus status = new ShareItem.ShareItemStatus(ShareItem.ShareItemStatus.ShareItemState.ERROR, 0, error);
            shareItemRepository.updateStatus(index, status);
        }
    }

    @Override
    public void onUploadFailed(final String mimeType, final String fileApk, final TransferStatus status) {
        Logger.d(logTag, "onUploadFailed: mimeType: " + mimeType);
    }

    @Override
    public void onUploadMetrics(final int id, final TransferMetrics.Snapshot state) {
        Logger.i(logTag, "onUploadMetrics");
    }

    /**
     * The stored item's type selects the storage type. The publisher reports the new URI through
     * the callback, which may receive null.
     */
    private void publishFile(final int itemId, final int id, final Uri fileUri) {
        final ShareItem shareItem = shareItemRepository.getItemById(itemId);
        mediaFilePublisher.publish(fileUri, MimeTypeUtils.getStorageType(shareItem.getType()), (newFileUri) -> handlePublishedFile(itemId, id, fileUri, shareItem, newFileUri));
    }

    private void updateProgress(int index, ShareItem.ShareItemStatus.ShareItemState state, int progress) {
        Logger.d(logTag, "updateProgress itemIndex: " + index + ", progress: " + progress);
        shareItemRepository.updateStatus(index, new ShareItem.ShareItemStatus(state, progress));
    }

    private void updateProgressFromBytes(
            int index, ShareItem.ShareItemStatus.ShareItemState state, long bytes, long totalBytes) {
        int percentage = 0;
        if (totalBytes > 0) {
            // For example, 512 of 2048 bytes gives 0.25 × 100 = 25. The cast truncates, so 2047 of
            // 2048 gives 99, and a total of zero or less leaves 0.
            percentage = (int) ((bytes / (double) totalBytes) * 100);
        }
        updateProgress(index, state, percentage);
    }
    /**
     * A null newFileUri becomes ERROR with UPLOAD_FAILED and no message. Otherwise the item's
     * content becomes the published URI and the status becomes IDLE at 100.
     */
    private void handlePublishedFile(final int itemId, final int id, final Uri fileUri, final ShareItem shareItem, final Uri newFileUri) {
        final int index = shareItemRepository.indexOfItemId(itemId);
        ShareItem.ShareItemStatus status;
        if (newFileUri == null) {
            Logger.w(logTag, "can't publish file " + id + ", file: " + fileUri + ", index: " + index);
            status = new ShareItem.ShareItemStatus(ShareItem.ShareItemStatus.ShareItemState.ERROR, 0,
                    new ShareItem.ShareItemStatus.ShareItemError(ShareItem.ShareItemStatus.ShareItemError.ShareItemErrorType.UPLOAD_FAILED)
            );
        } else {
            shareItem.setContent(newFileUri.toString());
            status = new ShareItem.ShareItemStatus(ShareItem.ShareItemStatus.ShareItemState.IDLE, 100);
        }
        // The index is looked up again right before the update; the earlier index is used only in
        // the warning log.
        final int savedIndex = shareItemRepository.indexOfItemId(itemId);
        shareItemRepository.updateStatus(savedIndex, status);
        // The file URI is masked before logging.
        Logger.d(logTag, "onUploadEnd : saved : " + id + ", file: " + Logger.maskUri(fileUri) + ", index: " + savedIndex);
    }
}
