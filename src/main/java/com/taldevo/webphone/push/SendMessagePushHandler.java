/*
 * Sends an SMS or MMS on behalf of a push. handle checks the body, mms flag and numbers for
 * emptiness, then decodes the numbers from a JSON string array and joins them with commas into one
 * recipient string. It then starts a new SmsMmsManager observing on the main looper and sends. The
 * send callback logs the result and stops that manager's observing, so each push uses and releases
 * its own manager.
 */
package com.taldevo.webphone.push;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.taldevo.common.services.sms.AddressParser;
import com.taldevo.common.services.sms.SmsMmsManager;
import com.taldevo.common.services.sms.SmsTypes;
import com.taldevo.log.Logger;

import java.util.Map;

import com.taldevo.utils.StringUtils;

public class SendMessagePushHandler extends PushHandler {

    public static final String ACTION_SEND_MESSAGE = "sendMessage";
    public static final String KEY_BODY = "body";
    public static final String KEY_NUMBERS = "numbers";
    public static final String KEY_MMS = "mms";
    private static final String TAG = ExecutePushHandler.class.getSimpleName();
    public static final String[] REQUIRED_PARAMS = {KEY_BODY, KEY_NUMBERS, KEY_MMS};


    /**
     * Runs from the send callback and ends the observing started in handle. msgUri is not used.
     */
    private static void onMessageSent(SmsMmsManager smsMmsManager, String msgUri, final SmsTypes.SendResult e) {
        Logger.w(TAG, "message delivered, error status: " + e);
        smsMmsManager.stopObserving();
    }

    @Override
    public String[] getRequiredParams() {
        return REQUIRED_PARAMS;
    }

    @Override
    public boolean handle(Context context, Map<String, String> pushData) {
        final String body = pushData.get(KEY_BODY);

        if (StringUtils.isNullOrEmpty(body)) {
            Logger.w(TAG, "received empty body");
            return false;
        }

        final String isMMSValue = pushData.get(KEY_MMS);
        if (StringUtils.isNullOrEmpty(isMMSValue)) {
            Logger.w(TAG, "received empty mms");
            return false;
        }
        // Only "true", in any letter case, selects MMS; any other non-empty text means SMS.
        final boolean isMMS = Boolean.parseBoolean(isMMSValue);

        final String numbers = pushData.get(KEY_NUMBERS);
        if (StringUtils.isNullOrEmpty(numbers)) {
            Logger.w(TAG, "received empty numbers");
            return false;
        }

        // Example: numbers ["123","456"] gives to = "123,456". Malformed JSON makes Gson throw
        // instead of returning false.
        final String[] toAddresses = new Gson().fromJson(numbers, String[].class);
        final String to = StringUtils.join(toAddresses, ",");

        SmsMmsManager sendSmsSmsMmsManager = new SmsMmsManager(context, null, false, new AddressParser());
        // Observing starts before the send, and the send callback stops it, so it lasts only for
        // this one message.
        sendSmsSmsMmsManager.startObserving(new Handler(context.getMainLooper()));
        sendSmsSmsMmsManager.sendSmsMms(to, body, isMMS, false, (msgUri, e) -> {
            onMessageSent(sendSmsSmsMmsManager, msgUri, e);
        });
        // True means the send was started; its outcome arrives later through the callback.
        return true;
    }

    @Override
    public String getAction() {
        return ACTION_SEND_MESSAGE;
    }
}
