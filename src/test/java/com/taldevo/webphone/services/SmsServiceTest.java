package com.taldevo.webphone.services;

import static com.taldevo.webphone.DeviceData.addPhone;
import static com.taldevo.webphone.DeviceData.context;
import static com.taldevo.webphone.DeviceData.addMms;
import static com.taldevo.webphone.DeviceData.addSms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.util.Base64;

import com.android.internal.telephony.ISms;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldevo.common.services.sms.AddressParser;
import com.taldevo.proto.rpc.services.common.Ack;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.permissions.Feature;
import com.taldevo.proto.rpc.services.sms.CellularCarrierIdResponse;
import com.taldevo.proto.rpc.services.sms.Conversation;
import com.taldevo.proto.rpc.services.sms.ConversationsRequest;
import com.taldevo.proto.rpc.services.sms.ConversationsResponse;
import com.taldevo.proto.rpc.services.sms.DeviceTimeResponse;
import com.taldevo.proto.rpc.services.sms.Message;
import com.taldevo.proto.rpc.services.sms.MessageDeliveredEvent;
import com.taldevo.proto.rpc.services.sms.MessagesRequest;
import com.taldevo.proto.rpc.services.sms.MessagesResponse;
import com.taldevo.proto.rpc.services.sms.NewMessageEvent;
import com.taldevo.proto.rpc.services.sms.NumbersToConversationMapResponse;
import com.taldevo.proto.rpc.services.sms.SendRequest;
import com.taldevo.proto.rpc.services.sms.SendResponse;
import com.taldevo.proto.rpc.services.sms.SmsNotificationIsMutedResponse;
import com.taldevo.proto.rpc.services.sms.SmsNotificationMuteRequest;
import com.taldevo.setup.CellularCarrierDetailsProvider;
import com.taldevo.webphone.DeviceData;
import com.taldevo.webphone.StandIn;
import com.taldevo.webphone.services.sms.logic.SmsMutePreference;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;

/** The Sms service answering the PC through the RPC server core, from the device's SMS/MMS store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmsServiceTest {
    private static final String ANN = "+12125550100";
    private static final String BOB = "555-0200";
    private static final String CID = "555-0300";
    private static final long NOW = 1_700_000_000_000L;
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
    private final HandlerThread thread = new HandlerThread("sms");
    private final List<String> pushed = new ArrayList<>();
    private RpcClient client;

    private RpcClient start(boolean granted) throws InterruptedException {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
        }
        CellularCarrierDetailsProvider carrier = new CellularCarrierDetailsProvider() {
            @Override
            public int getNetwork() {
                return 310260;
            }

            @Override
            public int getSim() {
                return 310410;
            }
        };
        SmsServiceImpl service = new SmsServiceImpl(context(),
                PhonebookServiceTest.permissions(thread, Feature.Sms, Manifest.permission.READ_SMS), carrier,
                new SmsMutePreference(), (address, body, extras, icon) -> pushed.add(address + "|" + body + "|" + extras),
                thread.getLooper());
        CountDownLatch started = new CountDownLatch(1);
        service.start(started::countDown);
        assertTrue(started.await(60, TimeUnit.SECONDS));
        return client = new RpcClient(service);
    }

    @Before
    public void fillStores() {
        DeviceData.install();
        // The device's SMS service, which Robolectric lacks, as far as SmsManager asks it: the SIM
        // holds subscription 1, and SMS do not go over IMS.
        Binder binder = new Binder();
        ISms sms = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[]{ISms.class},
                (proxy, method, args) -> method.getName().equals("asBinder") ? binder
                        : method.getName().equals("getPreferredSmsSubscription") ? (Object) 1 : (Object) false);
        binder.attachInterface(sms, ISms.class.getName());
        ShadowServiceManager.addBinderService("isms", ISms.class, sms);
        // SmsManager's default instance, and what its shadow last sent, outlive the test before
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
        thread.start();
        addPhone(1, "Bob Stone", BOB, Phone.TYPE_HOME);
        addPhone(2, "Ann Lee", "(212) 555-0100", Phone.TYPE_MOBILE);
        addSms(ANN, "Hi", NOW, true, Telephony.Sms.MESSAGE_TYPE_INBOX);
        addSms(ANN, "Hello back", NOW + 60000, true, Telephony.Sms.MESSAGE_TYPE_SENT);
        addMms(BOB, new String[]{BOB, CID}, (NOW + 120000) / 1000, "Trip", "T-1",
                "application/smil", "<smil/>", "text/plain", "Look", "image/jpeg", JPEG,
                "text/plain", " at\nthis".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void stop() {
        if (client != null) {
            client.stop();
        }
        thread.quit();
        ShadowSmsManager.reset();
    }

    @Test
    public void answersConversationsMessagesAndTheirNumbers() throws Exception {
        start(true);

        List<Conversation> conversations = client.call("sms.Sms.getConversations",
                ConversationsRequest.newBuilder().setIndex(0).setMaxCount(10).build(), ConversationsResponse.parser()).getConversationsList();
        Conversation group = conversations.get(0);
        assertEquals("Trip", group.getSummary());
        assertEquals(Arrays.asList(BOB, CID), group.getGroupNumbersList());
        assertEquals(Arrays.asList("Bob Stone", ""), group.getGroupNamesList());
        assertEquals(Arrays.asList("application/smil", "image/jpeg"), group.getMmsTypeItemsList());
        assertEquals("no", group.getReadStatus());
        assertEquals(Message.Status.UNREAD, group.getStatus());
        Conversation ann = conversations.get(1);
        assertEquals("Hello back", ann.getSummary());
        assertEquals(ANN, ann.getBtUci());
        assertEquals("yes", ann.getReadStatus());
        assertEquals(Message.Status.SENT, ann.getStatus());
        assertEquals(new AddressParser().formatDate(NOW + 60000), ann.getLastActivity());

        Message mms = client.call("sms.Sms.getMessages", MessagesRequest.newBuilder().setConversationId(group.getId()).setMaxCount(5).build(),
                MessagesResponse.parser()).getMessages(0);
        assertEquals(Message.Type.MMS, mms.getType());
        assertEquals("Trip\nLook at\nthis", mms.getText());
        assertEquals("Bob Stone", mms.getSenderName());
        assertTrue(mms.getGroupMms());
        assertEquals(Base64.encodeToString(JPEG, Base64.NO_WRAP), mms.getMmsDataItems(1));
        assertEquals(new AddressParser().formatDate(NOW + 120000), mms.getDateTime());
        List<Message> thread = client.call("sms.Sms.getMessages", MessagesRequest.newBuilder().setConversationId(ann.getId()).setMaxCount(5).build(),
                MessagesResponse.parser()).getMessagesList();
        assertEquals(Arrays.asList("Hello back", "Hi"), Arrays.asList(thread.get(0).getText(), thread.get(1).getText()));
        assertEquals(Arrays.asList("Ann Lee", "Ann Lee"), Arrays.asList(thread.get(0).getReceiverName(), thread.get(1).getSenderName()));
        assertFalse(thread.get(0).getIncoming());
        assertEquals("InvalidParameter", client.failure("sms.Sms.getMessages", MessagesRequest.newBuilder().setConversationId("1zz").build()));

        NumbersToConversationMapResponse map = client.call("sms.Sms.getNumbersToConversationMap", Empty.getDefaultInstance(),
                NumbersToConversationMapResponse.parser());
        assertEquals(Arrays.asList(BOB, CID), map.getList(0).getNumbersList());
        assertEquals(ann.getId(), map.getList(1).getConversationId());

        long time = client.call("sms.Sms.getDeviceTime", Empty.getDefaultInstance(), DeviceTimeResponse.parser()).getTime();
        assertTrue(Math.abs(System.currentTimeMillis() - time) < 10000);
        CellularCarrierIdResponse carrier = client.call("sms.Sms.getCellularCarrierId", Empty.getDefaultInstance(), CellularCarrierIdResponse.parser());
        assertEquals(Arrays.asList(310260, 310410), Arrays.asList(carrier.getNetwork(), carrier.getSim()));
    }

    /** The radio's answer to a sent or delivered intent: the saved intent, broadcast with a result code. */
    private static void answer(PendingIntent pending, int resultCode, Intent extras) {
        Intent intent = shadowOf(pending).getSavedIntent();
        if (extras != null) {
            intent.putExtras(extras);
        }
        context().sendOrderedBroadcast(intent, null, null, null, resultCode, null, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message that the service's thread hands to SmsManager after the one before. */
    private static ShadowSmsManager.TextMultipartParams sentAfter(ShadowSmsManager.TextMultipartParams before) {
        StandIn.await(() -> shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams() != before);
        return shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
    }

    /** Returns once the service's thread has run what was sent before: it answers in order. */
    private void served() throws Exception {
        client.call("sms.Sms.getDeviceTime", Empty.getDefaultInstance(), DeviceTimeResponse.parser());
    }

    /** A 3GPP status report for +12125550100 with the given TP-Status. */
    private static Intent statusReport(int status) {
        byte[] pdu = {0x00, 0x06, 0x01, 0x0B, (byte) 0x91, 0x21, 0x21, 0x55, 0x05, 0x01, (byte) 0xF0,
                0x42, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00, 0x42, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00, (byte) status};
        return new Intent().putExtra("pdu", pdu).putExtra("format", "3gpp");
    }

    @Test
    public void sendsAnSmsAndReportsWhetherItWasDelivered() throws Exception {
        start(true);
        int delivered = client.send("sms.Sms.registerEventOnMessageDelivered", Empty.getDefaultInstance());

        int sent = client.send("sms.Sms.send", SendRequest.newBuilder().addSendTo(ANN).setBody("On my way").setDeliveryReport(true).build());
        ShadowSmsManager.TextMultipartParams params = sentAfter(null);
        assertTrue(client.quiet(sent, 500));
        assertEquals(ANN.substring(1), params.getDestinationAddress().replace("+", ""));
        answer(params.getSentIntents().get(0), Activity.RESULT_OK, null);
        String handle = client.parse(client.next(sent), SendResponse.parser()).getHandle();
        answer(params.getDeliveryIntents().get(0), Activity.RESULT_OK, statusReport(0));
        MessageDeliveredEvent report = client.parse(client.next(delivered), MessageDeliveredEvent.parser());

        assertEquals(handle, report.getHandle());
        assertFalse(report.getFailure());
        assertEquals(handle, new AddressParser().getHandle(context(), 3, true));
    }

    @Test
    public void reportsAFailedDeliveryAndAFailedSend() throws Exception {
        start(true);
        int delivered = client.send("sms.Sms.registerEventOnMessageDelivered", Empty.getDefaultInstance());

        int first = client.send("sms.Sms.send", SendRequest.newBuilder().addSendTo(ANN).setBody("One").setDeliveryReport(true).build());
        ShadowSmsManager.TextMultipartParams params = sentAfter(null);
        answer(params.getSentIntents().get(0), Activity.RESULT_OK, null);
        client.next(first);
        answer(params.getDeliveryIntents().get(0), Activity.RESULT_OK, statusReport(0x40));
        int second = client.send("sms.Sms.send", SendRequest.newBuilder().addSendTo(ANN).setBody("Two").build());
        answer(sentAfter(params).getSentIntents().get(0), SmsManager.RESULT_ERROR_NO_SERVICE, null);

        assertTrue(client.parse(client.next(delivered), MessageDeliveredEvent.parser()).getFailure());
        assertEquals("SendNoService", client.failure(second));
    }

    @Test
    public void raisesNewMessagesAndPushesThoseThePcDoesNotAckUnderTheirSender() throws Exception {
        start(true);
        int events = client.send("sms.Sms.registerEventOnNewMessage", Empty.getDefaultInstance());
        served();

        addSms(ANN, "Are you there?", System.currentTimeMillis(), false, Telephony.Sms.MESSAGE_TYPE_INBOX);
        NewMessageEvent first = client.parse(client.next(events), NewMessageEvent.parser());
        client.send("sms.Sms.eventAck", Ack.newBuilder().setEventId(first.getEventId()).build());
        served();
        addSms("+13105550999", "Hello?", System.currentTimeMillis(), false, Telephony.Sms.MESSAGE_TYPE_INBOX);
        NewMessageEvent second = client.parse(client.next(events), NewMessageEvent.parser());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

        assertEquals("Are you there?", first.getMessage().getText());
        assertEquals("Ann Lee", first.getMessage().getSenderName());
        assertEquals(Message.Status.UNREAD, first.getMessage().getStatus());
        assertEquals(1, pushed.size());
        String[] push = pushed.get(0).split("\\|");
        assertEquals(Arrays.asList("+13105550999", "Hello?"), Arrays.asList(push[0], push[1]));
        JsonObject extra = JsonParser.parseString(push[2]).getAsJsonObject();
        assertEquals(second.getMessage().getHandle(), extra.get("handle").getAsString());
        assertEquals(second.getMessage().getConversationId(), extra.get("conversationId").getAsString());
    }

    @Test
    public void keepsTheMuteOfMessageNotifications() throws Exception {
        start(true);

        client.call("sms.Sms.setSmsNotificationMute", SmsNotificationMuteRequest.newBuilder().setIsAllowed(false).build(), Empty.parser());
        boolean allowed = client.call("sms.Sms.isSmsNotificationMuted", Empty.getDefaultInstance(), SmsNotificationIsMutedResponse.parser()).getIsAllowed();

        assertFalse(allowed);
        assertTrue(new SmsMutePreference().isMuted());
    }

    @Test
    public void refusesTheStoreWithoutTheSmsPermission() throws Exception {
        start(false);

        assertEquals("not ready.", client.failure("sms.Sms.getConversations", ConversationsRequest.getDefaultInstance()));
        assertEquals("not ready.", client.failure("sms.Sms.send", SendRequest.newBuilder().addSendTo(ANN).build()));
    }
}
