package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of /push/invalidate: the sync id from which the published notifications start over.
 */
public class InvalidateRequestBuilder {

    public static final String SYNC_ID = "syncId";
    @SerializedName(SYNC_ID)
    private Long syncId;

    public InvalidateRequestBuilder withSyncId(Long syncId) {
        this.syncId = syncId;
        return this;
    }
}
