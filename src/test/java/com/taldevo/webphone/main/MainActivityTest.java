package com.taldevo.webphone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.ImageView;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.StandIn;
import com.taldevo.webphone.setup.SetupActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/**
 * The main screen sends the user through setup until everything it needs is in place; setup
 * opens on the first step, the welcome.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.server.stop();
    }

    @Test
    public void withoutSetupTheSetupStepsOpenOnTheWelcome() {
        StandIn.signOut(context);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent setup = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SetupActivity.class.getName(), setup.getComponent().getClassName());

        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class, setup).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentPlaceHolder) instanceof WelcomeFragment);
        assertNotNull(((ImageView) activity.findViewById(R.id.top_image)).getDrawable());
    }

    @Test
    public void setupIsNeededUntilSignInStepsBatteryAndOverlayAreAllDone() {
        StandIn.signUp(context, true);
        AppPreferences.setSimplePermissionsOnboarding(context, true);
        AppPreferences.setNotifPermissionsOnboarding(context, true);
        shadowOf(context.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(context.getPackageName(), true);
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity done = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(done).getNextStartedActivityForResult());

        ShadowSettings.setCanDrawOverlays(false);
        MainActivity overlayMissing = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(SetupActivity.class.getName(),
                shadowOf(overlayMissing).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
