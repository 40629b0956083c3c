package payload;

import com.google.gson.Gson;

/**
 * Builds the "extra" string of a published notification: the JSON object of the fields set here,
 * under their own names. Unset strings are left out.
 */
public class PayloadBuilder {
    private String phoneNumber;
    private String phoneNumberType;
    private String contactName;
    private String groupKey;
    private String appName;
    private String extraSubText;
    private String joinedText;
    private String summary;
    private String bigText;
    private boolean notClearable;
    private boolean groupSummary;
    private boolean toast;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPhoneNumberType(String phoneNumberType) {
        this.phoneNumberType = phoneNumberType;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setExtraSubText(String extraSubText) {
        this.extraSubText = extraSubText;
    }

    public void setJoinedText(String joinedText) {
        this.joinedText = joinedText;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setBigText(String bigText) {
        this.bigText = bigText;
    }

    public void setNotClearable(boolean notClearable) {
        this.notClearable = notClearable;
    }

    public void setGroupSummary(boolean groupSummary) {
        this.groupSummary = groupSummary;
    }

    public void setToast(boolean toast) {
        this.toast = toast;
    }

    public String build() {
        return new Gson().toJson(this);
    }
}
