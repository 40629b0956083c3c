package com.taldevo.webphone.app.feature.troubleshooting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.StandIn;
import com.taldevo.webphone.app.boarding.MainActivity;
import com.taldevo.webphone.app.feature.troubleshooting.connection.ConnectionTroubleshootingActivity;
import com.taldevo.webphone.boarding.logic.BoardingFlow;
import com.taldevo.webphone.boarding.view.BoardingActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The help screens open where a step goes wrong: the boarding's notification step, and a pairing
 * that fails on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TroubleshootingScreensTest {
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
    public void theNotificationStepsHelpOpensTheNotificationTroubleshooting() {
        StandIn.signUp(app, true);
        BoardingFlow flow = new BoardingFlow(app);
        flow.completeStage(BoardingFlow.BoardingStage.WELCOME);
        flow.completeStage(BoardingFlow.BoardingStage.PERMISSIONS_BASIC_REASON);
        BoardingActivity boarding = Robolectric.buildActivity(BoardingActivity.class).setup().get();

        boarding.findViewById(R.id.helpLink).performClick();
        // This build's troubleshooting screen; the boarding goes on to the scan meanwhile.
        Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationTroubleshootingActivity.class.getName(), help.getComponent().getClassName());
        assertNotNull(boarding.findViewById(R.id.scanButton));

        NotificationTroubleshootingActivity screen = Robolectric.buildActivity(NotificationTroubleshootingActivity.class, help).setup().get();
        screen.findViewById(R.id.troubleshootingActionButton).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void aFailedScanOnTheMainScreenOpensTheConnectionTroubleshooting() {
        StandIn.signUp(app, true);
        AppPreferences.setWelcomeOnboarding(app, true);
        AppPreferences.setPermissionsOnboarding(app, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.openWebRTCPairing();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(scan, 99, new Intent().putExtra("EXTRA_TYPE_NAME_CODE_HANDLER", "QR_CODE"));
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(ConnectionTroubleshootingActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getBooleanExtra("troubleshooting.connection.EXTRA_IS_SCAN_TROUBLESHOOTING", false));

        ConnectionTroubleshootingActivity screen = Robolectric.buildActivity(ConnectionTroubleshootingActivity.class, help).setup().get();
        screen.findViewById(R.id.troubleshootingActionButton).performClick();
        assertEquals(app.getString(R.string.web_app_store_link), shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
