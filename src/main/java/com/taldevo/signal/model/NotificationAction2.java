/*
 * Describes one action on a notification: a numeric id, a name, flags for wearable, freeform and
 * activity, and a list of choice strings, each bound to a JSON key by Gson's SerializedName. The
 * choices list starts empty and grows through addChoice, or is replaced whole by withChoices or
 * setChoices. The with methods return this so a caller can build an action in one chain.
 * PublishNotificationRequest holds a list of these objects. equals, hashCode and toString each
 * cover all six fields.
 */
package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

public class NotificationAction2 {

    public static final String ID = "id";
    public static final String WEARABLE = "wearable";
    public static final String NAME = "name";
    public static final String FREEFORM = "freeform";
    public static final String CHOICES = "choices";
    public static final String ACTIVITY = "activity";
    @SerializedName(ID)
    private Integer id;
    @SerializedName(WEARABLE)
    private Boolean wearable;
    @SerializedName(NAME)
    private String name;
    @SerializedName(FREEFORM)
    private Boolean freeform;
    /**
     * Among the flags, only activity is optional in the Swagger model, and its getter is Nullable;
     * wearable and freeform are marked required.
     */
    @SerializedName(ACTIVITY)
    private Boolean activity;
    @SerializedName(CHOICES)
    private List<String> choices = new ArrayList<>();

    public NotificationAction2 withActivity(Boolean activity) {
        this.activity = activity;
        return this;
    }

    public NotificationAction2 addChoice(String choice) {
        this.choices.add(choice);
        return this;
    }

    /**
     * Keeps the caller's list itself, so later addChoice calls also change that list.
     */
    public NotificationAction2 withChoices(List<String> choices) {
        this.choices = choices;
        return this;
    }

    public NotificationAction2 withFreeform(Boolean freeform) {
        this.freeform = freeform;
        return this;
    }

    
    @ApiModelProperty(value = "")
    @Nullable
    public Boolean getActivity() {
        return activity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NotificationAction2 _notificationAction = (NotificationAction2) o;
        return Objects.equals(this.id, _notificationAction.id) &&
            Objects.equals(this.wearable, _notificationAction.wearable) &&
            Objects.equals(this.name, _notificationAction.name) &&
            Objects.equals(this.freeform, _notificationAction.freeform) &&
            Objects.equals(this.choices, _notificationAction.choices) &&
            Objects.equals(this.activity, _notificationAction.activity)&&
            true;
    }

    
    @ApiModelProperty(required= true, value ="")
    public List<String> getChoices() {
        return choices;
    }

    
    @ApiModelProperty(required= true, value ="")
    public Boolean getFreeform() {
        return freeform;
    }

    
    @ApiModelProperty(required= true, value ="")
    public Integer getId() {
        return id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, wearable, name, freeform, choices, activity);
    }

    
    @ApiModelProperty(required= true, value ="")
    public String getName() {
        return name;
    }

    
    @ApiModelProperty(required= true, value ="")
    public Boolean getWearable() {
        return wearable;
    }

    public NotificationAction2 withId(Integer id) {
        this.id = id;
        return this;
    }

    public NotificationAction2 withName(String name) {
        this.name = name;
        return this;
    }

    public void setActivity(Boolean activity) {
        this.activity = activity;
    }

    public void setChoices(List<String> choices) {
        this.choices = choices;
    }

    public void setFreeform(Boolean freeform) {
        this.freeform = freeform;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWearable(Boolean wearable) {
        this.wearable = wearable;
    }

    public NotificationAction2 withWearable(Boolean wearable) {
        this.wearable = wearable;
        return this;
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        // The printed label reads NotificationAction rather than the class name, so output for
        // this type appears under that label.
        sb.append("class NotificationAction {\n");
        sb.append("    id: ").append(indentValue(id)).append("\n");
        sb.append("    wearable: ").append(indentValue(wearable)).append("\n");
        sb.append("    name: ").append(indentValue(name)).append("\n");
        sb.append("    freeform: ").append(indentValue(freeform)).append("\n");
        sb.append("    choices: ").append(indentValue(choices)).append("\n");
        sb.append("    activity: ").append(indentValue(activity)).append("\n");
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
        // Most fields print on one line; the replace only has an effect when a choice or the name
        // itself contains a newline.
        return o.toString().replace("\n", "\n    ");
    }
}
