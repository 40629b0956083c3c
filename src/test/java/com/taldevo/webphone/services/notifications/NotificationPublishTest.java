package com.taldevo.webphone.services.notifications;

import static com.taldevo.webphone.StandIn.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.google.gson.JsonObject;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.StandIn;
import com.taldevo.webphone.auth.AuthStateManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

/**
 * With no PC connected, a notification posted on the device is published to the signal server
 * (the stand-in) by NotificationTaskService, and its removal is sent the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NotificationPublishTest.Work.class)
public class NotificationPublishTest {
    /** The job scheduler, keeping the work that JobIntentService enqueues, which Robolectric's drops. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class Work extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final List<Intent> queued = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            queued.add(work.getIntent());
            return super.enqueue(job, work);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private String sid;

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
        StandIn.signOut(context);
        StandIn.signUp(context, true);
        sid = AuthStateManager.getInstance(context).getSessionId();
        AppPreferences.setPairingClientId(context, "pc-1");
        Work.queued.clear();
    }

    /** Runs NotificationTaskService over what was queued, as the job scheduler would, off the main thread. */
    private void runQueuedWork() throws Exception {
        assertFalse(Work.queued.isEmpty());
        NotificationTaskService service = Robolectric.setupService(NotificationTaskService.class);
        for (Intent work : Work.queued) {
            assertEquals(NotificationTaskService.class.getName(), work.getComponent().getClassName());
            Thread job = new Thread(() -> service.onHandleWork(work));
            job.start();
            StandIn.await(() -> !job.isAlive());
        }
        Work.queued.clear();
    }

    private JsonObject published() {
        return server.device(sid).getAsJsonObject("notifications");
    }

    @Test
    public void aNewNotificationIsPublishedAndItsRemovalSent() throws Exception {
        NotificationListenerService listener = Robolectric.setupService(NotificationListenerService.class);
        Notification notification = new Notification.Builder(context, "chat")
                .setSmallIcon(android.R.drawable.sym_action_chat)
                .setLargeIcon(Icon.createWithBitmap(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)))
                .setContentTitle("Ada").setContentText("Lunch?").build();
        shadowOf(listener).addActiveNotification("com.example.news", 10, notification);
        StatusBarNotification sbn = listener.getActiveNotifications()[0];

        listener.onNotificationPosted(sbn);
        runQueuedWork();
        JsonObject sent = published().getAsJsonObject(sbn.getKey());
        assertEquals("Ada", sent.get("title").getAsString());
        assertEquals("Lunch?", sent.get("message").getAsString());
        assertEquals("com.example.news", sent.get("packageName").getAsString());
        assertNotNull(server.image(sent.get("iconUrl").getAsString()));

        listener.onNotificationRemoved(sbn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        runQueuedWork();
        assertEquals(0, published().size());
    }
}
