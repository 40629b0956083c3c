package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of /device/sendSingleEmail: the kind of mail, its language and its recipient.
 */
public class SendSingleEmailRequest {

    public static final String TYPE = "type";
    public static final String LANG = "lang";
    public static final String RECIPIENT = "recipient";
    @SerializedName(TYPE)
    private String type;
    @SerializedName(LANG)
    private String lang;
    @SerializedName(RECIPIENT)
    private String recipient;

    public SendSingleEmailRequest withType(String type) {
        this.type = type;
        return this;
    }

    public SendSingleEmailRequest withLang(String lang) {
        this.lang = lang;
        return this;
    }

    public SendSingleEmailRequest withRecipient(String recipient) {
        this.recipient = recipient;
        return this;
    }
}
