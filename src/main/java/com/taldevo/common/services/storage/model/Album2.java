package com.taldevo.common.services.storage.model;

/**
 * A media bucket; its name is the bucket's display name and its count the photos and videos in it.
 */
public class Album2 extends StorageItem {

    private int totalCount;

    public Album2(int totalCount, String name) {
        this.totalCount = totalCount;
        setName(name);
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
