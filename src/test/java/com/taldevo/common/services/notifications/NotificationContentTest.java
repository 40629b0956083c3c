package com.taldevo.common.services.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.taldevo.common.services.notifications.utils.NotificationIconFactory;
import com.taldevo.common.services.notifications.utils.NotificationUtils;
import com.taldevo.log.LogcatWriter;
import com.taldevo.log.Logger;
import com.taldevo.webphone.services.notifications.NotificationFilters;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * What the PC is sent for an OS notification (text, actions, checks), and the filters and paging
 * of NotificationPolicy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationContentTest {
    private static final String CHAT = "com.example.chat";
    private final Application context = RuntimeEnvironment.getApplication();
    private final NotificationFilters filters = NotificationFilters.forPackage(context.getPackageName());

    @Before
    public void setUp() {
        Logger.initialize(new LogcatWriter(), Logger.LogLevel.Debug);
    }

    private Notification.Action action(String title, RemoteInput... inputs) {
        PendingIntent intent = PendingIntent.getBroadcast(context, title.hashCode(), new Intent(title), PendingIntent.FLAG_IMMUTABLE);
        Notification.Action.Builder builder = new Notification.Action.Builder(null, title, intent);
        for (RemoteInput input : inputs) {
            builder.addRemoteInput(input);
        }
        return builder.build();
    }

    private NotificationProperty osNotification(String pkg, String title, int importance, Notification.Builder builder) {
        Notification notification = builder.setContentTitle(title).setContentText("short").build();
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, 7, "tag", 0, 0, notification,
                Process.myUserHandle(), null, 5000);
        return new NotificationProperty(new NotificationIconFactory(context), sbn, new NotificationRank(1, importance));
    }

    private NotificationProperty chat(String title, int importance) {
        return osNotification(CHAT, title, importance, new Notification.Builder(context, "c"));
    }

    @Test
    public void anOsNotificationIsSentWithItsStyleTextAndItsActions() {
        RemoteInput reply = new RemoteInput.Builder("reply").setLabel("Reply")
                .setChoices(new CharSequence[]{"Yes", "No"}).build();
        NotificationProperty n = osNotification(CHAT, "Ada", 4, new Notification.Builder(context, "c")
                .setStyle(new Notification.BigTextStyle().bigText("the whole message"))
                .addAction(action("Reply to Ada", reply))
                .addAction(action("Mark read"))
                .addAction(action("Two inputs", reply, new RemoteInput.Builder("other").build())));

        NotificationModels.NotificationInfo info = NotificationUtils.buildNotificationContent(n, n.getRankInfo(),
                filters, NotificationContentFactory.create(), context, null, null, true, 112, false, true, false);

        assertEquals("Ada", info.title);
        assertEquals("the whole message", info.text);
        assertEquals(n.getKey(), info.key);
        assertEquals(CHAT, info.packageName);
        assertEquals(4, info.importance);
        assertTrue(info.matchesFilter);
        assertEquals(2, info.actions.size());
        NotificationModels.NotificationAction2 first = info.actions.get(0);
        assertEquals("Reply", first.replyLabel);
        assertEquals(0, first.semanticAction);
        assertEquals(List.of("Yes", "No"), first.remoteInputs);
        assertTrue(first.showsUserInterface);
        assertFalse(first.allowFreeForm);
        assertEquals("Mark read", info.actions.get(1).replyLabel);
        assertEquals(1, info.actions.get(1).semanticAction);
    }

    @Test
    public void wearableActionsReplaceFewerRegularOnesAndDuplicatesAreDropped() {
        Notification.WearableExtender wear = new Notification.WearableExtender()
                .addAction(action("Archive")).addAction(action("Archive")).addAction(action("Like"));
        NotificationProperty n = osNotification(CHAT, "Ada", 4, new Notification.Builder(context, "c")
                .addAction(action("Open")).extend(wear));

        List<NotificationModels.NotificationAction2> actions = NotificationUtils.extractActions(n);

        List<String> labels = new ArrayList<>();
        for (NotificationModels.NotificationAction2 a : actions) {
            labels.add(a.replyLabel + (a.allowFreeForm ? " (wearable)" : ""));
        }
        assertEquals(List.of("Archive (wearable)", "Like (wearable)", "Open"), labels);
    }

    @Test
    public void oversizedFieldsAndRepeatsAreCaught() {
        assertTrue(NotificationUtils.isValidNotification(context, chat("Ada", 4)));
        assertFalse(NotificationUtils.isValidNotification(context, new NotificationProperty("", "", "", CHAT,
                "x".repeat(10000), "", 0, null, "k", "", "Chat", null, 0, 3, new Notification.Action[0])));

        NotificationContentFactory content = NotificationContentFactory.create();
        assertTrue(NotificationUtils.isDuplicateNotification(chat("Ada", 4), chat("Ada", 4), filters, content, 1000, false));
        assertFalse(NotificationUtils.isDuplicateNotification(chat("Ada", 4), chat("Bob", 4), filters, content, 1000, false));
    }

    @Test
    public void onlyOtherAppsPassAndOnlyHighImportanceToasts() {
        NotificationProperty own = osNotification(context.getPackageName(), "Connected", 4, new Notification.Builder(context, "c"));

        assertTrue(filters.getNotificationFilter().matches(chat("Ada", 3)));
        assertFalse(filters.getNotificationFilter().matches(own));
        assertTrue(filters.getToastFilter().matches(chat("Ada", 4)));
        assertFalse(filters.getToastFilter().matches(chat("Ada", 3)));
        assertFalse(filters.getToastFilter().matches(own));
        assertTrue(filters.getDismissFilter().matches(own));
    }

    @Test
    public void thePolicyPagesOverTheNotificationsThatPassAndForwardsOnlyThose() {
        List<NotificationData> active = new ArrayList<>();
        List<String> updates = new ArrayList<>();
        int[] fetches = {0};
        NotificationPolicy policy = new NotificationPolicy(new NotificationPolicy.NotificationInterface() {
            public void updateNotification(NotificationData n, boolean posted) {
                updates.add((posted ? "posted " : "removed ") + n.getExtraTitle());
            }

            public List<NotificationData> getNotifications() {
                fetches[0]++;
                return new ArrayList<>(active);
            }

            public List<NotificationModels.NotificationPerson> getAppList() {
                return new ArrayList<>();
            }

            public void dismissNotification2(String notificationKey) {
            }

            public void replyToNotification(String key, int actionId, boolean wearable, String reply, NotificationPolicy.ResultCallback callback) {
            }

            public void performNotificationAction(String key, boolean wearable, NotificationAction2 action, NotificationPolicy.ResultCallback callback) {
            }

            public void cancelNotification(String notificationKey) {
            }

            public void requestSilentNotificationDismissal(String key, NotificationData data, String contentHash) {
            }

            public String getPackageName() {
                return context.getPackageName();
            }
        }, filters, false);
        NotificationProperty own = osNotification(context.getPackageName(), "own", 4, new Notification.Builder(context, "c"));
        active.add(chat("a", 3));
        active.add(own);
        active.add(chat("b", 3));
        active.add(chat("c", 3));

        assertEquals(List.of("a", "b"), titles(policy.getNotificationList(0, 2)));
        active.clear();
        assertEquals(List.of("c"), titles(policy.getNotificationList(2, 2)));
        assertEquals(1, fetches[0]);
        assertTrue(policy.getNotificationList(0, 2).isEmpty());

        policy.onNotificationPosted(chat("a", 3), filters, NotificationContentFactory.create(), context);
        policy.onNotificationPosted(own, filters, NotificationContentFactory.create(), context);
        policy.onNotificationRemoved(chat("a", 3));
        assertEquals(List.of("posted a", "removed a"), updates);
    }

    private static List<String> titles(List<NotificationData> notifications) {
        List<String> titles = new ArrayList<>();
        for (NotificationData n : notifications) {
            titles.add(n.getExtraTitle());
        }
        return titles;
    }
}
