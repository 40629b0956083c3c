package com.taldevo.webphone.app.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.android.material.navigation.NavigationView;
import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.StandIn;
import com.taldevo.webphone.app.boarding.onboarding.OnboardingActivity;
import com.taldevo.webphone.app.l.boarding.onboarding.connected.ConnectFragment;
import com.taldevo.webphone.app.l.boarding.onboarding.connected.ConnectedFragment;
import com.taldevo.webphone.app.setup.boarding.intro.IntroActivity;
import com.taldevo.webphone.file_browser.FileBrowserActivity;
import com.taldevo.webphone.services.pairing.PairingState;

import java.time.Duration;

import app.helper.FragmentUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The London main screen routes by onboarding and pairing state, and its drawer's items act.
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

    @Before
    public void notOnboarded() {
        StandIn.signOut(context);
        AppPreferences.setWelcomeOnboarding(context, false);
        AppPreferences.setPermissionsOnboarding(context, false);
        new PairingState().clear();
    }

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void beforeOnboardingTheSplashLeadsToTheIntroThenToOnboarding() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1500);
        assertEquals(IntroActivity.class.getName(), next(first));
        assertTrue(first.isFinishing());

        AppPreferences.setWelcomeOnboarding(context, true);
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1500);
        assertEquals(OnboardingActivity.class.getName(), next(second));
    }

    @Test
    public void afterOnboardingThePairingPicksTheScreenAndTheDrawerActs() {
        StandIn.signUp(context, true);
        AppPreferences.setWelcomeOnboarding(context, true);
        AppPreferences.setPermissionsOnboarding(context, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        assertTrue(FragmentUtils.hasFragmentOfType(activity, ConnectFragment.class));

        new PairingState().setClientId("pc");
        activity.refreshController();
        idle(0);
        assertTrue(FragmentUtils.hasFragmentOfType(activity, ConnectedFragment.class));

        NavigationView drawer = activity.findViewById(com.taldevo.webphone.R.id.navView);
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.itemFolders));
        assertEquals(FileBrowserActivity.class.getName(), next(activity));
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.itemDisconnect));
        assertEquals(OnboardingActivity.class.getName(), next(activity));
        assertFalse(new PairingState().isPaired());
    }
}
