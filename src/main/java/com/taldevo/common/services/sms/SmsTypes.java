/*
 * Groups mutable data holders and enums for messages, conversation records, thread info and send
 * outcomes. SmsMessage2 carries one message, gives non-null defaults to most of its fields and
 * prints every field in toString. SmsRecord and SmsThreadInfo hold per-conversation data, and
 * SendResultCallback delivers a SendResult for an id string. The only behaviour here is field
 * defaults and string formatting.
 */
package com.taldevo.common.services.sms;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SmsTypes {

    /**
     * Mutable message holder whose status starts as Queued and type as Sms. mimeEntity is the only
     * reference field with no initializer, so it is null until set.
     */
    public static class SmsMessage2 {
        public String senderName = "";
        public String senderNumber = "";
        public String receiverName = "";
        public String receiverNumber = "";
        public String text = "";
        public String textWithoutSubject = "";
        public byte[] mimeEntity;
        public String dateTime = "";
        public String handle = "";
        public int millis = 0;
        public String handleInternal = "";
        public List<String> handlesGroup = new ArrayList<>();
        public String conversationId = "";
        public List<String> conversationNumbers = new ArrayList<>();
        public List<String> conversationNames = new ArrayList<>();
        public boolean incoming;
        public SmsStatus status = SmsStatus.Queued;
        public SmsMessageType type = SmsMessageType.Sms;
        public boolean hasMmsAttachments = false;
        /**
         * -1 means no MMS id has been assigned.
         */
        public int mmsMessageId = -1;
        public String mmsAttachmentsUploadGuid = "";
        public List<String> mmsTypeItems = new ArrayList<>();
        public List<String> mmsDataItems = new ArrayList<>();
        public boolean groupMms = false;
        public boolean notified = false;

        public enum SmsMessageType {
            Sms, Mms, Email, IM
        }

        public enum SmsStatus {
            Unread, Read, Queued, Sending, Sent, Failed
        }

        /**
         * Arrays.toString prints null for an unset mimeEntity and otherwise every byte in decimal,
         * so a large MIME body makes long output.
         */
        @Override
        public String toString() {
            return "SmsMessage{" +
                    "senderName='" + senderName + '\'' +
                    ", senderNumber='" + senderNumber + '\'' +
                    ", receiverName='" + receiverName + '\'' +
                    ", receiverNumber='" + receiverNumber + '\'' +
                    ", text='" + text + '\'' +
                    ", textWithoutSubject='" + textWithoutSubject + '\'' +
                    ", mimeEntity=" + Arrays.toString(mimeEntity) +
                    ", dateTime='" + dateTime + '\'' +
                    ", handle='" + handle + '\'' +
                    ", millis=" + millis +
                    ", handleInternal='" + handleInternal + '\'' +
                    ", handlesGroup=" + handlesGroup +
                    ", conversationId='" + conversationId + '\'' +
                    ", conversationNumbers=" + conversationNumbers +
                    ", conversationNames=" + conversationNames +
                    ", incoming=" + incoming +
                    ", status=" + status +
                    ", type=" + type +
                    ", hasMmsAttachments=" + hasMmsAttachments +
                    ", mmsMessageId=" + mmsMessageId +
                    ", mmsAttachmentsUploadGuid='" + mmsAttachmentsUploadGuid + '\'' +
                    ", mmsTypeItems=" + mmsTypeItems +
                    ", mmsDataItems=" + mmsDataItems +
                    ", groupMms=" + groupMms +
                    ", notified=" + notified +
                    '}';
        }
    }

    /**
     * Conversation summary row. status has no initializer and stays null until set, unlike the
     * other fields.
     */
    public static class SmsRecord {

        public String participants = "";
        public String displayName = "";
        public String conversationId = "";
        public String date = "";
        public String read = "";
        public String summary = "";
        public SmsMessage2.SmsStatus status;
        public List<String> numbers = new ArrayList<>();
        public List<String> names = new ArrayList<>();
        public List<String> mmsTypeItems = new ArrayList<>();
    }

    /**
     * members and memberNames start as empty arrays rather than null.
     */
    public static class SmsThreadInfo {
        public String name = "";
        public boolean selected = false;
        public String address = "";
        public String displayName = "";
        public String[] members = new String[0];
        public String[] memberNames = new String[0];
    }

    /**
     * Receives an id string together with a SendResult.
     */
    public interface SendResultCallback {
        void onResult(String id, SendResult result);
    }

    /**
     * Outcome values delivered through SendResultCallback.onResult.
     */
    public enum SendResult {
        OK,
        SendAirplaneMode,
        SendWrongTypeRequested,
        SendTimeout,
        SendPermissionDenied,
        SendException,
        InvalidParameter,
        SendRadioOff,
        SendNoService,
        SendNullPdu,
        SendGenericFailure,
        SendReadPhoneStatePermissionDenied
    }
}
