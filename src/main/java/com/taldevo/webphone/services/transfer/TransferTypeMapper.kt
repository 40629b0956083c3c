/*
 * Converts between the RPC transfer-signaling enums and the app's own MediaType2, TransferStatus
 * and TransferType values, in both directions for ended statuses. Each function is an independent
 * when-mapping with no shared state or call order. Most of them throw RuntimeException on null or
 * unlisted input. Only mapRequestType falls back to a default instead.
 */
package com.taldevo.webphone.services.transfer

import com.taldevo.common.services.storage.model.MediaType2
import com.taldevo.proto.rpc.services.media_type.MediaType
import com.taldevo.proto.rpc.services.transfer_signaling.DeleteFilesRequest
import com.taldevo.proto.rpc.services.transfer_signaling.DownloadEndedType
import com.taldevo.proto.rpc.services.transfer_signaling.RequestType
import com.taldevo.proto.rpc.services.transfer_signaling.UploadEndedType
import com.taldevo.webphone.services.transfer.delete.DeleteFileInfo

object TransferTypeMapper {

    /**
     * Image becomes PHOTO, and the others keep matching names. Null or any value not listed here
     * throws, so callers passing a nullable field must expect the exception.
     */
    fun mapMediaType(type: MediaType?): MediaType2 {
        return when (type) {
            MediaType.Image -> MediaType2.PHOTO
            MediaType.Video -> MediaType2.VIDEO
            MediaType.Audio -> MediaType2.AUDIO
            MediaType.Document -> MediaType2.DOCUMENT
            MediaType.VideoPreview -> MediaType2.VIDEO_PREVIEW
            MediaType.Album -> MediaType2.ALBUM
            else -> throw RuntimeException("Unknown type")
        }
    }

    fun mapDownloadEndedType(type: DownloadEndedType?): TransferStatus {
        return when (type) {
            DownloadEndedType.Canceled -> TransferStatus.Canceled
            DownloadEndedType.Failed -> TransferStatus.Failed
            DownloadEndedType.Completed -> TransferStatus.Completed
            else -> throw RuntimeException("Unknown type")
        }
    }

    /**
     * The upload end types use underscore-prefixed constants but map to the same three
     * TransferStatus values as downloads.
     */
    fun mapUploadEndedType(type: UploadEndedType?): TransferStatus {
        return when (type) {
            UploadEndedType._Canceled -> TransferStatus.Canceled
            UploadEndedType._Failed -> TransferStatus.Failed
            UploadEndedType._Completed -> TransferStatus.Completed
            else -> throw RuntimeException("Unknown type")
        }
    }

    /**
     * Unlike the other mappers, null or unlisted request types never throw; they become
     * TransferType.Default.
     */
    fun mapRequestType(type: RequestType?): TransferType {
        return when (type) {
            RequestType.Feed -> TransferType.Feed
            RequestType.Media -> TransferType.Media
            RequestType.Share -> TransferType.Share
            else -> TransferType.Default

        }
    }

    /**
     * A single entry with an unmapped media type makes mapMediaType throw and aborts the whole
     * call, so no partial list is returned. Although the return type is nullable, map never yields
     * null; an empty filesInfoList gives an empty list.
     */
    fun mapDeleteFileInfos(request: DeleteFilesRequest): List<DeleteFileInfo>? =
        request.filesInfoList.map {
            DeleteFileInfo(it.fileId, mapMediaType(it.mediaType))
        }

    /**
     * Inverse of mapDownloadEndedType. Any TransferStatus other than these three, or null, throws.
     */
    fun toDownloadEndedType(status: TransferStatus?): DownloadEndedType {
        return when (status) {
            TransferStatus.Canceled -> DownloadEndedType.Canceled
            TransferStatus.Failed -> DownloadEndedType.Failed
            TransferStatus.Completed -> DownloadEndedType.Completed
            else -> throw RuntimeException("Unknown type")
        }
    }

    fun toUploadEndedType(status: TransferStatus?): UploadEndedType {
        return when (status) {
            TransferStatus.Canceled -> UploadEndedType._Canceled
            TransferStatus.Failed -> UploadEndedType._Failed
            TransferStatus.Completed -> UploadEndedType._Completed
            else -> throw RuntimeException("Unknown type")
        }
    }
}
