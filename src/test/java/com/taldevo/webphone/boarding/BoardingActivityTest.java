package com.taldevo.webphone.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.webphone.StandIn;
import com.taldevo.webphone.boarding.logic.BoardingFlow;
import com.taldevo.webphone.boarding.view.BoardingActivity;
import com.taldevo.webphone.boarding.view.CodeEntryActivity;
import com.taldevo.webphone.services.notifications.NotificationListenerService;
import com.taldevo.webphone.shareFeed.view.ShareFeedActivity;
import com.taldevo.webphone.webrtc.WebRTCPairingActivity;

import java.util.Collections;

import presenter.BoardingPresenterProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * The boarding flow, past its welcome: the permissions' reason, notification access, the scan
 * stage with its Skip to the typed code or its Scan, and the share feed once paired.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.server.stop();
    }

    @Test
    public void afterThePermissionsReasonTheStagesRunOnToTheShareFeed() {
        BoardingActivity activity = toScanStage();
        activity.findViewById(R.id.skipButton).performClick();
        Intent codeEntry = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CodeEntryActivity.class.getName(), codeEntry.getComponent().getClassName());

        shadowOf(activity).receiveResult(codeEntry, Activity.RESULT_OK, new Intent().putExtra("EXTRA_PAIRED_SID", "sid"));
        Intent feed = shadowOf(activity).getNextStartedActivity();
        assertNotNull(feed);
        assertEquals(ShareFeedActivity.class.getName(), feed.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scanOpensTheScannerOnceTheCameraIsAllowed() {
        BoardingActivity activity = toScanStage();
        activity.findViewById(R.id.scanButton).performClick();
        ShadowActivity.PermissionsRequest camera = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, camera.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(camera.requestCode, camera.requestedPermissions, new int[1]);

        Intent scanner = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WebRTCPairingActivity.class.getName(), scanner.getComponent().getClassName());
    }

    /** Walks from the permissions' reason through notification access to the scan stage. */
    private BoardingActivity toScanStage() {
        // The presenter is one for the process, as on a phone; each test has a new Application.
        ReflectionHelpers.setStaticField(BoardingPresenterProvider.class, "presenter", null);
        StandIn.signOut(app);
        StandIn.signUp(app, true);
        new BoardingFlow(app).completeStage(BoardingFlow.BoardingStage.WELCOME);
        ActivityController<BoardingActivity> controller = Robolectric.buildActivity(BoardingActivity.class).setup();
        BoardingActivity activity = controller.get();

        // The reason's Allow asks for the basic permissions; once answered the stage is done.
        activity.findViewById(R.id.continueButton).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);

        activity.findViewById(R.id.continueButton).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(activity).getNextStartedActivity().getAction());
        // The user turns notification access on and comes back.
        ComponentName listener = new ComponentName(app, NotificationListenerService.class);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", listener.flattenToString());
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = listener;
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        controller.pause().resume();
        return activity;
    }
}
