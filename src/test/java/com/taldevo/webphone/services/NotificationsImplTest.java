package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.CallLog.Calls;
import android.service.notification.StatusBarNotification;

import com.taldevo.common.services.notifications.NotificationContentFactory;
import com.taldevo.common.services.notifications.NotificationData;
import com.taldevo.log.LogcatWriter;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.common.Ack;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.notifications.DismissNotificationRequest;
import com.taldevo.proto.rpc.services.notifications.GetNotificationListRequest;
import com.taldevo.proto.rpc.services.notifications.GetNotificationListResponse;
import com.taldevo.proto.rpc.services.notifications.InvokeNotificationAdditionalActionRequest;
import com.taldevo.proto.rpc.services.notifications.InvokeNotificationAdditionalActionResponse;
import com.taldevo.proto.rpc.services.notifications.NotificationAddedEvent;
import com.taldevo.utils.AppStrings;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.services.notifications.NotificationFilters;
import com.taldevo.webphone.services.notifications.NotificationListenerService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationListenerService;

import stubs.calllog.CallLogStandIn;

/**
 * The Notifications service answering the PC through the RPC server core, fed by the app's
 * notification listener service, which the OS (Robolectric's listener shadow) tells of the
 * device's notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsImplTest {
    private static final String CHAT = "com.example.chat";
    private static final String REPLIED = "test.REPLIED";
    private final Context context = RuntimeEnvironment.getApplication();
    private final HandlerThread thread = new HandlerThread("notifications");
    private final List<NotificationData> pushed = new ArrayList<>();
    private ServiceController<NotificationListenerService> listener;
    private RpcClient client;
    private int added;

    @Before
    public void start() throws Exception {
        Logger.initialize(new LogcatWriter(), Logger.LogLevel.Debug);
        Robolectric.setupContentProvider(CallLogStandIn.class, Calls.CONTENT_URI.getAuthority());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        AppPreferences.setPairingClientId(context, "pc-1");
        listener = Robolectric.buildService(NotificationListenerService.class).create();
        thread.start();
        NotificationsImpl service = new NotificationsImpl(context, NotificationFilters.createFilter(context.getPackageName()),
                NotificationContentFactory.create(), pushed::add, removed -> { }, thread.getLooper());
        CountDownLatch started = new CountDownLatch(1);
        service.start(started::countDown);
        assertTrue(started.await(60, TimeUnit.SECONDS));
        client = new RpcClient(service);
        added = client.send("notifications.Notifications.registerEventOnNotificationAdded", Empty.getDefaultInstance());
        // the listener answers the service's INIT broadcast with its binder
        settle();
        // the service's thread answers in order: once a listing is answered, the registration is in
        listed();
    }

    @After
    public void stop() {
        client.stop();
        listener.destroy();
        thread.quit();
        ShadowNotificationListenerService.reset();
    }

    /** Runs the main looper, where the listener's broadcasts land, until the service's thread is idle too. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(thread.getLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A chat message with a reply action, as the OS hands it to the listener. */
    private StatusBarNotification post(String pkg, int id, String text) throws InterruptedException {
        PendingIntent reply = PendingIntent.getBroadcast(context, id, new Intent(REPLIED).setPackage(context.getPackageName()),
                PendingIntent.FLAG_MUTABLE);
        Notification notification = new Notification.Builder(context, "chat")
                .setSmallIcon(android.R.drawable.sym_action_chat)
                .setContentTitle("Ada").setContentText(text)
                .addAction(new Notification.Action.Builder(null, "Reply", reply)
                        .addRemoteInput(new RemoteInput.Builder("reply").setLabel("Reply").build()).build())
                .build();
        ShadowNotificationListenerService os = shadowOf(listener.get());
        os.addActiveNotification(pkg, id, notification);
        StatusBarNotification[] active = listener.get().getActiveNotifications();
        StatusBarNotification sbn = active[active.length - 1];
        listener.get().onNotificationPosted(sbn);
        settle();
        return sbn;
    }

    private List<String> listed() throws Exception {
        List<String> keys = new ArrayList<>();
        client.call("notifications.Notifications.getNotificationList", GetNotificationListRequest.newBuilder().setPageSize(10).build(),
                GetNotificationListResponse.parser()).getNotificationsList().forEach(n -> keys.add(n.getExtraText()));
        return keys;
    }

    @Test
    public void aPostedNotificationIsListedAndRaisesItsAddedEvent() throws Exception {
        post(CHAT, 1, "Lunch?");

        NotificationAddedEvent event = client.parse(client.next(added), NotificationAddedEvent.parser());
        client.send("notifications.Notifications.eventAck", Ack.newBuilder().setEventId(event.getEventId()).build());
        assertEquals(CHAT, event.getNotification().getPackageName());
        assertEquals("Ada", event.getNotification().getExtraTitle());
        assertEquals("Lunch?", event.getNotification().getExtraText());
        assertEquals("Reply", event.getNotification().getActions(0).getName());
        assertEquals(List.of("Lunch?"), listed());
        settle();
        assertTrue(pushed.isEmpty());
    }

    @Test
    public void dismissAndReplyActOnTheDevicesNotification() throws Exception {
        StatusBarNotification sbn = post(CHAT, 2, "Lunch?");
        List<String> replies = new ArrayList<>();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                replies.add(RemoteInput.getResultsFromIntent(intent).getCharSequence("reply").toString());
            }
        }, new IntentFilter(REPLIED), Context.RECEIVER_NOT_EXPORTED);

        int reply = client.send("notifications.Notifications.invokeNotificationAdditionalAction", InvokeNotificationAdditionalActionRequest.newBuilder()
                .setKey(sbn.getKey()).setActionId(0).setReply("On my way").build());
        settle();
        assertTrue(client.parse(client.next(reply), InvokeNotificationAdditionalActionResponse.parser()).getSuccess());
        // the reply's broadcast went to the main looper before the answer
        shadowOf(Looper.getMainLooper()).idle();
        client.call("notifications.Notifications.dismissNotification", DismissNotificationRequest.newBuilder().setKey(sbn.getKey()).build(), Empty.parser());

        assertEquals(List.of("On my way"), replies);
        assertEquals(0, listener.get().getActiveNotifications().length);
        assertTrue(listed().isEmpty());
    }

    @Test
    public void aMutedAppsNotificationsAreFiltered() throws Exception {
        context.sendBroadcast(new Intent(NotificationListenerService.ACTION_INVOKE_MUTE).setPackage(context.getPackageName())
                .putExtra(NotificationListenerService.PACKAGE_NAME_EXTRA, CHAT), AppStrings.getAccessPermissionName(context));
        settle();

        post(CHAT, 3, "Lunch?");
        post("com.example.mail", 4, "Invoice");
        // another app, although a LIKE pattern would take its '_' for the muted app's '.'
        post("com.example_chat", 5, "Memo");

        NotificationAddedEvent event = client.parse(client.next(added), NotificationAddedEvent.parser());
        assertEquals("com.example.mail", event.getNotification().getPackageName());
        assertEquals(List.of("Invoice", "Memo"), listed());
    }

    @Test
    public void aMissedCallBecomesAMissedCallNotification() throws Exception {
        ContentValues call = new ContentValues();
        call.put(Calls.NUMBER, "+15550001");
        call.put(Calls.CACHED_NAME, "Ada");
        call.put(Calls.NUMBER_PRESENTATION, Calls.PRESENTATION_ALLOWED);
        call.put(Calls.TYPE, Calls.MISSED_TYPE);
        call.put(Calls.NEW, 1);
        call.put(Calls.DATE, System.currentTimeMillis());
        context.getContentResolver().insert(Calls.CONTENT_URI, call);
        settle();

        NotificationAddedEvent summary = client.parse(client.next(added), NotificationAddedEvent.parser());
        NotificationAddedEvent missed = client.parse(client.next(added), NotificationAddedEvent.parser());
        assertEquals("missed_calls_summary", summary.getNotification().getKey());
        assertEquals("Ada", missed.getNotification().getExtraTitle());
        assertEquals("Missed call", missed.getNotification().getExtraText());
        assertEquals("+15550001", missed.getNotification().getPhoneNumber());
    }
}
