/*
 * Converts phone-side storage model objects into protobuf RPC messages. Each media-specific mapper
 * first builds the shared FileInfo through toFileInfo, nests it, and then adds its own fields.
 * toHybridFileInfo chooses the video or photo mapper by runtime type. String fields are set only
 * when non-null and non-empty, because protobuf builders reject null strings and an unset string
 * already reads back as empty.
 */
package com.taldevo.webphone.services.storage;

import com.taldevo.common.services.storage.model.Album2;
import com.taldevo.common.services.storage.model.AudioItem;
import com.taldevo.common.services.storage.model.DocumentItem2;
import com.taldevo.common.services.storage.model.Orientation2;
import com.taldevo.common.services.storage.model.PhotoItem;
import com.taldevo.common.services.storage.model.StorageItem;
import com.taldevo.common.services.storage.model.VideoItem;
import com.taldevo.proto.rpc.services.storage.Album;
import com.taldevo.proto.rpc.services.storage.AudioFileInfo;
import com.taldevo.proto.rpc.services.storage.DocumentFileInfo;
import com.taldevo.proto.rpc.services.storage.FileInfo;
import com.taldevo.proto.rpc.services.storage.HybridFileInfo;
import com.taldevo.proto.rpc.services.storage.LayoutOrientation;
import com.taldevo.proto.rpc.services.storage.Orientation;
import com.taldevo.proto.rpc.services.storage.PhotoFileInfo;
import com.taldevo.proto.rpc.services.storage.VideoFileInfo;
import com.taldevo.utils.StringUtils;

public class StorageProtoMapper {
    /**
     * The album id is turned into text with String.valueOf, so id 42 is sent as "42"; title and
     * count are set without a null check.
     */
    public static Album toAlbum(Album2 source) {
        return Album.newBuilder()
            .setId(String.valueOf(source.getId()))
            .setTitle(source.getName())
            .setItemCount(source.getTotalCount())
            .build();
    }

    public static AudioFileInfo toAudioFileInfo(AudioItem source) {
        final FileInfo fileInfo = toFileInfo(source);
        final AudioFileInfo.Builder builder = AudioFileInfo.newBuilder();
        builder.setFileInfo(fileInfo);
        builder.setDurationMs(source.getDuration());
        builder.setTrack(source.getTrack());
        builder.setYear(source.getYear());
        // Artist, album and title are optional. Leaving them unset keeps the protobuf default
        // instead of failing on a null.
        if (!StringUtils.isNullOrEmpty(source.getArtist())) {
            builder.setArtist(source.getArtist());
        }
        if (!StringUtils.isNullOrEmpty(source.getAlbum())) {
            builder.setAlbum(source.getAlbum());
        }
        if (!StringUtils.isNullOrEmpty(source.getTitle())) {
            builder.setTitle(source.getTitle());
        }
        return builder.build();
    }

    public static DocumentFileInfo toDocumentFileInfo(DocumentItem2 source) {
        final FileInfo fileInfo = toFileInfo(source);
        final DocumentFileInfo.Builder builder = DocumentFileInfo.newBuilder();
        builder.setFileInfo(fileInfo);
        if (!StringUtils.isNullOrEmpty(source.getMimeType())) {
            builder.setMimeType(source.getMimeType());
        }
        return builder.build();
    }

    public static PhotoFileInfo toPhotoFileInfo(PhotoItem source) {
        final FileInfo fileInfo = toFileInfo(source);
        final PhotoFileInfo.Builder builder = PhotoFileInfo.newBuilder();
        builder.setFileInfo(fileInfo);
        // The raw degree value is snapped to one of four enum constants by toOrientation.
        builder.setOrientation(toOrientation(source.getOrientation()));
        return builder.build();
    }

    public static VideoFileInfo toVideoFileInfo(VideoItem source) {
        final FileInfo fileInfo = toFileInfo(source);
        final VideoFileInfo.Builder builder = VideoFileInfo.newBuilder();
        builder.setFileInfo(fileInfo);
        builder.setHeight(source.getHeight());
        builder.setWidth(source.getWidth());
        builder.setDurationMs(source.getDuration());
        return builder.build();
    }

    /**
     * Serves as the common base for audio, document, photo and video mappers. The id is
     * stringified the same way as in toAlbum, for example 7 becomes "7", which TransferRequest
     * later parses back with Integer.parseInt. Size and the two dates are copied without a guard.
     */
    private static FileInfo toFileInfo(StorageItem source) {
        final FileInfo.Builder builder = FileInfo.newBuilder();
        builder.setFileId(String.valueOf(source.getId()));
        if (!StringUtils.isNullOrEmpty(source.getName())) {
            builder.setName(source.getName());
        }
        if (!StringUtils.isNullOrEmpty(source.getPath())) {
            builder.setPath(source.getPath());
        }
        if (!StringUtils.isNullOrEmpty(source.getBucketName())) {
            builder.setBucketName(source.getBucketName());
        }
        builder.setSize(source.getSize());
        builder.setCreateDate(source.getCreateDate());
        builder.setModifiedDate(source.getModifiedDate());
        return builder.build();
    }

    /**
     * Only LANDSCAPE maps to landscape. PORTRAIT and any other constant fall back to PORTRAIT, and
     * a null argument throws NullPointerException from the switch.
     */
    public static LayoutOrientation toLayoutOrientation(Orientation2 contentOrientation) {
        switch (contentOrientation) {
            case LANDSCAPE:
                return LayoutOrientation.LANDSCAPE;

            case PORTRAIT:
                return LayoutOrientation.PORTRAIT;

            default:
                return LayoutOrientation.PORTRAIT;
        }
    }

    /**
     * Only exact matches count: 90 gives ORIENTATION_90, while an unlisted value such as 45 or -90
     * falls back to ORIENTATION_0.
     */
    private static Orientation toOrientation(int orientation) {
        switch (orientation) {
            case 0:
                return Orientation.ORIENTATION_0;

            case 90:
                return Orientation.ORIENTATION_90;

            case 180:
                return Orientation.ORIENTATION_180;

            case 270:
                return Orientation.ORIENTATION_270;

            default:
                return Orientation.ORIENTATION_0;
        }
    }

    /**
     * Video is tested first, so it wins if an item matches both types. Any other StorageItem, such
     * as an audio or document item, yields a message with neither field set.
     */
    public static HybridFileInfo toHybridFileInfo(StorageItem source) {
        final HybridFileInfo.Builder builder = HybridFileInfo.newBuilder();
        if (source instanceof VideoItem) {
            builder.setVideo(toVideoFileInfo((VideoItem)source));
        } else if (source instanceof PhotoItem) {
            builder.setPhoto(toPhotoFileInfo((PhotoItem)source));
        }
        return builder.build();
    }

}
