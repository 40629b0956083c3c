package payload;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.taldevo.common.services.sms.SmsTypes;

/**
 * The extra of a pushed message: JSON naming the message and its conversation with the fields of
 * the Sms service's Message, so that the PC can open the conversation.
 */
public class SmsExtraBuilder {
    private final SmsTypes.SmsMessage2 message;

    public SmsExtraBuilder(SmsTypes.SmsMessage2 message) {
        this.message = message;
    }

    public String build() {
        Gson gson = new Gson();
        JsonObject extra = new JsonObject();
        extra.addProperty("handle", message.handle);
        extra.addProperty("conversationId", message.conversationId);
        extra.addProperty("senderName", message.senderName);
        extra.addProperty("senderNumber", message.senderNumber);
        extra.addProperty("dateTime", message.dateTime);
        extra.addProperty("groupMms", message.groupMms);
        extra.add("conversationNumbers", gson.toJsonTree(message.conversationNumbers));
        return gson.toJson(extra);
    }
}
