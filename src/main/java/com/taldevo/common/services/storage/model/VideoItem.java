/*
 * Storage item for a video, adding pixel width, height and a duration to the shared StorageItem
 * fields.
 */
package com.taldevo.common.services.storage.model;

public class VideoItem extends StorageItem {
    private int width;
    private int height;
    private int duration;

    public int getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Stores the value as given, with no unit conversion.
     */
    public void setDuration(int durationMs) {
        this.duration = durationMs;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
