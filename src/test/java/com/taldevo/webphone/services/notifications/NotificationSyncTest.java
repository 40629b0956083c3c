package com.taldevo.webphone.services.notifications;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.os.Looper;
import android.service.notification.NotificationListenerService;

import com.taldevo.common.services.notifications.NotificationAction2;
import com.taldevo.common.services.notifications.NotificationActionCallback;
import com.taldevo.common.services.notifications.NotificationData;
import com.taldevo.common.services.notifications.NotificationListener;
import com.taldevo.common.services.notifications.NotificationListenerCallback;
import com.taldevo.common.services.notifications.NotificationProperty;
import com.taldevo.common.services.notifications.NotificationServiceImpl;
import com.taldevo.common.services.notifications.sources.NotificationCallback;
import com.taldevo.common.services.notifications.sources.NotificationSource;
import com.taldevo.log.LogcatWriter;
import com.taldevo.log.Logger;
import com.taldevo.webphone.services.notifications.logic.ErrorHandler;
import com.taldevo.webphone.services.pairing.PairingStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The listener side without a PC: NotificationSync hands posts to the publish queue and batches
 * removals for the remove queue; with a PC the binder's callback gets them. Also the binder's
 * paging and the push error rule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationSyncTest {
    public static class Listener extends NotificationListenerService {
    }

    static class Pairing implements PairingStorage {
        String clientId = "pc-1";

        public String getClientId() {
            return clientId;
        }

        public void clear() {
            clientId = null;
        }

        public String getPeerName() {
            return null;
        }

        public void setPeerName(String peerName) {
        }

        public boolean isPaired() {
            return clientId != null;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }
    }

    /** What a source holds; a test posts into the pipeline through its callback. */
    static class Source implements NotificationSource {
        final List<NotificationProperty> notifications = new ArrayList<>();
        NotificationCallback callback;

        public void setCallback(NotificationCallback callback) {
            this.callback = callback;
        }

        public void cancelNotification(String key) {
        }

        public void invokeNotificationAction(String notificationKey) {
        }

        public List<NotificationProperty> getNotifications() {
            return notifications;
        }

        public void performAdditionalAction(String notificationKey, boolean isWearable, NotificationAction2 notifAction, NotificationActionCallback callback) {
        }
    }

    private final Application context = RuntimeEnvironment.getApplication();
    private final Source source = new Source();
    private final Pairing pairing = new Pairing();
    private final List<NotificationData> published = new ArrayList<>();
    private final List<NotificationData[]> removals = new ArrayList<>();
    private NotificationServiceImpl service;
    private NotificationSync sync;

    @Before
    public void setUp() {
        Logger.initialize(new LogcatWriter(), Logger.LogLevel.Debug);
        service = new NotificationServiceImpl(Robolectric.setupService(Listener.class), source, false);
        sync = new NotificationSync(context, service, published::add, removals::add, pairing);
        source.setCallback(new NotificationCallback() {
            @Override
            public void notificationPosted(NotificationProperty notif) {
                sync.addNotification(notif);
            }

            @Override
            public void notificationRemoved(NotificationProperty notif) {
                sync.removeNotification(notif);
            }
        });
    }

    private static NotificationProperty notification(String key) {
        return new NotificationProperty("", "", "", "com.example.chat", "Ada", "hello " + key, 1000, null,
                key, "", "Chat", null, 0, 3, new Notification.Action[0]);
    }

    @Test
    public void withNoPcAPostIsPublishedAndRemovalsAreSentTogether() {
        NotificationProperty first = notification("a");
        NotificationProperty second = notification("b");
        source.callback.notificationPosted(first);
        source.callback.notificationRemoved(first);
        source.callback.notificationRemoved(second);

        assertEquals(List.of(first), published);
        assertTrue(removals.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, removals.size());
        assertArrayEquals(new NotificationData[]{first, second}, removals.get(0));
    }

    @Test
    public void withAPcConnectedItsCallbackGetsThemInstead() throws Exception {
        List<String> events = new ArrayList<>();
        service.getBinder().registerCallback(new NotificationListenerCallback.Stub() {
            @Override
            public void onNotificationPosted(NotificationProperty n) {
                events.add("posted " + n.getKey());
            }

            @Override
            public void onNotificationRemoved(NotificationProperty n) {
                events.add("removed " + n.getKey());
            }
        }.asBinder());

        source.callback.notificationPosted(notification("a"));
        source.callback.notificationRemoved(notification("a"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(List.of("posted a", "removed a"), events);
        assertTrue(published.isEmpty());
        assertTrue(removals.isEmpty());
    }

    @Test
    public void whenUnpairedNothingGoesOut() {
        pairing.clear();
        source.callback.notificationPosted(notification("a"));
        source.callback.notificationRemoved(notification("a"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(published.isEmpty());
        assertTrue(removals.isEmpty());
    }

    @Test
    public void theBinderPagesTwentyAtATime() throws Exception {
        for (int i = 0; i < 45; i++) {
            source.notifications.add(notification("n" + i));
        }
        NotificationListener binder = service.getBinder();

        binder.readNotifications();
        assertEquals("n0", binder.takeNextPage()[0].getKey());
        assertEquals("n20", binder.takeNextPage()[0].getKey());
        assertEquals(5, binder.takeNextPage().length);
        assertEquals(0, binder.takeNextPage().length);
        binder.readNotifications();
        binder.clearPending();
        assertEquals(0, binder.takeNextPage().length);
    }

    @Test
    public void aPushToAnUnknownDeviceEndsThePairing() {
        ErrorHandler handler = new ErrorHandler(pairing);

        assertFalse(handler.handle(503));
        assertTrue(pairing.isPaired());
        assertTrue(handler.handle(404));
        assertNull(pairing.getClientId());
    }
}
