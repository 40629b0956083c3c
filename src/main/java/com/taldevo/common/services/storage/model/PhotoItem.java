/*
 * Storage item for a photo, adding pixel width, height and an orientation value to the shared
 * StorageItem fields.
 */
package com.taldevo.common.services.storage.model;

public class PhotoItem extends StorageItem {

    /**
     * A value of 0 makes MediaThumbnailProvider skip its thumbnail rotation check for this photo.
     */
    private int orientation;
    private int width;
    private int height;

    public int getHeight() {
        return height;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
