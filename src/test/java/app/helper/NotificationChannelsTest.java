package app.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.taldevo.notification.NotificationChannel2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's three notification channels, and a status notification that replaces the one before. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationChannelsTest {
    @Test
    public void registersTheChannelsAndPostsUnderOneId() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        NotificationChannel2 status = NotificationChannels.getInstance(context).getStatusNotifier();

        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("permission").getImportance());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("transfer").getImportance());
        assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel("status").getImportance());

        status.notify(101, status.createBuilder(context).setContentText("Connecting"));
        status.notify(101, status.createBuilder(context).setContentText("Connected"));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getNotification(101);
        assertEquals("status", shown.getChannelId());
        assertEquals("Connected", shown.extras.getString(Notification.EXTRA_TEXT));
    }
}
