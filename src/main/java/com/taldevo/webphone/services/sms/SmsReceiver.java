/*
 * Receives incoming SMS and WAP push (MMS) broadcasts and forwards each message through a
 * BackgroundMessageSender built from a WebRTC session, a type-specific received handler, the SMS
 * mute preference and the pairing state. For SMS, every message decoded from the intent goes
 * through one shared sender; for WAP push, the raw bytes are parsed as a PDU and sent once.
 * Intents with other actions or no extras are ignored.
 */
package com.taldevo.webphone.services.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.google.android.mms.pdu_alt.PduParser;
import com.taldevo.log.Logger;
import com.taldevo.webphone.services.pairing.PairingState;
import com.taldevo.webphone.services.sms.logic.BackgroundMessageSender;
import com.taldevo.webphone.services.sms.logic.MmsReceivedHandler;
import com.taldevo.webphone.services.sms.logic.SmsMutePreference;
import com.taldevo.webphone.services.sms.logic.SmsReceivedHandler;
import com.taldevo.webphone.session.WebRtcSessionImpl;

public class SmsReceiver extends BroadcastReceiver {

    private static final String TAG = "SmsReceiver";
    public static final String DATA_EXTRA = "data";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug(TAG, "new sms/mms");

        if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            if (intent.getExtras() != null) {
                // Telephony decodes all PDUs carried by the intent, so a message split into
                // several parts yields several entries, each sent separately.
                SmsMessage[] smsMessages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
                BackgroundMessageSender<SmsMessage> sender = new BackgroundMessageSender<>(
                        new WebRtcSessionImpl(),
                        new SmsReceivedHandler(context.getApplicationContext()),
                        new SmsMutePreference(),
                        new PairingState()
                );
                for (SmsMessage message : smsMessages) {
                    sender.sendMessage(context, message);
                }
            }
        } else if (Telephony.Sms.Intents.WAP_PUSH_RECEIVED_ACTION.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The raw PDU bytes are read from the "data" extra before parsing.
                byte[] data = bundle.getByteArray(DATA_EXTRA);
                // A new sender is built for each MMS, using MmsReceivedHandler instead of the SMS
                // handler.
                new BackgroundMessageSender<>(
                        new WebRtcSessionImpl(),
                        new MmsReceivedHandler(context.getApplicationContext()),
                        new SmsMutePreference(),
                        new PairingState()
                ).sendMessage(context, new PduParser(data).parse());
            }
        }
    }
}
