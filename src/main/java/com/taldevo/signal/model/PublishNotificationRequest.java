/*
 * Carries a notification to publish: id, title, message, optional icon URL, extra data, package
 * name and sync id, plus an optional list of NotificationAction2 actions, each bound to a JSON key
 * by Gson's SerializedName. Unlike the lists in HealthcheckResponse, NotificationAction2 and
 * PublishNotificationRemovalRequest, actions starts as null and is only created by the first
 * addAction call. getActions therefore returns null until an action is added or a list is set.
 * Fields are filled through chained with methods or plain setters. equals, hashCode and toString
 * cover all eight fields and, through the list, use each action's own equals and toString.
 */
package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

public class PublishNotificationRequest {

    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String MESSAGE = "message";
    public static final String ICON_URL = "iconUrl";
    public static final String EXTRA = "extra";
    public static final String PACKAGE_NAME = "packageName";
    public static final String ACTIONS = "actions";
    public static final String SYNC_ID = "syncId";
    @SerializedName(ID)
    private String id;
    @SerializedName(TITLE)
    private String title;
    @SerializedName(MESSAGE)
    private String message;
    @SerializedName(ICON_URL)
    private String iconUrl;
    @SerializedName(EXTRA)
    private String extra;
    @SerializedName(PACKAGE_NAME)
    private String packageName;
    /**
     * Boxed Long, so an absent sync id is null rather than zero.
     */
    @SerializedName(SYNC_ID)
    private Long syncId;
    @SerializedName(ACTIONS)
    private List<NotificationAction2> actions = null;

    /**
     * Stores the caller's list itself, so a later addAction appends to that list. Passing null
     * returns the request to the no-actions state.
     */
    public PublishNotificationRequest withActions(List<NotificationAction2> actions) {
        this.actions = actions;
        return this;
    }

    /**
     * Creates the list on first use. Because the null check runs before the add, a null set by
     * withActions or setActions is replaced with a new list instead of causing a failure. Example:
     * on a fresh request, addAction(a) then addAction(b) leaves actions as [a, b].
     */
    public PublishNotificationRequest addAction(NotificationAction2 action) {
        if (actions == null) {
            actions = new ArrayList<>();
        }
        this.actions.add(action);
        return this;
    }

    public PublishNotificationRequest withExtra(String extra) {
        this.extra = extra;
        return this;
    }

    
    @ApiModelProperty(value = "")
    @Nullable
    public List<NotificationAction2> getActions() {
        return actions;
    }

    
    @ApiModelProperty(value = "")
    @Nullable
    public String getExtra() {
        return extra;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PublishNotificationRequest publishNotificationRequest = (PublishNotificationRequest) o;
        return Objects.equals(this.id, publishNotificationRequest.id) &&
            Objects.equals(this.title, publishNotificationRequest.title) &&
            Objects.equals(this.message, publishNotificationRequest.message) &&
            Objects.equals(this.iconUrl, publishNotificationRequest.iconUrl) &&
            Objects.equals(this.extra, publishNotificationRequest.extra) &&
            Objects.equals(this.packageName, publishNotificationRequest.packageName) &&
            Objects.equals(this.actions, publishNotificationRequest.actions) &&
            Objects.equals(this.syncId, publishNotificationRequest.syncId)&&
            true;
    }

    
    @ApiModelProperty(value = "")
    @Nullable
    public String getIconUrl() {
        return iconUrl;
    }

    
    @ApiModelProperty(required= true, value ="")
    public String getId() {
        return id;
    }

    
    /**
     * Marked required, as are id and title, but nothing in this class enforces it, so these
     * getters can still return null.
     */
    @ApiModelProperty(required= true, value ="")
    public String getMessage() {
        return message;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, message, iconUrl, extra, packageName, actions, syncId);
    }

    
    @ApiModelProperty(value = "")
    @Nullable
    public String getPackageName() {
        return packageName;
    }

    
    @ApiModelProperty(value = "")
    @Nullable
    public Long getSyncId() {
        return syncId;
    }

    
    @ApiModelProperty(required= true, value ="")
    public String getTitle() {
        return title;
    }

    public PublishNotificationRequest withIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public PublishNotificationRequest withId(String id) {
        this.id = id;
        return this;
    }

    public PublishNotificationRequest withMessage(String message) {
        this.message = message;
        return this;
    }

    public PublishNotificationRequest withPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public void setActions(List<NotificationAction2> actions) {
        this.actions = actions;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSyncId(Long syncId) {
        this.syncId = syncId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PublishNotificationRequest withSyncId(Long syncId) {
        this.syncId = syncId;
        return this;
    }

    public PublishNotificationRequest withTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class PublishNotificationRequest {\n");
        sb.append("    id: ").append(indentValue(id)).append("\n");
        sb.append("    title: ").append(indentValue(title)).append("\n");
        sb.append("    message: ").append(indentValue(message)).append("\n");
        sb.append("    iconUrl: ").append(indentValue(iconUrl)).append("\n");
        sb.append("    extra: ").append(indentValue(extra)).append("\n");
        sb.append("    packageName: ").append(indentValue(packageName)).append("\n");
        // Each action prints on several lines; indentValue shifts those lines four spaces further
        // in so they stay within this block. A null list prints as the text null.
        sb.append("    actions: ").append(indentValue(actions)).append("\n");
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
