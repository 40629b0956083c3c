package com.taldevo.webphone.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.companion.CompanionDeviceManager;
import android.content.Intent;
import android.os.HandlerThread;
import android.provider.Settings;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helper.NotificationChannels;
import com.taldevo.common.services.permissions.PermissionManager;
import com.taldevo.companion.CompanionManager;
import com.taldevo.log.LogcatWriter;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.permissions.PermissionId;
import com.taldevo.webphone.WebphoneIds;
import com.taldevo.webphone.permissions.request.PermissionRequestFactory;
import com.taldevo.webphone.permissions.request.RequestContext;
import com.taldevo.webphone.permissions.user.UserPermissionActivity;
import com.taldevo.webphone.permissions.user.UserPermissions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** How a permission's screen reaches the user, and the user's own switch for a feature. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionRequestTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final HandlerThread thread = new HandlerThread("General");

    @Before
    public void setUp() {
        Logger.initialize(new LogcatWriter(), Logger.LogLevel.Debug);
        // These singletons keep the context they were first built with.
        ReflectionHelpers.setStaticField(CompanionManager.class, "instance", null);
        ReflectionHelpers.setStaticField(NotificationChannels.class, "instance", null);
        thread.start();
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(NotificationChannels.class, "instance", null);
        thread.quit();
    }

    @Test
    public void aScreenGoesThroughTheNotificationUnlessACompanionDeviceLetsTheAppStartIt() {
        Intent screen = new Intent(context, AccessibilityPermissionRequestActivity.class);
        new PermissionRequestFactory(context).createRequest(104).launch(screen);
        assertNull(shadowOf(context).getNextStartedActivity());
        Notification shown = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(104);
        assertEquals("permission", shown.getChannelId());
        assertEquals(AccessibilityPermissionRequestActivity.class.getName(),
                shadowOf(shown.fullScreenIntent).getSavedIntent().getComponent().getClassName());

        shadowOf(context.getSystemService(CompanionDeviceManager.class)).addAssociation("00:11:22:33:44:55");
        new PermissionRequestFactory(context).createRequest(104).launch(screen);
        assertEquals(AccessibilityPermissionRequestActivity.class.getName(),
                shadowOf(context).getNextStartedActivity().getComponent().getClassName());

        // the screen opens the settings and closes once the user is back from them
        ActivityController<AccessibilityPermissionRequestActivity> opened =
                Robolectric.buildActivity(AccessibilityPermissionRequestActivity.class, screen).setup();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(opened.get()).getNextStartedActivity().getAction());
        opened.pause().stop().restart().start().resume();
        assertTrue(opened.get().isFinishing());
    }

    @Test
    public void aFeatureTheUserHasNotAllowedIsAllowedOnItsScreenBeforeItsPermissionIsAsked() {
        UserPermissions users = UserPermissions.instance;
        WriteSettingsPermission writeSettings = new WriteSettingsPermission(context, PermissionId.WriteSettings.name(),
                PermissionManager.PermissionPriority.Mandatory, thread.getLooper());
        UserFeaturePermission rotation = new UserFeaturePermission(context, "Rotation", users, writeSettings,
                new RequestContext(context), thread.getLooper());
        users.registerPermission("Rotation", rotation);
        users.setEnabled(rotation.getId(), false);
        assertEquals(PermissionManager.GrantState.NotGranted, rotation.checkState());

        boolean[] done = {false};
        rotation.request(() -> done[0] = true);
        shadowOf(thread.getLooper()).idle();
        assertTrue(done[0]);
        Intent asked = shadowOf(context).getNextStartedActivity();
        assertEquals(UserPermissionActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals("Rotation", asked.getStringExtra(UserPermissionActivity.EXTRA_FEATURE));

        UserPermissionActivity screen = Robolectric.buildActivity(UserPermissionActivity.class, asked).setup().get();
        RecyclerView list = screen.findViewById(WebphoneIds.ViewIds.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        CheckedTextView row = (CheckedTextView) list.getChildAt(0);
        assertEquals("Rotation", row.getText().toString());
        assertFalse(row.isChecked());
        row.performClick();
        shadowOf(thread.getLooper()).idle();

        assertTrue(screen.isFinishing());
        assertTrue(users.isEnabled(rotation.getId()));
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(context).getNextStartedActivity().getAction());
    }
}
