package com.taldevo.common.services.notifications.sources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog.Calls;
import android.service.notification.NotificationListenerService;

import com.taldevo.common.services.calls.CallsManager;
import com.taldevo.common.services.notifications.NotificationListener;
import com.taldevo.common.services.notifications.NotificationProperty;
import com.taldevo.common.services.notifications.NotificationServiceImpl;
import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.log.LogcatWriter;
import com.taldevo.log.Logger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import res.ResourceManager;
import stubs.calllog.CallLogStandIn;

/**
 * Missed calls in the call log (the provider stand-in) turn into notifications, served through
 * the listener's binder as the listener service wires them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MissedCallsTest {
    public static class Listener extends NotificationListenerService {
    }

    private final Application context = RuntimeEnvironment.getApplication();
    private final List<NotificationProperty> posted = new ArrayList<>();
    private final List<NotificationProperty> removed = new ArrayList<>();
    private NotificationListener binder;
    private long time = 1_000_000;

    @Before
    public void setUp() {
        Logger.initialize(new LogcatWriter(), Logger.LogLevel.Debug);
        Robolectric.setupContentProvider(CallLogStandIn.class, Calls.CONTENT_URI.getAuthority());
        shadowOf(context).grantPermissions(Manifest.permission.READ_CALL_LOG);
        // the slots NotificationListenerService fills before it builds the calls source
        ResourceManager rm = ResourceManager.getInstance();
        rm.putString(5, context.getString(R.string.calls_app_name));
        rm.putString(6, context.getString(R.string.private_number));
        rm.putString(9, context.getString(R.string.message_back));
        rm.putString(10, context.getString(R.string.call_back));
        rm.putString(7, context.getString(R.string.missed_call));
        rm.putString(8, context.getString(R.string.missed_calls));
        rm.putDrawable(1, context.getDrawable(R.drawable.missed_call));
        rm.putString(11, context.getString(R.string.call_description));

        CallsManager calls = new CallsManager(context);
        calls.start(new Handler(Looper.getMainLooper()));
        MissedCallsNotificationSource source = new MissedCallsNotificationSource(new MissedCallDiffer(), calls,
                new MissedCallNotifier(context), new DismissedCallsStore(context));
        CompositeNotificationSource composite = new CompositeNotificationSource(new NotificationSource[]{source});
        composite.setCallback(new NotificationCallback() {
            @Override
            public void notificationPosted(NotificationProperty notif) {
                posted.add(notif);
            }

            @Override
            public void notificationRemoved(NotificationProperty notif) {
                removed.add(notif);
            }
        });
        binder = new NotificationServiceImpl(Robolectric.setupService(Listener.class), composite, false).getBinder();
    }

    private void call(String number, String name, int presentation, int type) {
        ContentValues values = new ContentValues();
        values.put(Calls.NUMBER, number);
        values.put(Calls.CACHED_NAME, name);
        values.put(Calls.NUMBER_PRESENTATION, presentation);
        values.put(Calls.TYPE, type);
        values.put(Calls.NEW, 1);
        values.put(Calls.DATE, time += 1000);
        context.getContentResolver().insert(Calls.CONTENT_URI, values);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void missedCall(String number, String name) {
        call(number, name, Calls.PRESENTATION_ALLOWED, Calls.MISSED_TYPE);
    }

    private List<String> listedKeys() throws Exception {
        binder.readNotifications();
        List<String> keys = new ArrayList<>();
        for (NotificationProperty n : binder.takeNextPage()) {
            keys.add(n.getKey());
        }
        return keys;
    }

    private static NotificationProperty last(List<NotificationProperty> list) {
        return list.get(list.size() - 1);
    }

    @Test
    public void aMissedCallBecomesANotificationWithASummary() throws Exception {
        missedCall("+15550001", "Ada");

        assertEquals(2, posted.size());
        NotificationProperty summary = posted.get(0);
        NotificationProperty call = posted.get(1);
        assertEquals(MissedCallNotifier.SUMMARY_KEY, summary.getKey());
        assertEquals("missed_call_+15550001", call.getKey());
        assertEquals(MissedCallsNotificationSource.PACKAGE_NAME, call.getPackageName());
        assertEquals("Ada", call.getExtraTitle());
        assertEquals("Missed call", call.getExtraText());
        assertEquals("+15550001", call.getPhoneNumber());
        assertEquals("Call back", call.getActionArray()[0].title.toString());
        assertEquals("Message", call.getActionArray()[1].title.toString());
        assertEquals(List.of("missed_call_+15550001", MissedCallNotifier.SUMMARY_KEY), listedKeys());
    }

    @Test
    public void aRepeatedCallerIsCountedInOneNotification() {
        missedCall("+15550001", "Ada");
        missedCall("+15550001", "Ada");
        call("+15550009", "Bob", Calls.PRESENTATION_ALLOWED, Calls.INCOMING_TYPE);

        NotificationProperty call = last(posted);
        assertEquals("missed_call_+15550001", call.getKey());
        assertEquals("2 missed calls", call.getExtraText());
        NotificationProperty summary = posted.get(posted.size() - 2);
        assertEquals("2 missed calls", summary.getExtraTitle());
        assertEquals("Ada (2)", summary.getExtraText());
    }

    @Test
    public void aCallMarkedSeenRemovesOnlyItsCallersNotification() throws Exception {
        missedCall("+15550001", "Ada");
        missedCall("+15550002", "Bob");
        ContentValues seen = new ContentValues();
        seen.put(Calls.NEW, 0);
        context.getContentResolver().update(Calls.CONTENT_URI, seen, Calls.NUMBER + " = ?", new String[]{"+15550001"});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, removed.size());
        assertEquals("missed_call_+15550001", removed.get(0).getKey());
        assertEquals(List.of("missed_call_+15550002", MissedCallNotifier.SUMMARY_KEY), listedKeys());
    }

    @Test
    public void aDismissedCallStaysDismissed() throws Exception {
        missedCall("+15550001", "Ada");

        binder.cancelNotification("missed_call_+15550001");

        assertEquals(List.of(MissedCallNotifier.SUMMARY_KEY, "missed_call_+15550001"),
                List.of(removed.get(0).getKey(), removed.get(1).getKey()));
        assertTrue(listedKeys().isEmpty());
        assertTrue(new DismissedCallsStore(context).getDismissedIds().contains(1L));
    }

    @Test
    public void dismissingTheSummaryDismissesEveryCaller() throws Exception {
        missedCall("+15550001", "Ada");
        missedCall("+15550002", "Bob");

        binder.cancelNotification(MissedCallNotifier.SUMMARY_KEY);

        assertTrue(listedKeys().isEmpty());
    }

    @Test
    public void aPrivateCallerIsNamedPrivateAndOffersNoActions() {
        call("", null, Calls.PRESENTATION_RESTRICTED, Calls.MISSED_TYPE);

        NotificationProperty call = last(posted);
        assertEquals("missed_call_unknown", call.getKey());
        assertEquals("Private number", call.getExtraTitle());
        assertEquals(0, call.getActionArray().length);
    }

    @Test
    public void withoutCallLogPermissionThereAreNoCalls() throws Exception {
        shadowOf(context).denyPermissions(Manifest.permission.READ_CALL_LOG);

        missedCall("+15550001", "Ada");

        assertTrue(posted.isEmpty());
        assertTrue(listedKeys().isEmpty());
    }
}
