/*
 * Abstract base for items read from storage, holding an id, name, path, byte size, create and
 * modified dates and a bucket name through plain getters and setters. Subclasses add
 * media-specific fields. setNameOrPath fills the name and falls back to the last path segment when
 * no name is given.
 */
package com.taldevo.common.services.storage.model;

import com.taldevo.log.Logger;
import com.taldevo.utils.StringUtils;

public abstract class StorageItem {

    private static final String TAG = "e";
    private int id;
    private String name;
    private String path;
    private long size;
    private int createDate;
    private int modifiedDate;
    private String bucketName;

    public String getBucketName() {
        return bucketName;
    }

    public int getCreateDate() {
        return createDate;
    }

    public int getId() {
        return id;
    }

    public int getModifiedDate() {
        return modifiedDate;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }


    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setCreateDate(int createDate) {
        this.createDate = createDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModifiedDate(int modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Picks the name in this order. A non-empty name is used as given. Otherwise the text after
     * the last '/' in path is used, e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg". A path without '/' is
     * used whole, because lastIndexOf returns -1 and the substring then starts at 0.
     */
    public void setNameOrPath(String name, String path, int fileId) {
        if (!StringUtils.isNullOrEmpty(name)) {
            setName(name);
            return;
        }

        // A null or empty path leaves nothing to extract, so an empty name is stored and the case
        // is logged as an error.
        if (path == null || path.isEmpty()) {
            Logger.error(TAG, "setNameOrPath: file id=" + fileId + " has empty name and path!");
            setName("");
            return;
        }

        // True when the last '/' is the final character, e.g. "/sdcard/DCIM/" has nothing after it
        // to use as a name.
        if (path.lastIndexOf("/") + 1 == path.length()) {
            Logger.warning(TAG, "setNameOrPath: file id=" + fileId + " has empty name, but couldn't extract from path: " + path);
            setName("");
            return;
        }

        Logger.warning(TAG, "setNameOrPath: file id=" + fileId + " has empty name, using path instead: " + path);
        setName(path.substring(path.lastIndexOf("/") + 1));
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

}
