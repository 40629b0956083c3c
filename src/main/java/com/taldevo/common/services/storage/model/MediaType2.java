package com.taldevo.common.services.storage.model;

/**
 * Kind of stored media. StorageReaderImpl keeps one cached list per ordinal of the first five
 * constants, so those must stay first.
 */
public enum MediaType2 {
    PHOTO,
    VIDEO,
    AUDIO,
    DOCUMENT,
    ALBUM,
    VIDEO_PREVIEW,
    MMS_ATTACHMENT
}
