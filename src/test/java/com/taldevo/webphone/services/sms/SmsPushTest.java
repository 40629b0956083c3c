package com.taldevo.webphone.services.sms;

import static com.taldevo.webphone.DeviceData.addPhone;
import static com.taldevo.webphone.DeviceData.addPhoto;
import static com.taldevo.webphone.DeviceData.context;
import static com.taldevo.webphone.StandIn.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Telephony;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.DeviceData;
import com.taldevo.webphone.StandIn;
import com.taldevo.webphone.auth.AuthStateManager;
import com.taldevo.webphone.services.sms.logic.SmsMutePreference;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A message that arrives while no PC is connected: SmsReceiver queues it for SmsPublishService,
 * which pushes it to the PC through the signal server (the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class SmsPushTest {
    private static final String ANN = "+12125550100";

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signUpAndPair() {
        DeviceData.install();
        StandIn.signOut(context());
        StandIn.signUp(context(), true);
        AppPreferences.setPairingClientId(context(), "pc-1");
        new SmsMutePreference().setMuted(false);
        addPhone(2, "Ann Lee", "(212) 555-0100", Phone.TYPE_MOBILE);
        addPhoto(2, "Ann Lee", 40, 40);
    }

    /** The broadcast of a received SMS, as the radio gives it: one 3GPP deliver PDU from +12125550100. */
    private static Intent smsReceived(String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        pdu.writeBytes(new byte[]{0x0B, (byte) 0x91, 0x21, 0x21, 0x55, 0x05, 0x01, (byte) 0xF0, 0x00, 0x00});
        pdu.writeBytes(new byte[]{0x42, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00});
        pdu.write(text.length());
        pdu.writeBytes(septets(text));
        return new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp");
    }

    /** GSM 7-bit packing of plain ASCII letters, digits and spaces. */
    private static byte[] septets(String text) {
        byte[] out = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            int bit = i * 7;
            int value = text.charAt(i) & 0x7F;
            out[bit / 8] |= (byte) (value << (bit % 8));
            if (bit % 8 > 1) {
                out[bit / 8 + 1] |= (byte) (value >> (8 - bit % 8));
            }
        }
        return out;
    }

    /** An MMS notification (m-notification-ind) as a WAP push carries it. */
    private static Intent mmsPushed(String transactionId) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.writeBytes(new byte[]{(byte) 0x8C, (byte) 0x82});
        pdu.write(0x98);
        pdu.writeBytes((transactionId + "\0").getBytes(StandardCharsets.US_ASCII));
        pdu.writeBytes(new byte[]{(byte) 0x8D, (byte) 0x92});
        byte[] from = (ANN + "/TYPE=PLMN\0").getBytes(StandardCharsets.US_ASCII);
        pdu.writeBytes(new byte[]{(byte) 0x89, (byte) (from.length + 1), (byte) 0x80});
        pdu.writeBytes(from);
        pdu.write(0x96);
        pdu.writeBytes("Trip\0".getBytes(StandardCharsets.US_ASCII));
        pdu.writeBytes(new byte[]{(byte) 0x8A, (byte) 0x80, (byte) 0x8E, 0x01, 0x20, (byte) 0x88, 0x03, (byte) 0x81, 0x01, 0x10});
        pdu.write(0x83);
        pdu.writeBytes("http://mmsc.example/1\0".getBytes(StandardCharsets.US_ASCII));
        return new Intent(Telephony.Sms.Intents.WAP_PUSH_RECEIVED_ACTION).putExtra(SmsReceiver.DATA_EXTRA, pdu.toByteArray());
    }

    private static JobInfo publishJob() {
        JobInfo job = context().getSystemService(JobScheduler.class).getPendingJob(3);
        if (job != null) {
            assertEquals(SmsPublishService.class.getName(), job.getService().getClassName());
        }
        return job;
    }

    @Test
    public void queuesReceivedSmsAndMmsForThePush() {
        new SmsReceiver().onReceive(context(), smsReceived("Hi there"));
        StandIn.await(() -> publishJob() != null);
        context().getSystemService(JobScheduler.class).cancelAll();

        new SmsReceiver().onReceive(context(), mmsPushed("T-2"));
        StandIn.await(() -> publishJob() != null);
    }

    @Test
    public void queuesNothingWhenMutedUnpairedSignedOutOrNotAnMms() {
        new SmsMutePreference().setMuted(true);
        new SmsReceiver().onReceive(context(), smsReceived("Hi"));
        new SmsMutePreference().setMuted(false);
        AppPreferences.setPairingClientId(context(), null);
        new SmsReceiver().onReceive(context(), smsReceived("Hi"));
        AppPreferences.setPairingClientId(context(), "pc-1");
        new SmsReceiver().onReceive(context(), new Intent(Telephony.Sms.Intents.WAP_PUSH_RECEIVED_ACTION)
                .putExtra(SmsReceiver.DATA_EXTRA, new byte[]{(byte) 0x8C, (byte) 0x86}));
        StandIn.signOut(context());
        new SmsReceiver().onReceive(context(), smsReceived("Hi"));

        assertNull(publishJob());
    }

    private JsonObject pushed() {
        StandIn.await(() -> {
            JsonObject device = server.device(AuthStateManager.getInstance(context()).getSessionId());
            return device != null && device.getAsJsonObject("notifications").has("push_sms");
        });
        String sid = AuthStateManager.getInstance(context()).getSessionId();
        return server.device(sid).getAsJsonObject("notifications").getAsJsonObject("push_sms");
    }

    @Test
    public void pushesAReceivedSmsWithItsConversationAndSendersPhoto() {
        DeviceData.addSms(ANN, "Hi there", System.currentTimeMillis(), false, Telephony.Sms.MESSAGE_TYPE_INBOX);
        Intent work = new Intent().putExtra(SmsPublishService.EXTRA_MESSAGE_TYPE_KEY, SmsPublishService.MESSAGE_TYPE_SMS)
                .putExtra(SmsPublishService.EXTRA_BODY_KEY, "Hi there").putExtra(SmsPublishService.EXTRA_ADDRESS_KEY, ANN)
                .putExtra(SmsPublishService.EXTRA_ICON_KEY, com.taldevo.common.services.phonebook.ContactLookup.getContactPhotoByNumber(context(), ANN, true));

        Robolectric.setupService(SmsPublishService.class).onHandleWork(work);

        JsonObject push = pushed();
        assertEquals("Ann Lee", push.get("title").getAsString());
        assertEquals("Hi there", push.get("message").getAsString());
        JsonObject extra = JsonParser.parseString(push.get("extra").getAsString()).getAsJsonObject();
        assertEquals(ANN, extra.get("senderNumber").getAsString());
        assertTrue(extra.get("conversationId").getAsString().startsWith("1"));
        assertNotNull(server.image(push.get("iconUrl").getAsString()));
    }

    @Test
    public void retriesLaterWhenTheMessageIsNotStoredYet() {
        Intent work = new Intent().putExtra(SmsPublishService.EXTRA_MESSAGE_TYPE_KEY, SmsPublishService.MESSAGE_TYPE_SMS)
                .putExtra(SmsPublishService.EXTRA_BODY_KEY, "Late").putExtra(SmsPublishService.EXTRA_ADDRESS_KEY, ANN);

        Robolectric.setupService(SmsPublishService.class).onHandleWork(work);
        Robolectric.setupService(SmsPublishService.class).onHandleWork(new Intent(work).putExtra(SmsPublishService.EXTRA_BODY_KEY, "Later"));

        // each message keeps its own retry
        Map<String, JobInfo> retries = new HashMap<>();
        for (JobInfo job : context().getSystemService(JobScheduler.class).getAllPendingJobs()) {
            if (job.getService().getClassName().equals(SmsJobService.class.getName())) {
                retries.put(job.getExtras().getString(SmsPublishService.EXTRA_BODY_KEY), job);
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("Late", "Later")), retries.keySet());
        JobInfo retry = retries.get("Late");
        assertEquals(1, retry.getExtras().getInt(SmsPublishService.EXTRA_RETRY_ATTEMPT_KEY));
        assertEquals(120000, retry.getMinLatencyMillis());
    }

    @Test
    public void pushesAnMmsFoundByItsTransactionId() {
        DeviceData.addMms(ANN, new String[]{ANN}, System.currentTimeMillis() / 1000, "Trip", "T-2",
                "text/plain", "Look");
        Intent work = new Intent().putExtra(SmsPublishService.EXTRA_MESSAGE_TYPE_KEY, SmsPublishService.MESSAGE_TYPE_MMS)
                .putExtra(SmsPublishService.EXTRA_BODY_KEY, "Trip").putExtra(SmsPublishService.EXTRA_ADDRESS_KEY, ANN)
                .putExtra(SmsPublishService.EXTRA_MMS_TRANSACTION_ID_KEY, "T-2");

        Robolectric.setupService(SmsPublishService.class).onHandleWork(work);

        JsonObject push = pushed();
        assertEquals("Ann Lee", push.get("title").getAsString());
        assertEquals("Trip", push.get("message").getAsString());
        assertEquals(ANN, JsonParser.parseString(push.get("extra").getAsString()).getAsJsonObject().get("senderNumber").getAsString());
    }
}
