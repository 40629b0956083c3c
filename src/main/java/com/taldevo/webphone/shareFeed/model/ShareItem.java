/*
 * Models one entry of the share feed: a text or file sent from the phone or a PC, with its status,
 * timestamps and transfer metrics. A fresh item takes a random id, the current time and a pending
 * status. An item restored from a stored entity takes the entity's id and times and an idle status
 * at progress 100. File types get a ShareFeedExtraData, and setContent treats their content as a
 * content URI to load the file metadata. The status predicates check the state first and then the
 * error type, and toString masks the content so its text does not appear in the output.
 */
package com.taldevo.webphone.shareFeed.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.shareitem.ShareItemEntity;

import com.taldevo.webphone.services.transfer.metrics.TransferMetrics;
import com.taldevo.webphone.utils.RandomIds;

import java.util.Objects;

public class ShareItem {

    public enum ShareItemSource {
        PHONE,
        PC,
    }

    public enum ShareItemType {
        TEXT,
        FILE_GENERIC,
        FILE_IMAGE,
        FILE_VIDEO,
        FILE_AUDIO;

        /**
         * Every constant except TEXT counts as a file.
         */
        public boolean isFile() {
            return this != TEXT;
        }
    }

    public static class ShareItemStatus {
        public enum ShareItemState {
            IDLE,
            PENDING,
            DOWNLOADING,
            UPLOADING,
            SAVING,
            ERROR;
        }

        /**
         * errorText is a string resource id, and 0 means none was given; the no-argument
         * constructor also leaves errorType null.
         */
        static public class ShareItemError {
            public enum ShareItemErrorType {
                DOWNLOAD_FAILED,
                UPLOAD_FAILED,
                FILE_DOES_NOT_EXIST,
                TRANSFER_VALIDATOR_FAIL,
                FILE_EMPTY,
                DOWNLOAD_TIMEOUT,
                CANCELED
            }

            private ShareItemErrorType errorType;
            private @StringRes
            int errorText;

            public ShareItemError(ShareItemErrorType errorType) {
                this.errorType = errorType;
                this.errorText = 0;
            }

            public ShareItemError(ShareItemErrorType errorType, @StringRes int errorText) {
                this.errorType = errorType;
                this.errorText = errorText;
            }

            public ShareItemError() {
            }

            @StringRes
            public int getErrorText() {
                return errorText;
            }

            public ShareItemErrorType getErrorType() {
                return errorType;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                ShareItemError that = (ShareItemError) o;
                // Two errors are equal only when both type and text resource match, so one type
                // with two different texts gives two unequal errors.
                return errorText == that.errorText &&
                        errorType == that.errorType;
            }

            @Override
            public int hashCode() {
                return Objects.hash(errorType, errorText);
            }
        }

        private int progress;
        private ShareItemState state;
        private ShareItemError error;

        /**
         * Progress is stored as given with no range check; the entity constructor passes 100
         * together with IDLE.
         */
        public ShareItemStatus(ShareItemState state, int progress) {
            this.state = state;
            this.progress = progress;
            // A default status holds an error object with a null type rather than a null error, so
            // the getError() != null checks in ShareItem pass and the type comparison decides.
            this.error = new ShareItemError();
        }

        public ShareItemStatus(ShareItemState state, int progress, ShareItemError error) {
            this.state = state;
            this.progress = progress;
            this.error = error;
        }

        /**
         * New items start PENDING at progress 0.
         */
        public ShareItemStatus() {
            state = ShareItemState.PENDING;
            progress = 0;
            error = new ShareItemError();
        }

        public ShareItemError getError() {
            return error;
        }

        public int getProgress() {
            return progress;
        }

        public @NonNull
        ShareItemState getState() {
            return state;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ShareItemStatus that = (ShareItemStatus) o;
            // Errors are compared with Objects.equals, so two statuses whose errors are both null
            // are equal when state and progress match.
            return progress == that.progress &&
                    state == that.state &&
                    Objects.equals(error, that.error);
        }

        @Override
        public int hashCode() {
            return Objects.hash(state, error, progress);
        }
    }

    /**
     * id and createdAt come from RandomIds and the clock for new items, or from the entity when
     * restored; timestamp is set only through setTimestamp or the entity, and the timer handler
     * measures deadlines from it.
     */
    private int id;
    private long timestamp;

    private String remotePcId;
    private ShareItemType type;
    private ShareItemSource source;
    private String content;
    private ShareItemStatus status;
    private long createdAt;
    private ShareFeedExtraData extraData;
    private TransferMetrics.Snapshot metrics;

    private ShareItem() {
        RandomIds randomIds = new RandomIds();
        createdAt = System.currentTimeMillis();
        id = randomIds.nextId();
        status = new ShareItemStatus();
    }

    /**
     * Replaces each character with 'x' and each whitespace character with a single space, keeping
     * the length: "hi\tyou" becomes "xx xxx". Null or empty content is returned as it is.
     */
    private String maskContent(String content) {
        String maskedContent = content;

        if (!TextUtils.isEmpty(content)) {
            maskedContent = "";
            for (int i = 0; i < content.length(); i++) {
                maskedContent += Character.isWhitespace(content.charAt(i)) ? ' ' : 'x';
            }
        }else {
            maskedContent = content;
        }
        return maskedContent;
    }

    public void setRemotePcId(String remotePcId) {
        this.remotePcId = remotePcId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setStatus(ShareItemStatus status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    @Nullable
    public ShareFeedExtraData getExtraData() {
        return extraData;
    }

    public int getId() {
        return id;
    }

    public TransferMetrics.Snapshot getMetrics() {
        return metrics;
    }

    public String getRemotePcId() {
        return remotePcId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public ShareItemSource getSource() {
        return source;
    }

    public ShareItemStatus getStatus() {
        return status;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public @NonNull
    ShareItemType getType() {
        return type;
    }

    /**
     * Returns true only in ERROR state with a FILE_EMPTY error type; in any other state the stored
     * error is ignored.
     */
    public boolean isFileEmptyError() {
        if (getStatus().getState() != ShareItemStatus.ShareItemState.ERROR) {
            return false;
        } else {
            return getStatus().getError() != null && getStatus().getError().getErrorType() == ShareItemStatus.ShareItemError.ShareItemErrorType.FILE_EMPTY;
        }
    }

    public boolean isFileDoesNotExistError() {
        if (getStatus().getState() != ShareItemStatus.ShareItemState.ERROR) {
            return false;
        } else {
            return getStatus().getError() != null && getStatus().getError().getErrorType() == ShareItemStatus.ShareItemError.ShareItemErrorType.FILE_DOES_NOT_EXIST;
        }
    }

    /**
     * The retryable types are DOWNLOAD_FAILED, UPLOAD_FAILED, TRANSFER_VALIDATOR_FAIL,
     * DOWNLOAD_TIMEOUT and FILE_EMPTY. FILE_DOES_NOT_EXIST, CANCELED and a null type give false. A
     * FILE_EMPTY item is therefore both retryable and reported by isFileEmptyError.
     */
    public boolean hasRetryableError() {
        if (getStatus().getState() != ShareItemStatus.ShareItemState.ERROR) {
            return false;
        }

        if (getStatus().getError() == null) {
            return false;
        }

        ShareItemStatus.ShareItemError.ShareItemErrorType errorType = getStatus().getError().getErrorType();
        return ((errorType == ShareItemStatus.ShareItemError.ShareItemErrorType.DOWNLOAD_FAILED) ||
                (errorType == ShareItemStatus.ShareItemError.ShareItemErrorType.UPLOAD_FAILED) ||
                (errorType == ShareItemStatus.ShareItemError.ShareItemErrorType.TRANSFER_VALIDATOR_FAIL))
                ||
                (errorType == ShareItemStatus.ShareItemError.ShareItemErrorType.DOWNLOAD_TIMEOUT)
                ||
                (errorType == ShareItemStatus.ShareItemError.ShareItemErrorType.FILE_EMPTY);
    }

    public boolean isUploadFailed() {
        if (getStatus().getState() != ShareItemStatus.ShareItemState.ERROR) {
            return false;
        }

        if (getStatus().getError() == null) {
            return false;
        }
        return getStatus().getError().getErrorType() == ShareItemStatus.ShareItemError.ShareItemErrorType.UPLOAD_FAILED;
    }

    /**
     * Cancelling is recorded as an error type, so a cancelled item is in ERROR state.
     */
    public boolean isCanceled() {
        if (getStatus().getState() != ShareItemStatus.ShareItemState.ERROR) {
            return false;
        } else {
            return getStatus().getError() != null && getStatus().getError().getErrorType() == ShareItemStatus.ShareItemError.ShareItemErrorType.CANCELED;
        }
    }

    /**
     * Any non-text type that comes from the PC counts, whatever its state.
     */
    public boolean isFromPcFile() {
        return getType() != ShareItemType.TEXT && getSource() == ShareItemSource.PC;
    }

    public boolean isPending() {
        return getStatus().getState() == ShareItemStatus.ShareItemState.PENDING;
    }

    public boolean isSaving() {
        return getStatus().getState() == ShareItemStatus.ShareItemState.SAVING;
    }

    public boolean isDownloadTimedOut() {
        if (getStatus().getState() != ShareItemStatus.ShareItemState.ERROR) {
            return false;
        } else {
            return getStatus().getError() != null && getStatus().getError().getErrorType() == ShareItemStatus.ShareItemError.ShareItemErrorType.DOWNLOAD_TIMEOUT;
        }
    }

    @Override
    public String toString() {
        // The error part prints null when the status has no error object, and otherwise the error
        // type, which is itself null for a default status.
        return String.format(
                "mType:%s, mSource:%s, mContent:%s, mStatus:%s, error:%s",
                type, source, maskContent(content), status.getState(),
                status.getError() == null ? null : status.getError().getErrorType());
    }

    public boolean isIdle() {
        return getStatus().getState() == ShareItemStatus.ShareItemState.IDLE;
    }

    /**
     * Only DOWNLOADING and UPLOADING count; PENDING and SAVING do not.
     */
    public boolean isTransferring() {
        return (getStatus().getState() == ShareItemStatus.ShareItemState.DOWNLOADING ||
                getStatus().getState() == ShareItemStatus.ShareItemState.UPLOADING);
    }

    /**
     * The content is stored for every item. For file items, which have extraData, it is also
     * parsed as a content URI and the metadata is reloaded. Setting extraData later loads nothing
     * until setContent runs again.
     */
    public void setContent(String content) {
        this.content = content;
        if (extraData == null) {
            return;
        }

        extraData.loadFromUri(this.content);
    }

    public void setExtraData(ShareFeedExtraData extraData) {
        this.extraData = extraData;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMetrics(TransferMetrics.Snapshot metrics) {
        this.metrics = metrics;
    }

    /**
     * this() runs first to set the id, creation time and default status; extraData must exist
     * before setContent so the file metadata gets loaded from the content.
     */
    public ShareItem(ShareItemType type, ShareItemSource source, String content) {
        this();
        this.type = type;
        if (type != ShareItemType.TEXT) {
            this.extraData = new ShareFeedExtraData();
        }
        this.source = source;
        setContent(content);
    }

    // restores a share item from its stored entity
    public ShareItem(ShareItemEntity shareItemEntity) {
        // This constructor does not chain to this(), so id and createdAt come only from the entity
        // and no random id is drawn.
        this.id = shareItemEntity.getId();
        this.type = shareItemEntity.getType();
        if (this.type != ShareItemType.TEXT) {
            this.extraData = new ShareFeedExtraData();
        }
        this.source = shareItemEntity.getSource();
        // The same order as the other constructor: extraData is created just above so this call
        // loads file metadata from the stored content.
        setContent(shareItemEntity.getContent());
        this.createdAt = shareItemEntity.getCreatedAt();
        this.timestamp = shareItemEntity.getTime();
        this.remotePcId = shareItemEntity.getRemotePcId();
        // Status is not read from the entity; every restored item starts IDLE at progress 100 with
        // an empty error.
        this.status = new ShareItemStatus(ShareItemStatus.ShareItemState.IDLE, 100);
    }

}
