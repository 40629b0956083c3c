/*
 * Lists the ids of notifications to remove, with an optional Long syncId, each bound to a JSON key
 * by Gson's SerializedName. The ids list starts empty and grows through addId, or is replaced
 * whole by withIds or setIds. equals, hashCode and toString cover both fields.
 */
package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

public class PublishNotificationRemovalRequest {

    public static final String IDS = "ids";
    public static final String SYNC_ID = "syncId";
    @SerializedName(SYNC_ID)
    private Long syncId;
    @SerializedName(IDS)
    private List<String> ids = new ArrayList<>();

    /**
     * Appends in place. A duplicate id is added again, because a List keeps repeats. If null was
     * set through withIds or setIds, this call throws NullPointerException.
     */
    public PublishNotificationRemovalRequest addId(String id) {
        this.ids.add(id);
        return this;
    }

    
    @ApiModelProperty(required= true, value ="")
    public List<String> getIds() {
        return ids;
    }

    
    @ApiModelProperty(value = "")
    @Nullable
    public Long getSyncId() {
        return syncId;
    }

    public PublishNotificationRemovalRequest withIds(List<String> ids) {
        this.ids = ids;
        return this;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PublishNotificationRemovalRequest publishNotificationRemovalRequest = (PublishNotificationRemovalRequest) o;
        // List equality depends on order, so ids [a, b] and [b, a] make two requests unequal.
        return Objects.equals(this.ids, publishNotificationRemovalRequest.ids) &&
            Objects.equals(this.syncId, publishNotificationRemovalRequest.syncId)&&
            true;
    }

    public void setSyncId(Long syncId) {
        this.syncId = syncId;
    }

    public PublishNotificationRemovalRequest withSyncId(Long syncId) {
        this.syncId = syncId;
        return this;
    }

    @Override
    public int hashCode() {
        return Objects.hash(ids, syncId);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class PublishNotificationRemovalRequest {\n");
        sb.append("    ids: ").append(indentValue(ids)).append("\n");
        // A null syncId prints as the text null, not as zero.
        sb.append("    syncId: ").append(indentValue(syncId)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String indentValue(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
