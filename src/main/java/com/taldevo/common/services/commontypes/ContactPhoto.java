package com.taldevo.common.services.commontypes;

/**
 * A contact's photo as encoded image bytes, with the format they are encoded in.
 */
public class ContactPhoto {

    public enum ImageFormat {
        JPEG
    }

    public final byte[] bytes;
    public final ImageFormat format;

    public ContactPhoto(byte[] bytes, ImageFormat format) {
        this.bytes = bytes;
        this.format = format;
    }
}
