/*
 * Sends SMS and MMS through the send_message library's Transaction, watches the telephony database
 * for new messages, and reads conversations into SmsMessage2 and SmsRecord objects. A send stores
 * its callback in pendingCallbacks under a numeric tempId, puts that id on the sent and delivered
 * broadcast intents, and posts a timeout; SentReceiver, DeliveredReceiver or onSendTimeout later
 * look the id up and report the outcome. startObserving should run first, since it sets the
 * handler that sending posts its timeout on and registers the receivers and the two SmsDbObserver
 * instances; stopObserving undoes that. The observers scan rows by descending _id, convert them
 * with convertCursorToMessage, and report them to the SmsEventListener after a timer delay. The
 * read methods query the conversations, canonical-addresses and MMS part tables, and SmsMapper
 * turns ids and dates into handles, conversation ids and date strings.
 */
package com.taldevo.common.services.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.google.android.mms.ContentType;
import com.google.android.mms.pdu_alt.EncodedStringValue;
import com.google.android.mms.pdu_alt.GenericPdu;
import com.google.android.mms.pdu_alt.PduHeaders;
import com.google.android.mms.pdu_alt.PduParser;
import com.google.android.mms.pdu_alt.PduPersister;
import com.google.android.mms.pdu_alt.SendConf;
import com.klinker.android.send_message.Transaction;
import com.taldevo.common.services.phonebook.ContactLookup;
import com.taldevo.common.services.phonebook.PhoneContactModel;
import com.taldevo.common.services.phonebook.PhoneNumberFormatter;
import com.taldevo.common.services.sms.SmsTypes.SendResult;
import com.taldevo.common.services.sms.SmsTypes.SendResultCallback;
import com.taldevo.common.services.sms.SmsTypes.SmsMessage2;
import com.taldevo.common.services.sms.SmsTypes.SmsRecord;
import com.taldevo.log.Logger;
import com.taldevo.setup.SetupUtils;
import com.taldevo.utils.AppStrings;
import com.taldevo.utils.StringUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds one Context, one listener and one SmsMapper for its whole life; the public send and read
 * methods work without observing, but the sent and delivered broadcasts reach the receivers only
 * while startObserving is in effect.
 */
public class SmsMmsManager {

    private static final String TAG = "SmsManager";

    /**
     * Reads the carrier's MMS config, with true as the default when the key is absent, and
     * SentReceiver passes the result to PduParser when it parses the send confirmation of an MMS.
     */
    private static boolean isMmsContentDispositionSupported() {
        SmsManager manager = SmsManager.getDefault();
        Bundle config = manager.getCarrierConfigValues();
        return config.getBoolean("supportMmsContentDisposition", true);
    }


    /**
     * Letters become keypad digits first, then separators are dropped, so "555-CALL" turns into
     * "555-2255" and then "5552255"; both steps run for each recipient before the numbers reach
     * the Message constructor.
     */
    private static String normalizePhoneNumber(String number) {
        return PhoneNumberUtils.stripSeparators(PhoneNumberUtils.convertKeypadLettersToDigits(number));
    }

    // --- MMS Content Reading --------------------------------------
    private static class MmsPart {
        /**
         * One row of the MMS part table as collected by readMmsContent; data is an empty array for
         * the smil placeholder, and also for every other part when loadMmsData is false.
         */
        public String contentType;
        public String partId;
        public byte[] data;
        public MmsPart(String contentType, String partId, byte[] data) {
            this.contentType = contentType;
            this.partId = partId;
            this.data = data;
        }
    }

    /**
     * Result of readMmsContent: text joins all text/plain parts, and hasAttachments is true only
     * if an image or video part was found; the no-argument form ("" and false) is returned
     * unchanged when the part query yields no rows.
     */
    private static class MmsContent {
        public String text;
        public boolean hasAttachments;

        public MmsContent() {
            this("", false);
        }

        public MmsContent(String text, boolean hasAttachments) {
            this.text = text;
            this.hasAttachments = hasAttachments;
        }
    }

    /**
     * With a positive charset the string is turned back into bytes by PduPersister.getBytes and
     * decoded in that charset by EncodedStringValue; a charset of zero or less, or a null string,
     * is returned as given. Both the conversation snippet and the MMS subject pass through here.
     */
    private String decodeSummary(String encodedString, int charsetVal) {
        if (charsetVal > 0 && encodedString != null) {
            EncodedStringValue decodedString = new EncodedStringValue(charsetVal, PduPersister.getBytes(encodedString));
            return decodedString.getString();
        }
        return encodedString;
    }

    /**
     * Reads every part row whose mid equals mmsId and sorts it into one of three branches: text is
     * collected into the result, the smil part becomes an empty placeholder, and all other parts
     * are added to outParts. outParts belongs to the caller and is only appended to, never
     * cleared.
     */
    private MmsContent readMmsContent(long mmsId, List<MmsPart> outParts) {
        Uri uri = Uri.withAppendedPath(Telephony.Mms.CONTENT_URI, "part");
        String[] projection = new String[] {"_id", "ct", "_data", "text"};
        String selection = "mid=" + mmsId;

        MmsContent mmsContent = new  MmsContent();
        StringBuilder textParts = new StringBuilder();
        boolean hasAttachments = false;
        try (Cursor c = context.getContentResolver().query(uri, projection, selection, null, null)) {
            // A null or empty cursor leaves both the default MmsContent and outParts untouched, so
            // the caller sees "" text, no attachments and no items.
            if (c != null && c.getCount() > 0 && c.moveToFirst()) {

                do {
                    String partId = c.getString(c.getColumnIndex("_id"));
                    String contentType = c.getString(c.getColumnIndex("ct"));
                    Logger.verbose(TAG, "getMmsContent: partId=" + partId + ", contentType=" + contentType);
                    // Text parts are appended without a separator in cursor order, so parts "Hi "
                    // and "there" give "Hi there", and parts "a" and "b" give "ab".
                    if ("text/plain".equals(contentType)) {
                        String data = c.getString(c.getColumnIndex("_data"));
                        String body;
                        // A non-null _data column means the part body lives in a file behind the
                        // part URI; otherwise the provider holds it inline in the text column.
                        if (data != null) {
                            // The content is in a file
                            body = readMmsPartText(partId);
                        } else {
                            body = c.getString(c.getColumnIndex("text"));
                        }
                        if (body != null) {
                            textParts.append(body);
                        }
                    } else if ("application/smil".equals(contentType)) {
                        Logger.verbose(TAG, "getMmsContent: adding dummy smil data");
                        // Only a placeholder part without data is added for the smil file.
                        MmsPart dummyPart = new MmsPart(contentType, partId, new byte[0]);
                        outParts.add(dummyPart);
                    } else {
                        // Only image and video types count as attachments; audio or other parts
                        // still land in outParts but leave hasAttachments false.
                        if (isMediaType(contentType)) {
                            hasAttachments = true;
                        }

                        byte[] mmsData;
                        // When loadMmsData is false the bytes are not read at all, yet the part is
                        // still listed with empty data, so callers still learn its content type.
                        if (loadMmsData) {
                            mmsData = readMmsPartBytes(partId);
                        } else {
                            mmsData = new byte[0];
                        }
                        Logger.debug(TAG, "getMmsContent: found " + contentType + " of size=" + (mmsData == null ? "null" : mmsData.length) + " for mms id=" + mmsId);

                        // A null from readMmsPartBytes, which happens when the stream can't be
                        // opened or reading fails, drops the part entirely instead of listing it
                        // as empty.
                        if (mmsData != null) {
                            MmsPart mmsPart = new MmsPart(contentType, partId, mmsData);
                            outParts.add(mmsPart);
                        }
                    }
                } while (c.moveToNext());

                mmsContent.text = textParts.toString();
                mmsContent.hasAttachments = hasAttachments;
            }
        }
        return mmsContent;
    }

    /**
     * Copies the whole part into memory in 4096-byte chunks through the content resolver's stream.
     * It returns null when the stream is null or an IOException occurs, and an empty array for a
     * zero-length part.
     */
    private byte[] readMmsPartBytes(String sourceBinaryId) {
        Uri binaryUri = Uri.parse(Telephony.Mms.CONTENT_URI + "/part/" + sourceBinaryId);
        try (InputStream is = context.getContentResolver().openInputStream(binaryUri)) {
            if (is == null) {
                return null;
            }
            byte[] out = new byte[0];
            try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
                byte[] buf = new byte[4096];
                int count;
                while ((count = is.read(buf, 0, buf.length)) != -1) {
                    bos.write(buf, 0, count);
                }
                bos.flush();
                out = bos.toByteArray();
            }
            return out;
        } catch (IOException e) {
            Logger.exception(TAG, "getMmsData IOException=" + e.getMessage(), e);
        }

        return null;
    }

    /**
     * readLine drops line terminators, so the lines are joined again with "\n". Returns null when
     * the stream cannot be opened or reading fails.
     */
    private String readMmsPartText(String sourceTextId) {
        Uri mmsPartUri = Uri.withAppendedPath(Telephony.Mms.CONTENT_URI, "part/" + sourceTextId);
        StringBuilder sb = new StringBuilder();

        try (InputStream is = context.getContentResolver().openInputStream(mmsPartUri)) {
            if (is == null) {
                return null;
            }
            // The stream is always decoded as UTF-8 whatever charset the part declares. A body
            // "a\r\nb\n" reads as lines "a" and "b" and comes back as "a\nb", so the final
            // terminator is lost and CRLF is reduced to LF.
            try (InputStreamReader isr = new InputStreamReader(is, "UTF-8");
                 BufferedReader reader = new BufferedReader(isr)) {
                String temp = reader.readLine();
                while (temp != null) {
                    sb.append(temp);
                    temp = reader.readLine();
                    if (temp != null) {
                        sb.append('\n');
                    }
                }
                return sb.toString();
            }
        } catch (IOException e) {
            Logger.exception(TAG, "getMmsLine IOException=" + e.getMessage(), e);
        }

        return null;
    }

    /**
     * Resolves a single MMS participant token to a (number, name) pair,
     * or null if the address cannot be resolved.
     */
    private Pair<String, String> resolveParticipant(String participantId) {
        String number = queryParticipantAddress(context.getContentResolver(), participantId);
        // An empty string means the canonical-address lookup found no row or failed, and the
        // participant is skipped. When no contact matches, the name stays "", so callers' number
        // and name lists stay aligned index by index.
        if (number.isEmpty()) {
            return null;
        }
        String name = "";
        PhoneContactModel.ContactMatch contactData = ContactLookup.getContactByNumber(context, number, false);
        if (contactData != null) {
            name = contactData.displayName;
        }
        return new Pair<>(number, name);
    }

    /**
     * The same lookup as resolveParticipant without the contact query, mapping the empty-string
     * failure value to null so callers can test for null.
     */
    private String getParticipantAddress(String participantId) {
        String result = queryParticipantAddress(context.getContentResolver(), participantId);
        if (result.isEmpty()) {
            return null;
        }
        return result;
    }

    /**
     * Looks up the canonical address row whose _id equals participantId. If several rows match,
     * their addresses are joined with ";", for example "111;222". When no row is found or SQLite
     * throws, it returns "", which both callers treat as "not resolvable".
     */
    private static String queryParticipantAddress(ContentResolver contentResolver, String participantId) {
        String inClause = "_id=?";
        String[] selectionArgs = new String[]{participantId};
        String[] projection = new String[]{"address"};
        StringBuilder result = new StringBuilder();
        try (Cursor cursor = contentResolver.query(CANONICAL_ADDRESSES_URI, projection, inClause, selectionArgs, null)) {
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                StringBuilder addresses = new StringBuilder(cursor.getString(cursor.getColumnIndex("address")));
                while (cursor.moveToNext()) {
                    addresses.append(";");
                    addresses.append(cursor.getString(cursor.getColumnIndex("address")));
                }

                return addresses.toString();
            } else {
                Logger.warn(TAG, "INVALID RECIPIENT ID: " + participantId);
                return result.toString();
            }
        } catch (SQLiteException e) {
            Logger.exception(TAG, "ERROR: getParticipantPhoneNumber - Exception: " + e.getMessage(), e);
        }

        return "";
    }

    /**
     * A missing setting reads as 0, meaning airplane mode is off, and any nonzero value counts as
     * on.
     */
    private static boolean isAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    private static boolean isMediaType(String contentType) {
        return ContentType.isImageType(contentType) || ContentType.isVideoType(contentType);
    }

    /**
     * Runs TIMEOUT_MS after a send was handed off. It reports only when the tempId is still
     * pending, so a send already answered by SentReceiver, by an error path, or dropped by
     * stopObserving's clear does nothing here, even though the posted runnable is never removed.
     */
    private void onSendTimeout(String tempId) {
        if (pendingCallbacks.containsKey(tempId)) {
            Logger.error(TAG, "ERROR: sendSmsMmsThroughApp() timeout waiting for sms");
            pendingCallbacks.get(tempId).onResult("", SendResult.SendTimeout);
            pendingCallbacks.remove(tempId);
        }
    }

    // --- SMS MMS sending --------------------------------------
    public void sendSmsMms(String sendToField, String body, boolean isMms, boolean withDeliveryReportIfSms, SendResultCallback callback) {
        // Passes an empty media list, so an MMS sent this way carries only the body text.
        sendSmsMmsWithParts(sendToField, body, isMms, withDeliveryReportIfSms, new ArrayList<>(), callback);
    }

    /**
     * Each accepted send gets its callback stored under a new tempId; the outcome then comes from
     * exactly one path: an immediate error below, SentReceiver, or onSendTimeout, each of which
     * removes the id first. Airplane mode answers before any id exists. If stopObserving clears
     * the pending map in between, the callback is not called at all.
     */
    public void sendSmsMmsWithParts(String sendToField, String body, boolean isMms, boolean withDeliveryReportIfSms, ArrayList<Pair<String,byte[]>> mmsParts, SendResultCallback callback) {
        Logger.debug(TAG, "sendSmsMmsThroughApp sendTo=" + Logger.mask(sendToField) + " body=" + Logger.mask(body) + ", mms=" + isMms + ", deliveryReport=" + withDeliveryReportIfSms);

        if (isAirplaneModeOn(context)) {
            Logger.debug(TAG, "ERROR: sendSmsMmsThroughApp(). Device is in airplane mode");
            callback.onResult("", SendResult.SendAirplaneMode);
            return;
        }

        // Pre-increment means the first send of an instance uses "1001". The id is stored before
        // anything can fail, which is why every failure branch below removes it again.
        String tempId = Integer.toString(++nextTempId);
        pendingCallbacks.put(tempId, callback);

        try {
            com.klinker.android.send_message.Settings settings = new com.klinker.android.send_message.Settings();
            settings.setUseSystemSending(true);
            settings.setDeliveryReports(withDeliveryReportIfSms);

            // Only commas split recipients here: "555-1,555-2" counts as two, while "555-1;555-2"
            // stays one field and goes through normalizePhoneNumber whole.
            boolean isMultipleRecipients = sendToField.contains(",");
            Logger.debug(TAG, "sendSmsMmsThroughApp() multiple recipients=" + isMultipleRecipients);

            // Group mode is set only for an MMS with several recipients. Long text is converted to
            // MMS only when MMS was requested, and splitting is off, which together keep
            // checkMMS's answer consistent with isMms.
            settings.setGroup(isMms && isMultipleRecipients);
            settings.setSendLongAsMms(isMms);
            settings.setSplit(false);

            String clearNumbers;
            // For example "555-1, 555-2" splits into "555-1" and " 555-2"; stripping separators
            // removes the dash and the space, giving "5551 5552" once the parts are joined with
            // spaces for the Message constructor.
            if (isMultipleRecipients) {
                String[] numbers = sendToField.split(",");
                for (int i=0; i<numbers.length; i++) {
                    numbers[i] = normalizePhoneNumber(numbers[i]);
                }
                clearNumbers = TextUtils.join(" ", numbers);
            } else {
                clearNumbers = normalizePhoneNumber(sendToField);
            }
            Logger.debug(TAG, "sendSmsMmsThroughApp numbers cleared=" + Logger.mask(clearNumbers));
            Transaction sendTransaction = new Transaction(context, settings);
            com.klinker.android.send_message.Message smsMessage = new com.klinker.android.send_message.Message(body, clearNumbers);

            // Each pair holds the content type in first and the bytes in second, the reverse of
            // addMedia's parameter order, so the two are swapped in this call.
            for (Pair<String,byte[]> part : mmsParts) {
                smsMessage.addMedia(part.second, part.first);
            }

            // check whether the message would go out as MMS
            boolean isSentAsMms = sendTransaction.checkMMS(smsMessage);
            // A mismatch, for example media added to a send requested as SMS, ends the send before
            // anything is transmitted: the pending entry is removed and SendWrongTypeRequested is
            // reported once.
            if (isSentAsMms != isMms) {
                Logger.error(TAG, "ERROR: sendSmsMmsThroughApp(). message should be sent as " + (isMms ? "sms" : "mms"));
                pendingCallbacks.remove(tempId);
                callback.onResult("", SendResult.SendWrongTypeRequested);
                return;
            }

            if (isMms) {
                Logger.debug(TAG, "sendSmsMmsThroughApp() will be sent as MMS");

                // The tempId extra is the only link between the system's sent broadcast and the
                // stored callback; SentReceiver reads it back.
                Intent sentIntent = new Intent(ACTION_MMS_SENT);
                sendTransaction.setExplicitBroadcastForSentMms(sentIntent.putExtra("tempId", tempId));
            } else {
                Logger.debug(TAG, "sendSmsMmsThroughApp() will be sent as SMS");

                final Intent sentIntent = new Intent(ACTION_SMS_SENT);
                sendTransaction.setExplicitBroadcastForSentSms(sentIntent.putExtra("tempId", tempId));

                // A delivery intent is attached only when a report was requested; without it
                // DeliveredReceiver is never triggered for this message, and any content URI
                // SentReceiver saves for it stays in tempIdToContentUri.
                final String deliveredTempId = withDeliveryReportIfSms ? tempId : null;
                final Intent deliveredIntent = withDeliveryReportIfSms ? new Intent(ACTION_SMS_DELIVERED) : null;
                sendTransaction.setExplicitBroadcastForDeliveredSms(deliveredIntent == null ? null : deliveredIntent.putExtra("tempId", deliveredTempId));
            }

            // The timeout is posted before the message is handed to the transaction, so even a
            // send whose broadcast never comes is answered after TIMEOUT_MS. handler is the one
            // set in startObserving; before that it is null and posting throws, which the generic
            // catch below reports as SendException.
            handler.postDelayed(() -> onSendTimeout(tempId), TIMEOUT_MS);

            sendTransaction.sendNewMessage(smsMessage, 0);

        } catch(SecurityException ex) {
            Logger.error(TAG, "ERROR: sendSmsMmsThroughApp(). SecurityException: Failed to send SMS: " + ex.getMessage());
            pendingCallbacks.remove(tempId);
            SendResult errorCode;
            if (ex.getMessage().contains("android.permission.READ_PHONE_STATE")) {
                errorCode = SendResult.SendReadPhoneStatePermissionDenied;
            } else {
                errorCode = SendResult.SendPermissionDenied;
            }
            callback.onResult("", errorCode);
        } catch(Exception | Error ex) {
            Logger.error(TAG, "ERROR: sendSmsMmsThroughApp(). Failed to send SMS: " + ex.getMessage());
            pendingCallbacks.remove(tempId);
            callback.onResult("", SendResult.SendException);
        }
    }

    // --- Message State Tracking ---------------------------------
    public interface SmsEventListener {
        /**
         * A new message (sms/mms) arrived or was sent from the phone.
         */
        void onNewMessage(SmsMessage2 message);

        /**
         * Delivery status of a sent message.
         */
        void onDeliveryStatus(String handle, boolean failed);
    }

    /**
     * Private broadcast actions for this class's own send and delivery intents; startObserving
     * registers the receivers for them with the app's access permission, so only senders holding
     * that permission reach them.
     */
    private static final String ACTION_SMS_SENT = "com.taldevo.bluephone.action.sms_sent";
    private static final String ACTION_MMS_SENT = "com.taldevo.bluephone.action.mms_sent";
    private static final String ACTION_SMS_DELIVERED = "com.taldevo.bluephone.action.sms_delivered";

    private final Context context;
    /**
     * Every use of the listener checks for null first, so a null listener is accepted and simply
     * drops new-message and delivery events.
     */
    private final SmsEventListener callback;

    /**
     * Set by startObserving; it carries the send timeouts and is the thread the receivers and
     * content observers are registered on.
     */
    private Handler handler;
    /**
     * A single SentReceiver instance serves both the SMS and the MMS sent action, so one
     * unregisterReceiver call in stopObserving removes both registrations.
     */
    private SentReceiver sentReceiver = new SentReceiver();
    private DeliveredReceiver deliveredReceiver = new DeliveredReceiver();

    /**
     * Both observers exist only between startObserving and stopObserving; creating one already
     * scans its table once to seed its last seen id.
     */
    private SmsDbObserver smsObserver = null;
    private SmsDbObserver mmsObserver = null; // all MMS updates come as MMS/SMS

    /**
     * Filled only by SentReceiver for a successful SMS that came with a content URI;
     * DeliveredReceiver removes the entry when it consumes the delivery report, so each stored URI
     * serves one report.
     */
    private Map<String,String> tempIdToContentUri = new HashMap<>(); // use this for sending delivery reports
    /**
     * An entry lives from the start of a send until the first of: an immediate failure, the sent
     * broadcast, the timeout, or stopObserving clearing the map.
     */
    private Map<String, SendResultCallback> pendingCallbacks = new HashMap<>();
    /**
     * Counter behind tempIds, kept per instance; the first id handed out is 1001 because the value
     * is incremented before use.
     */
    private int nextTempId = 1000;

    /**
     * When true, part bytes are read and Base64-encoded into mmsDataItems; the three-argument
     * constructor leaves it false, so only content types are reported.
     */
    private final boolean loadMmsData;

    /**
     * Sixty seconds, in milliseconds, between handing a message off and reporting SendTimeout.
     */
    private static final int TIMEOUT_MS = 60000;

    /**
     * Same as the four-argument constructor with loadMmsData false; nothing is registered until
     * startObserving.
     */
    public SmsMmsManager(Context context, SmsEventListener callback, SmsMapper mapper)  {
        this(context, callback, false, mapper);
    }

    public SmsMmsManager(Context context, SmsEventListener callback, boolean loadMmsData, SmsMapper mapper) {
        this.context = context;
        this.callback = callback;
        this.loadMmsData = loadMmsData;
        this.mapUtils = mapper;
    }

    /**
     * Provides the ability to read actual status for SENT messages and notify the caller.
     */
    private class SentReceiver extends BroadcastReceiver {
        /**
         * Completes a pending send: after the action and extras checks it looks up the tempId,
         * removes the callback, and maps the broadcast's result code to a SendResult, reading the
         * message handle on success. It runs on the handler passed to startObserving.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug(TAG, "SentSmsReceiver.onReceive(): RECEIVED BROADCAST. ACTION: " + intent.getAction());

            if (!(ACTION_SMS_SENT.equals(intent.getAction()) || ACTION_MMS_SENT.equals(intent.getAction()))) {
                Logger.debug(TAG, "SentSmsReceiver.onReceive(): Received unexpected action '" + intent.getAction() + ", ignoring");
                return;
            }

            // The result code is the one the sender set for this broadcast, not a value carried in
            // the intent extras.
            final int resultCode = getResultCode();
            Logger.debug(TAG, "SentSmsReceiver.onReceive(): RESULT CODE: " + resultCode);

            final Bundle bundle = intent.getExtras();
            if (bundle == null) {
                Logger.error(TAG, "SentSmsReceiver.onReceive(): NULL EXTRAS. No Message content URI");
                return;
            }
            // A broadcast without extras cannot carry the tempId, so it is dropped and the send is
            // later answered by the timeout.
            if (bundle.keySet().isEmpty()) {
                Logger.error(TAG, "SentSmsReceiver.onReceive(): EMPTY EXTRAS. No Message Content URI");
                return;
            }

            for (String key: bundle.keySet()) {
                Logger.debug(TAG, "SentSmsReceiver.onReceive():  extra --> key: " + key + " --> value: " + bundle.get(key));
            }

            // A multipart SMS produces one broadcast per part, and only the last completes the
            // send; an intent without the is_lastpart extra, as for MMS, counts as the last part.
            if (!intent.getBooleanExtra("is_lastpart", true)) {
                Logger.debug(TAG, "SentSmsReceiver.onReceive(): not last part, waiting for next broadcast");
                return;
            }

            // The callback is removed before any reporting, so a duplicate broadcast or the later
            // timeout finds nothing and the caller hears exactly once.
            String tempId = intent.getStringExtra("tempId");
            if (!pendingCallbacks.containsKey(tempId)) {
                Logger.error(TAG, "SentSmsReceiver.onReceive(): Invalid tempId=" + tempId + " or callback called already");
                return;
            }

            SendResultCallback callback = pendingCallbacks.get(tempId);
            pendingCallbacks.remove(tempId);


            String handle = null;
            switch(resultCode){
                case Activity.RESULT_OK:
                    // message sent
                    String contentUri = intent.getStringExtra("uri");
                    if (contentUri == null) {
                        contentUri = intent.getStringExtra("message_uri");
                    }

                    Uri messageUri = (contentUri == null || contentUri.trim().isEmpty()) ? null : Uri.parse(contentUri);
                    if (messageUri != null) {
                        handle = mapUtils.getHandleFromUri(SmsMmsManager.this.context, messageUri);
                    } else {
                        // Without a URI, and only when SetupUtils.isOppo() is true, the threadId
                        // extra is mapped to a conversation id to serve as the handle; a missing
                        // extra reads as 0.
                        if (SetupUtils.isOppo()) {
                            // without a message URI, report at least the conversation ID
                            long threadId = intent.getLongExtra("threadId", 0);
                            handle = mapUtils.getConversationId(threadId);
                        }
                    }

                    Logger.debug(TAG, "SentSmsReceiver.onReceive(): sms handle=" + handle);

                    // An MMS counts as sent only when the raw response in EXTRA_MMS_DATA parses
                    // into a SendConf whose response status is RESPONSE_STATUS_OK; a missing
                    // response, a null array, another PDU type or another status all report
                    // SendGenericFailure.
                    if (ACTION_MMS_SENT.equals(intent.getAction())) {
                        if (!intent.hasExtra(SmsManager.EXTRA_MMS_DATA)) {
                            callback.onResult("", SendResult.SendGenericFailure); // no data found
                            return;
                        }

                        byte[] rawResponse = intent.getByteArrayExtra(SmsManager.EXTRA_MMS_DATA);
                        if (rawResponse == null) {
                            callback.onResult("", SendResult.SendGenericFailure); // no data found
                            return;
                        }

                        PduParser parser = new PduParser(rawResponse, isMmsContentDispositionSupported());
                        GenericPdu pdu = parser.parse();
                        if (pdu == null || !(pdu instanceof SendConf)) {
                            Logger.error(TAG, "SentSmsReceiver.onReceive() Not a SendConf: " + (pdu == null ? "null" : pdu.getClass().getCanonicalName()));
                            callback.onResult("", SendResult.SendGenericFailure);
                            return;
                        }

                        SendConf sendConf = (SendConf)pdu;
                        int responseStatus = sendConf.getResponseStatus();
                        if (responseStatus != PduHeaders.RESPONSE_STATUS_OK) {
                            Logger.error(TAG, "SentSmsReceiver.onReceive() MMS status=" + responseStatus);
                            callback.onResult("", SendResult.SendGenericFailure);
                            return;
                        }

                        Logger.error(TAG, "SentSmsReceiver.onReceive() MMS status OK");
                        callback.onResult(handle == null ? "" : handle, SendResult.OK);
                    }
                    else {
                        // The SMS content URI is kept under the tempId so a later delivery report
                        // can be mapped back to a handle. Even with RESULT_OK, a null handle is
                        // reported as SendGenericFailure.
                        if (messageUri != null) {
                            // Received content URI...save it to track delivery status reports.
                            tempIdToContentUri.put(tempId, contentUri);
                            Logger.debug(TAG, "SentSmsReceiver.onReceive(): Message content URI is '" + messageUri + "'");
                        } else {
                            Logger.error(TAG, "SentSmsReceiver.onReceive(): Failed to get sms content URI");
                        }

                        if (handle == null) {
                            callback.onResult("", SendResult.SendGenericFailure);
                        } else {
                            callback.onResult(handle, SendResult.OK);
                        }
                    }
                    break;

                // Each known SmsManager error code has its own SendResult; any other nonzero code
                // falls through to SendGenericFailure in the default branch.
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    callback.onResult("", SendResult.SendGenericFailure);
                    break;

                case SmsManager.RESULT_ERROR_RADIO_OFF:
                    callback.onResult("", SendResult.SendRadioOff);
                    break;

                case SmsManager.RESULT_ERROR_NULL_PDU:
                    callback.onResult("", SendResult.SendNullPdu);
                    break;

                case SmsManager.RESULT_ERROR_NO_SERVICE:
                    callback.onResult("", SendResult.SendNoService);
                    break;

                default:
                    callback.onResult("", SendResult.SendGenericFailure);
                    break;
            }
        }
    }

    /**
     * Provides the ability to read delivery status for SENT SMS messages.
     */
    private class DeliveredReceiver extends BroadcastReceiver {

        /**
         * Rebuilds the SmsMessage from the "pdu" and "format" extras and treats status 0 as the
         * only success; missing extras or a failed parse count as failure. The broadcast's result
         * code is only compared and logged, so for RESULT_OK with a nonzero status the answer is
         * false.
         */
        private boolean isDeliverySuccessful(int resultCode, Intent intent) {
            boolean deliveryResultFromIntent = true;
            final byte[] pdu = intent.getByteArrayExtra("pdu");
            final String format = intent.getStringExtra("format");
            if (format != null && pdu != null) {
                final SmsMessage message = SmsMessage.createFromPdu(pdu, format);
                if (message != null) {
                    int status = message.getStatus();
                    Logger.debug(TAG, "Message delivery status (reconstructed from Intent): " + status);
                    deliveryResultFromIntent = (status == 0);
                } else {
                    Logger.info(TAG, "SmsMessage.createFromPdu() from delivery intent returned null");
                    deliveryResultFromIntent = false;
                }
            } else {
                Logger.info(TAG, "One of or both format and pdu extras from the delivery Intent are null");
                deliveryResultFromIntent = false;
            }

            Logger.debug(TAG, "Based on the intent data, delivery result is: " + deliveryResultFromIntent);

            boolean deliveryResultFromResult = resultCode == Activity.RESULT_OK;

            Logger.debug(TAG, "Based on the result code of " + resultCode + " delivery result is " + deliveryResultFromResult);

            if (deliveryResultFromResult != deliveryResultFromIntent) {
                Logger.warn(TAG, "WARNING, delivery results do not coincide, returning result based on intent data!");
            }

            return deliveryResultFromIntent;
        }

        /**
         * On Oppo, reports the conversation of the delivered message as delivered.
         */
        private void replyWithStatusForOppo(Intent intent) {
            if (!SetupUtils.isOppo()) {
                return;
            }

            Logger.debug(TAG, "trying to reply with status for Oppo");

            // A missing threadId extra reads as 0 and nothing is reported; otherwise the
            // conversation is always reported as not failed.
            long threadId = intent.getLongExtra("threadId", 0);
            if (threadId == 0) {
                return;
            }

            String handle = mapUtils.getConversationId(threadId);
            if (callback != null) {
                callback.onDeliveryStatus(handle, false);
            }
        }

        /**
         * Handles SMS delivery reports: the tempId must still have a saved content URI, which is
         * removed, then the report's status and the URI's handle are passed to the listener.
         * Reports without a saved URI go to the conversation-level fallback instead.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug(TAG, "DeliveredSmsReceiver.onReceive(): RECEIVED BROADCAST. ACTION: " + intent.getAction());

            if (!ACTION_SMS_DELIVERED.equals(intent.getAction())) {
                Logger.debug(TAG, "DeliveredSmsReceiver.onReceive(): Received unexpected action '" + intent.getAction() + "' (expected '" + ACTION_SMS_DELIVERED + "'). Ignoring.");
                return;
            }

            final String tempId = intent.getStringExtra("tempId");
            // No entry means SentReceiver saved no URI for this send, or an earlier report for the
            // same tempId already consumed it; both cases use the fallback.
            if (!tempIdToContentUri.containsKey(tempId)) {
                Logger.warn(TAG, "DeliveredSmsReceiver.onReceive(): key doesn't exist in map '" + tempId + "', aborting.");
                replyWithStatusForOppo(intent);
                return;
            }

            String contentUri = tempIdToContentUri.get(tempId);
            tempIdToContentUri.remove(tempId);

            // The URI is removed before the status is read, so a second report for the same
            // tempId, such as one per part of a multipart message, never reaches this point.
            boolean isFailed = !isDeliverySuccessful(getResultCode(), intent);
            Uri messageUri = Uri.parse(contentUri);

            String handle = mapUtils.getHandleFromUri(SmsMmsManager.this.context, messageUri);
            // An empty handle means the mapper could not resolve the stored URI, and the report is
            // dropped without telling the listener.
            if (handle.isEmpty()) {
                Logger.error(TAG, "DeliveredSmsReceiver.onReceive(): FAILED TO Get MAP Handle from URI '" + contentUri + "'");
                return;
            }

            if (callback != null) {
                callback.onDeliveryStatus(handle, isFailed);
            }
        }
    }

    /**
     * Must precede sending and observing: it stores the handler, registers the two receivers on it
     * under the app's access permission, and attaches an SMS observer and an MMS observer to the
     * telephony provider with descendant notifications. Each observer's constructor scans once to
     * seed its last seen id, so messages already stored are not reported.
     */
    public void startObserving(Handler looperHandler) {
        Logger.debug(TAG, "start");
        handler = looperHandler;

        context.registerReceiver(sentReceiver,
                new IntentFilter(ACTION_SMS_SENT),
                AppStrings.getAccessPermissionName(context),
                looperHandler);

        context.registerReceiver(sentReceiver,
                new IntentFilter(ACTION_MMS_SENT),
                AppStrings.getAccessPermissionName(context),
                looperHandler);

        context.registerReceiver(deliveredReceiver,
                new IntentFilter(ACTION_SMS_DELIVERED),
                AppStrings.getAccessPermissionName(context),
                looperHandler);

        ContentResolver contentResolver = context.getContentResolver();

        smsObserver = new SmsDbObserver(looperHandler, true);
        contentResolver.registerContentObserver(Telephony.Sms.CONTENT_URI, true, smsObserver);

        mmsObserver = new SmsDbObserver(looperHandler, false);
        contentResolver.registerContentObserver(Telephony.MmsSms.CONTENT_URI, true, mmsObserver);
    }

    /**
     * Clearing pendingCallbacks means sends still in flight never call back: their sent broadcasts
     * find no entry, and their timeouts, which still fire on the handler, find nothing to report.
     */
    public void stopObserving() {
        Logger.debug(TAG, "stop");
        pendingCallbacks.clear();
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.unregisterContentObserver(smsObserver);
        smsObserver = null;

        contentResolver.unregisterContentObserver(mmsObserver);
        mmsObserver = null;

        context.unregisterReceiver(sentReceiver);
        context.unregisterReceiver(deliveredReceiver);
    }

    // --- Content Observer --------------------------------------

    private class SmsDbObserver extends ContentObserver {

        /**
         * Chooses the table, the projection and the date unit: SMS dates are already milliseconds,
         * while MMS dates are seconds and get multiplied by 1000 during the scan.
         */
        private final boolean isSms;
        private final String[] projection;
        private final String logPrefix;
        private final Uri uri;

        /**
         * Java runs the field initializers below, including lastSeenId, timer and
         * scheduledNotifications, before this body, so the seeding scan at the end already finds
         * them in place.
         */
        SmsDbObserver(Handler handler, boolean isSms) {
            super(handler);
            this.isSms = isSms;
            if (isSms) {
                logPrefix = "SmsDbContentObserver.";
                uri = Telephony.Sms.CONTENT_URI;
                projection = new String[]{"_id", "thread_id", "body", "read", "type", "date", "address"};
            } else {
                logPrefix = "MmsDbContentObserver.";
                uri = Telephony.Mms.CONTENT_URI;
                projection = new String[]{"_id", "thread_id", "read", "msg_box", "sub", "sub_cs", "date"};
            }
            checkForNewMessages(false);
        }

        /**
         * Forwards with a null URI, which the two-argument form ignores, so only notifications
         * that carry a URI start a scan.
         */
        @Override
        public void onChange(boolean selfChange) {
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            if (null == uri) {
                Logger.error(TAG, logPrefix + "onChange(): null uri [IGNORED]");
                return;
            }

            Logger.debug(TAG, logPrefix + "onChange: selfChange=" + selfChange + ", uri=" + uri);
            // Any change under the observed URI, whether an insert, update or delete, triggers a
            // full scan from the newest row down to the last seen id.
            checkForNewMessages(true);
        }

        /**
         * Highest _id already reported or seeded. Scans only read it; after the seeding scan it is
         * raised only by DelayedNotification, so rows stay "new" until their notification has run.
         */
        private int lastSeenId = 0;
        /**
         * Each observer owns one Timer thread; DelayedNotification runs there, so
         * listener.onNewMessage is called on that thread and not on the handler.
         */
        private Timer timer = new Timer();
        /**
         * Pending notifications keyed by _id, used to cancel and reschedule a message that changes
         * again before it is reported.
         */
        private Map<Integer, DelayedNotification> scheduledNotifications = new HashMap<>();

        /**
         * Synchronized on the observer, the same lock the timer task takes while it removes itself
         * and advances lastSeenId, so a scan never sees those two halfway changed. Rows come back
         * with the highest _id first.
         */
        private synchronized void checkForNewMessages(boolean invokeNewMessageCallback) {
            ContentResolver contentResolver = context.getContentResolver();
            try (Cursor cursor = contentResolver.query(uri, projection, null, null, "_id DESC")) {
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    final int idOid = cursor.getColumnIndex("_id");
                    int lastIncomingId = cursor.getInt(idOid);

                    // In seeding mode the newest id is stored at once; for example lastSeenId 0
                    // and newest row 42 leave lastSeenId at 42, and nothing is reported because
                    // the loop below runs only with callbacks.
                    int oldMostRecentId = lastSeenId;
                    if (!invokeNewMessageCallback) {
                        // without callbacks only the newest id is remembered, nothing is reported
                        lastSeenId = lastIncomingId;
                    }

                    // A newest id below the seen one means rows were deleted, for example
                    // lastSeenId 50 with newest row 48; nothing is reported and lastSeenId stays
                    // at 50.
                    if (lastIncomingId < oldMostRecentId) {
                        Logger.debug(TAG, logPrefix + "checkForNewIncomingMessage: messages deleted, lastSeenId=" + lastSeenId);
                        return;
                    }
                    if (lastIncomingId == oldMostRecentId) {
                        return;
                    }
                    Logger.debug(TAG, logPrefix + "checkForNewIncomingMessage: messages added, lastSeenId=" + lastSeenId);

                    if (invokeNewMessageCallback) {
                        // dump the current row to the verbose log
                        String[] columns = cursor.getColumnNames();
                        StringBuilder builder = new StringBuilder();
                        builder.append("uri=").append(uri).append(" : ");
                        for (String column : columns) {
                            String data = cursor.getString(cursor.getColumnIndex(column));
                            builder.append(column).append("=").append(data).append(", ");
                        }
                        Logger.verbose(TAG, logPrefix + "checkForNewIncomingMessage: COLUMNS: " + Logger.mask(builder));

                        final int threadOid = cursor.getColumnIndex("thread_id");
                        boolean hasNoErrors = true;
                        // Walks down from the newest row and stops at the first id not above the
                        // old last seen id; with lastSeenId 40 and rows 43, 42, 41, 40 it handles
                        // 43, 42 and 41.
                        do {
                            int currentId = cursor.getInt(idOid);
                            if (currentId <= oldMostRecentId) {
                                // already seen
                                break;
                            }

                            if (threadOid < 0 || cursor.getInt(threadOid) == 0) {
                                // thread id 0 means the message was deleted
                                Logger.debug(TAG, logPrefix + "checkForNewIncomingMessage: thread id is invalid, message deleted, ignoring");
                                continue;
                            }

                            int threadId = cursor.getInt(threadOid);
                            long date = cursor.getLong(cursor.getColumnIndex("date"));
                            if (!isSms) {
                                date *= 1000; // convert to milliseconds
                            }

                            SmsMessage2 smsMessage = convertCursorToMessage(cursor, date, isSms);

                            // the newest mms without text and parts has not finished downloading yet
                            if (!isSms && hasNoErrors && TextUtils.isEmpty(smsMessage.textWithoutSubject) && smsMessage.mmsTypeItems.size() == 0) {
                                Logger.warn(TAG, logPrefix + "checkForNewIncomingMessage: mms didn't finish downloading, ignoring update and reverting to last id=" + lastSeenId);
                                break;
                            }

                            hasNoErrors = false;

                            // A message with no text and no parts is skipped without any
                            // notification; once a newer message is reported, lastSeenId moves
                            // past it and it is never reported.
                            boolean hasNoData = TextUtils.isEmpty(smsMessage.text) && smsMessage.mmsTypeItems.size() == 0;
                            if (hasNoData) {
                                Logger.warn(TAG, logPrefix + "checkForNewIncomingMessage: message (" + (isSms ? "sms" : "mms") + ") is empty, ignoring - for handle=" + smsMessage.handle);
                                continue;
                            }

                            // now fill in the participants for the conv
                            List<String> smsThreadNumbers = getThreadNumbers(threadId);
                            // The numbers are raw canonical addresses from getThreadNumbers,
                            // without contact names or formatting.
                            smsMessage.conversationNumbers = new ArrayList<>(smsThreadNumbers);

                            // the callback is invoked with a delay
                            DelayedNotification scheduledNotification = scheduledNotifications.get(currentId);
                            // A pending task for this id is cancelled and replaced by one that
                            // runs one second later and carries the freshly read message, so a
                            // message that keeps changing is reported only after it settles. For
                            // example, a row first seen at t=0 is due at t=2s; a change at t=1.5s
                            // moves it to t=2.5s. TimerTask.cancel returns false once the task has
                            // started, and then that run reports the copy it was created with.
                            if (scheduledNotification != null) {
                                if (scheduledNotification.cancel()) {
                                    Logger.debug(TAG, "checkForNewIncomingMessage(): Rescheduling callback invocation for id "+ currentId);
                                    scheduledNotifications.remove(currentId);
                                    DelayedNotification newNotification = new DelayedNotification();
                                    newNotification.id = currentId;
                                    newNotification.message = smsMessage;
                                    scheduledNotifications.put(currentId, newNotification);
                                    timer.schedule(newNotification, 1000); // wait again for one second
                                } else {
                                    Logger.warn(TAG, "WARNING: checkForNewIncomingMessage(): timer has already run for id " + currentId);
                                }
                            } else {
                                Logger.debug(TAG, "checkForNewIncomingMessage(): Initial scheduling of callback invocation for id " + currentId);
                                DelayedNotification delayedNotification = new DelayedNotification();
                                delayedNotification.message = smsMessage;
                                delayedNotification.id = currentId;
                                scheduledNotifications.put(currentId, delayedNotification);
                                timer.schedule(delayedNotification, 2000); // wait 2 seconds
                            }

                        } while(cursor.moveToNext());
                    }
                }
            }  catch (SQLiteException e) {
                Logger.error(TAG, logPrefix + "checkForNewIncomingMessage: - Exception: " + e.getMessage());
            }
        }

        /**
         * Timer task that reports one message; the scan sets id and message before scheduling it.
         * It runs on the observer's Timer thread.
         */
        private class DelayedNotification extends TimerTask {
            public SmsMessage2 message;
            public int id;
            @Override
            public void run() {
                Logger.debug(TAG, "checkForNewIncomingMessage() Inside Timer, id=" + id);
                // Removed first, so the map never holds a task that has already run. The scan on
                // the handler thread holds the same lock while it reads and changes both.
                synchronized (SmsDbObserver.this) {
                    scheduledNotifications.remove(id);

                    // lastSeenId only moves forward: if the task for 43 runs before the task for
                    // 42, the value stays 43 and later scans stop at 43.
                    if (lastSeenId < id) {
                        Logger.debug(TAG, "checkForNewIncomingMessage() Inside Timer, adjusting mLastSeenId from " + lastSeenId + " to " + id);
                        lastSeenId = id;
                    } else {
                        Logger.debug(TAG, "checkForNewIncomingMessage() Inside Timer, leaving mLastSeenId (" + lastSeenId + ") alone, id=" + id);
                    }
                }

                if (SetupUtils.isOppo() && !message.incoming) {
                    // on Oppo only incoming messages are reported
                    return;
                }

                // and invoke the callback...
                if (callback != null) {
                    Logger.debug(TAG, "checkForNewIncomingMessage() Inside Timer, invoking onNewSmsEventCallback for id=" + id);
                    callback.onNewMessage(message);
                }
            }
        }
    }

    // --- SMS database mapping --------------------------------------
    private static final Uri CANONICAL_ADDRESSES_URI = Telephony.MmsSms.CONTENT_URI.buildUpon().appendPath("canonical-addresses").build();
    /**
     * Column used both to sort conversation messages and as their date; getConversationMessages
     * passes its value to convertCursorToMessage unchanged, with no seconds-to-milliseconds
     * conversion.
     */
    private static final String NORMALIZED_DATE_COLUMN = "normalized_date";
    /**
     * A union of SMS and MMS columns, so one row of the complete-conversations query gives
     * convertCursorToMessage whatever it needs for either kind, with transport_type telling them
     * apart.
     */
    private static final String[] CONVERSATION_COLUMNS = new String[]{"_id", "body", NORMALIZED_DATE_COLUMN, "thread_id", "type", "msg_box", "sub", "sub_cs", "read", "address", "transport_type"};
    private SmsMapper mapUtils;

    /**
     * Builds a message from the cursor's current row; dateTime must already be in milliseconds.
     * SMS rows need type, body and address, while MMS rows need msg_box, sub and sub_cs, and also
     * trigger part, address and participant queries. It never returns null, and text, handle, date
     * and sender fields are empty strings rather than null.
     */
    public SmsMessage2 convertCursorToMessage(Cursor cursor, long dateTime, boolean isSms) {
        SmsMessage2 smsMessage = new SmsMessage2();

        final long sourceId = cursor.getLong(cursor.getColumnIndex("_id"));
        String handle = mapUtils.getHandle(context, sourceId, isSms);
        long threadId = cursor.getLong(cursor.getColumnIndex("thread_id"));
        String date = mapUtils.formatDate(dateTime);
        boolean read = cursor.getInt(cursor.getColumnIndex("read")) == 1;

        // Only type 1 for SMS and msg_box 1 for MMS count as incoming; every other value is
        // treated as outgoing, which later sets status Sent and fills the receiver fields.
        boolean incoming;
        String smsMessageText;
        String smsMessageTextWithoutSubject = "";

        // Incoming / Outgoing
        if (isSms) {
            incoming = cursor.getInt(cursor.getColumnIndex("type")) == 1; // TODO: see TextBasedSmsColumns
            smsMessageText = cursor.getString(cursor.getColumnIndex("body"));
        } else {
            incoming = cursor.getInt(cursor.getColumnIndex("msg_box")) == 1; // TODO: see MessageBoxColumns

            List<MmsPart> parts = new ArrayList<>();
            MmsContent mmsContent = readMmsContent(sourceId, parts);
            smsMessageTextWithoutSubject = mmsContent.text;
            smsMessage.hasMmsAttachments = mmsContent.hasAttachments;
            // mmsMessageId is set only when an image or video part exists, and the row id is
            // narrowed to int.
            if (smsMessage.hasMmsAttachments) {
                smsMessage.mmsMessageId = (int)sourceId;
            }

            // Every part's content type is listed, including the smil placeholder; Base64 data is
            // added only when part bytes were loaded, so the two lists line up one-to-one only in
            // that mode.
            for (MmsPart item : parts) {
                smsMessage.mmsTypeItems.add(item.contentType);
                if (loadMmsData) {
                    smsMessage.mmsDataItems.add(Base64.encodeToString(item.data, Base64.NO_WRAP));
                }
            }

            smsMessageText = smsMessageTextWithoutSubject;
            String subject = cursor.getString(cursor.getColumnIndex("sub"));

            if (subject != null) {
                // If there is a subject, format as: "Subject"\n"Message"
                int subjectCharset = cursor.getInt(cursor.getColumnIndex("sub_cs"));
                // With subject "Trip" and body "See photo", text becomes "Trip\nSee photo"; with
                // an empty body it is just "Trip". textWithoutSubject keeps the body alone.
                String subjectDecoded = decodeSummary(subject, subjectCharset);
                String gap = "";
                if (!smsMessageText.isEmpty()) {
                    gap = "\n";
                }
                smsMessageText = subjectDecoded + gap + smsMessageText;
            }
        }

        Logger.debug(TAG, String.format("convertSmsMmsFromCursor: isSms=%b, handle=%s, incoming=%b, read=%b, date=%s, body=%s", isSms, handle, incoming, read, date, Logger.mask(smsMessageText)));

        smsMessage.handle = (handle == null) ? "" : handle;
        smsMessage.conversationId = mapUtils.getConversationId(threadId);
        smsMessage.text = smsMessageText == null ? "" : smsMessageText;
        smsMessage.textWithoutSubject = smsMessageTextWithoutSubject;
        smsMessage.dateTime = date == null ? "" : date;
        smsMessage.incoming = incoming;
        if (incoming) {
            smsMessage.status = read ? SmsMessage2.SmsStatus.Read : SmsMessage2.SmsStatus.Unread;
        } else {
            smsMessage.status = SmsMessage2.SmsStatus.Sent;
        }
        smsMessage.type = isSms ? SmsMessage2.SmsMessageType.Sms : SmsMessage2.SmsMessageType.Mms;

        if (!isSms) {
            // a group MMS has more than one participant
            List<String> threadNumbers = getThreadNumbersAndNames(threadId).first; // need this just for the list size, no need to normalize the numbers
            if (threadNumbers.size() > 1) {
                smsMessage.groupMms = true;
            }
        }

        String sender = "";
        // For outgoing messages every thread participant is a receiver; numbers and names are
        // joined with ",", and a participant with no contact match leaves an empty slot, so two
        // numbers with one known name give a name string ending in ",".
        if (!incoming) {
            Pair<List<String>, List<String>> numbersAndNames = getThreadNumbersAndNames(threadId); // get the latest list of participants
            if (numbersAndNames.first.size() > 0) {
                smsMessage.receiverNumber = StringUtils.join(numbersAndNames.first.toArray(new String[0]), ",");
                Logger.debug(TAG, "convertSmsMmsFromCursor: threadId=" + threadId + ", number=" + Logger.mask(smsMessage.receiverNumber));
            } else {
                smsMessage.receiverNumber = "";
            }

            if (numbersAndNames.second.size() > 0) {
                smsMessage.receiverName = StringUtils.join(numbersAndNames.second.toArray(new String[0]), ",");
                Logger.debug(TAG, "convertSmsMmsFromCursor: threadId=" + threadId + ", name=" + Logger.mask(smsMessage.receiverName));
            } else {
                smsMessage.receiverName = "";
            }

        } else if (isSms) {
            // in case we got an incoming message, fill in the number and get the contact name
            sender = cursor.getString(cursor.getColumnIndex("address"));
            smsMessage.senderNumber = sender;
            Logger.debug(TAG, "convertSmsMmsFromCursor: threadId=" + threadId + ", number=" + Logger.mask(sender));
        } else {
            // MMS can have multiple addresses - only one of them is the sender
            Uri.Builder builder = Telephony.Mms.CONTENT_URI.buildUpon();
            builder.appendPath(String.valueOf(sourceId)).appendPath("addr");
            String[] projection = new String[] {"address"};
            String selection = "type=" + Integer.toString(137); // The FROM address type

            // Only the first matching address row is used; if none is found or SQLite throws,
            // senderNumber stays unset and becomes "" below.
            try (Cursor addr = context.getContentResolver().query(builder.build(), projection, selection, null, null)) {
                if (addr != null && addr.moveToFirst()) {
                    sender = addr.getString(addr.getColumnIndex("address"));
                    Logger.debug(TAG, "convertSmsMmsFromCursor: threadId=" + threadId + ", number=" + Logger.mask(sender));
                    smsMessage.senderNumber = sender;
                } else {
                    Logger.warn(TAG, "convertSmsMmsFromCursor - couldn't find sender number");
                }
            } catch (SQLiteException sqle) {
                Logger.exception(TAG, "ERROR: convertSmsMmsFromCursor - Exception: " + sqle.getMessage(), sqle);
            }
        }

        // if the sender is a contact, look up their name
        if (!TextUtils.isEmpty(sender)) {
            PhoneContactModel.ContactMatch contactData = ContactLookup.getContactByNumber(context, sender, false);
            if (contactData != null) {
                smsMessage.senderName = contactData.displayName;
            }
        }

        // Outgoing messages and senders with no contact match both end with an empty senderName.
        if (smsMessage.senderName == null) {
            smsMessage.senderName = "";
        }

        if (smsMessage.senderNumber == null) {
            smsMessage.senderNumber = "";
        }

        return smsMessage;
    }

    /**
     * Returns all conversations, where the numbers are formatted using PhoneNumberFormatter.
     * NOTE:
     *      - only use this if you really need formatted numbers, otherwise rather use getClearNumbersToConversationIds()
     *      - the numbers of each conversation are sorted by collator.
     *
     * See getClearNumbersToConversationIds
     */
    public HashMap<String,String> getNumbersToConversationIds() {
        HashMap<String,String> result = new HashMap<>();
        List<Pair<List<String>, String>> threads = getClearNumbersToConversationIds();
        for (Pair<List<String>,String> values : threads) {
            // Sorts the lists from getClearNumbersToConversationIds in place before formatting, so
            // the same participants always give the same key whatever order the thread stores them
            // in. Conversations come newest first, so when two share a key the older one, put
            // last, is kept.
            Collections.sort(values.first, Collator.getInstance());

            // format all numbers in the result set
            int index = 0;
            StringBuilder formattedNumbers = new StringBuilder();
            for (String number : values.first) {
                index++;
                String formatted = PhoneNumberFormatter.formatNumber(number);
                formattedNumbers.append(formatted);
                if (index != values.first.size()) {
                    formattedNumbers.append(",");
                }
            }
            result.put(formattedNumbers.toString(), values.second);
        }
        return result;
    }

    /**
     * Skips the id's first character and reads the rest as hexadecimal to get the thread id, so an
     * id like "c1a" gives thread 26. An unparsable id returns InvalidParameter; a missing thread,
     * an out-of-range start or a SQLite error all return an empty list with OK. At most maxCount
     * messages are returned, newest first from position start.
     */
    public Pair<List<SmsMessage2>,SendResult> getConversationMessages(String conversationId, int start, int maxCount) {
        Logger.debug(TAG, "getConversationThroughApp index=" + start + " maxCount=" + maxCount);
        String threadId;
        try {
            threadId = String.valueOf(Integer.parseInt(conversationId.substring(1), 16));
        } catch (NumberFormatException e) {
            return new Pair<>(new ArrayList<>(), SendResult.InvalidParameter);
        }

        List<SmsMessage2> result = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();

        Uri uri = Uri.withAppendedPath(Telephony.MmsSms.CONTENT_URI, "complete-conversations");
        String selection = "thread_id = " + threadId;

        Logger.debug(TAG, "getConversationThroughApp uri=" + uri);
        try (Cursor cursor = contentResolver.query(uri, CONVERSATION_COLUMNS, selection, null, NORMALIZED_DATE_COLUMN + " DESC")) {
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToPosition(start)) {
                int count = 0;
                // A row is converted before moving on and counting, so maxCount 2 returns two rows
                // and maxCount 0 returns none.
                while (count < maxCount) {
                    boolean isSms = "sms".equals(cursor.getString(cursor.getColumnIndex("transport_type")));
                    long date = cursor.getLong(cursor.getColumnIndex(NORMALIZED_DATE_COLUMN));

                    SmsMessage2 smsMessage = convertCursorToMessage(cursor, date, isSms);
                    if (smsMessage != null) {
                        result.add(smsMessage);
                    }

                    if (!cursor.moveToNext()) {
                        break;
                    }
                    count++;
                }

                Logger.debug(TAG, "getConversationThroughApp msg count=" + result.size());
                return new Pair<>(result, SendResult.OK);
            } else {
                Logger.debug(TAG, "getConversationThroughApp empty");
                return new Pair<>(new ArrayList<>(), SendResult.OK);
            }
        } catch (SQLiteException e) {
            Logger.error(TAG, "ERROR: getConversationThroughApp - Exception: " + e.getMessage());
        }
        return new Pair<>(new ArrayList<>(), SendResult.OK);
    }

    /**
     * Pages through conversations that have messages, newest first, from position start. Each
     * record's summary comes from the decoded snippet, its status and content types from the
     * newest message via getConversationMessages, and its participants from resolveParticipant, so
     * every conversation costs several extra queries. A SQLite error or an unreachable start
     * returns an empty list with OK.
     */
    public Pair<List<SmsRecord>,SendResult> getConversationList(int start, int maxCount) {
        Logger.debug(TAG, "getConvoListingThroughApp index=" + start + " maxCount=" + maxCount);
        ContentResolver contentResolver = context.getContentResolver();

        final String[] projection = new String[] {"message_count", "_id", "date", "read", "snippet", "snippet_cs", "recipient_ids"};
        Uri uri = Uri.parse(Telephony.MmsSms.CONTENT_CONVERSATIONS_URI + "?simple=true");

        Logger.debug(TAG, "getConvoListingThroughApp uri=" + uri);
        List<SmsRecord> result = new ArrayList<>();
        try(Cursor cursor = contentResolver.query(uri, projection, "message_count > 0", null, "date DESC")) {
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToPosition(start)) {

                Logger.debug(TAG, "getConvoListingThroughApp count=" + cursor.getCount());
                int count = 0;
                while (count < maxCount) {
                    SmsRecord sms = new SmsRecord();
                    String conversationId = mapUtils.getConversationId(cursor.getLong(cursor.getColumnIndex("_id")));
                    sms.conversationId = conversationId;
                    sms.date = mapUtils.formatDate(cursor.getLong(cursor.getColumnIndex("date")));
                    // Any nonzero read value gives "yes".
                    sms.read = cursor.getInt(cursor.getColumnIndex("read")) != 0 ? "yes" : "no";
                    String messageText = decodeSummary(cursor.getString(cursor.getColumnIndex("snippet")), cursor.getInt(cursor.getColumnIndex("snippet_cs")));

                    // *** lets fetch the first message - grab text, status and mms data (if any exist)
                    List<SmsMessage2> messages = getConversationMessages(conversationId, 0, 1).first;
                    if (messages != null && messages.size() > 0) {
                        SmsMessage2 firstMessage = messages.get(0);

                        sms.status = firstMessage.status;
                        // An empty or null snippet falls back to the newest message's full text,
                        // subject included.
                        if (TextUtils.isEmpty(messageText)) {
                            messageText = firstMessage.text;
                        }

                        List mmsItems = firstMessage.mmsTypeItems;
                        if (mmsItems != null && mmsItems.size() > 0 ) {
                            sms.mmsTypeItems = mmsItems;
                            Logger.debug(TAG, "getConvoListingThroughApp - updated conversation with mms message, summary=" + messageText + ", mms items count=" + mmsItems.size());
                        }

                    } else {
                        // A conversation whose newest message cannot be read gets status Failed,
                        // while its snippet still becomes the summary.
                        Logger.warn(TAG, "getConvoListingThroughApp - couldn't fetch a non-null/empty summary for conversationID=" + conversationId);
                        sms.status = SmsMessage2.SmsStatus.Failed;
                    }
                    sms.summary =  messageText == null ? "" : messageText;
                    // *** end of first message text

                    List<String> numberItems = new ArrayList<>();
                    List<String> nameItems = new ArrayList<>();
                    // recipient_ids holds space-separated canonical address ids, so "3 7" leads to
                    // two lookups; ids that can't be resolved are dropped from both numbers and
                    // names.
                    String[] recipientIds = cursor.getString(cursor.getColumnIndex("recipient_ids")).split(" ");
                    for (String recipientId : recipientIds) {
                        Pair<String, String> numberAndName =  resolveParticipant(recipientId);
                        if (numberAndName != null) {
                            numberItems.add(numberAndName.first);
                            nameItems.add(numberAndName.second);
                        }
                    }
                    sms.numbers = numberItems;
                    sms.names = nameItems;

                    // numbers "+111" and "+222" give participants "+111,+222", in the order of
                    // recipient_ids.
                    StringBuilder numberStrings = new StringBuilder();
                    for(int e=0; e<numberItems.size(); e++) {
                        String recipientNumber = numberItems.get(e);
                        if (e > 0) {
                            numberStrings.append(",");
                        }
                        numberStrings.append(recipientNumber);
                    }
                    sms.participants = numberStrings.toString();

                    result.add(sms);

                    if (!cursor.moveToNext()) {
                        break;
                    }
                    count++;
                }
            } else {
                Logger.warn(TAG, "getConvoListingThroughApp - got null/empty cursor, or can't move to position=" + start);
                return new Pair<>(new ArrayList<>(), SendResult.OK);
            }

        } catch (SQLiteException e) {
            Logger.exception(TAG, "ERROR: getConvoListingThroughApp - Exception: " + e.getMessage(), e);
            return new Pair<>(new ArrayList<>(), SendResult.OK);
        }

        return new Pair<>(result, SendResult.OK);
    }

    /**
     * Lists every conversation that has messages, newest first and without paging, as raw
     * unformatted addresses paired with the mapper's conversation id. A conversation whose
     * addresses all fail to resolve still appears, with an empty list.
     */
    public List<Pair<List<String>,String>> getClearNumbersToConversationIds() {
        Logger.debug(TAG, "getClearNumbersToConversationIds");
        List<Pair<List<String>,String>> result = new ArrayList<>();

        ContentResolver contentResolver = context.getContentResolver();
        final String[] projection = new String[] { "message_count", "_id", "recipient_ids" };

        Uri uri = Uri.parse(Telephony.MmsSms.CONTENT_CONVERSATIONS_URI + "?simple=true");
        Logger.debug(TAG, "getClearNumbersToConversationIds uri=" + uri);

        try (Cursor cursor = contentResolver.query(uri, projection, "message_count > 0", null, "date DESC")) {
            if (cursor != null && cursor.getCount() > 0) {
                // The cursor starts before the first row, so moveToNext alone visits every row,
                // the first one included.
                while (cursor.moveToNext()) {
                    List<String> numberItems = new ArrayList<>();
                    String[] recipientIds = cursor.getString(cursor.getColumnIndex("recipient_ids")).split(" ");
                    for (String recipientId : recipientIds) {
                        String number = getParticipantAddress(recipientId);
                        if (number != null) {
                            numberItems.add(number);
                        }
                    }

                    result.add(new Pair<>(numberItems, mapUtils.getConversationId(cursor.getLong(cursor.getColumnIndex("_id")))));

                }
            } else {
                Logger.warn(TAG, "getClearNumbersToConversationIds - got null/empty cursor.");
                return result;
            }
        }

        return result;
    }

    /**
     * Raw addresses of one thread's participants in recipient_ids order, with unresolvable ids
     * left out; an unknown thread gives an empty list.
     */
    public List<String> getThreadNumbers(long threadId) {
        final String[] projection = new String[] { "recipient_ids" };
        List<String> result = new ArrayList<>();

        Uri uri = Uri.parse(Telephony.MmsSms.CONTENT_CONVERSATIONS_URI + "?simple=true");
        String selection = "_id = " + threadId;

        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, null, "date DESC")) {
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                String[] recipientIds = cursor.getString(cursor.getColumnIndex("recipient_ids")).split(" ");
                for (String recipientId : recipientIds) {
                    if (recipientId == null) {
                        Logger.debug(TAG, "getThreadNumbers - got null participant, for threadId=" + threadId);
                    } else {
                        String number = getParticipantAddress(recipientId);
                        if (number != null) {
                            result.add(number);
                        }
                    }
                }
            } else {
                Logger.warn(TAG, "getThreadNumbers - got null/empty cursor, for threadId=" + threadId);
                return result;
            }
        }

        return result;
    }

    /**
     * Returns parallel lists of numbers and contact names, one slot per resolvable participant,
     * with "" for names without a contact. An unknown thread gives empty lists; a SQLite error
     * returns Collections.emptyList() instances, which can't be added to.
     */
    public Pair<List<String>,List<String>> getThreadNumbersAndNames(long threadId) {
        List<String> resultNumbers = new ArrayList<>();
        List<String> resultNames = new ArrayList<>();

        final String[] projection = new String[] {"recipient_ids"};

        Uri uri = Uri.parse(Telephony.MmsSms.CONTENT_CONVERSATIONS_URI + "?simple=true");
        try (Cursor cursor = context.getContentResolver().query(uri, projection, "_id = " + threadId, null, "date DESC")) {
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                String[] recipientIds = cursor.getString(cursor.getColumnIndex("recipient_ids")).split(" ");
                for (String recipientId : recipientIds) {
                    if (recipientId == null) {
                        Logger.debug(TAG, "getThreadNumbersAndNames - got null participant, for threadId=" + threadId);
                    } else {
                        Pair<String, String> numberAndName = resolveParticipant(recipientId);
                        if (numberAndName != null) {
                            resultNumbers.add(numberAndName.first);
                            resultNames.add(numberAndName.second);
                        }
                    }
                }

                return new Pair<>(resultNumbers, resultNames);
            } else {
                Logger.warn(TAG, "getThreadNumbersAndNames - got null/empty cursor, for threadId=" + threadId);
            }
        } catch (SQLiteException e) {
            Logger.exception(TAG, "ERROR: getThreadNumbersAndNames - Exception: " + e.getMessage(), e);
            return new Pair<>(Collections.emptyList(), Collections.emptyList());
        }

        return new Pair<>(resultNumbers, resultNames);
    }

    // --- App Launcher --------------------------------------

    public void launchMessagingApp(String sendToField, String body) {
        // Opens the default messaging app on an sms: URI with the body prefilled through the
        // sms_body extra; nothing is sent by this class. FLAG_ACTIVITY_NEW_TASK is required to
        // start an activity from a non-Activity context, and CLEAR_TASK clears the target task
        // before starting.
        Logger.debug(TAG, "LaunchMessagingApp sendto=" + sendToField + " body=" + body);

        // Textra expects ',' instead of ';' between recipients
        String defaultApp = Telephony.Sms.getDefaultSmsPackage(context);
        // Only when the default SMS package equals the compared name are ";" separators swapped
        // for commas, so "111;222" becomes "111,222"; every other app gets the field unchanged.
        if (defaultApp != null && defaultApp.equals("com.textra")) {
            sendToField = sendToField.replace(';', ',');
        }

        // for messaging apps, the body will show up as the content of the actual message edit text (prefilled)
        Uri uri = Uri.parse("sms:" + sendToField);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("sms_body", body);
        context.startActivity(intent);
    }

}
