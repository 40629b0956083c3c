package com.taldevo.webphone.app.boarding.onboarding;

import static com.taldevo.webphone.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.StandIn;
import com.taldevo.webphone.app.boarding.MainActivity;
import com.taldevo.webphone.app.l.boarding.onboarding.connected.ConnectedFragment;
import com.taldevo.webphone.app.london.boarding.onboarding.pinconnect.PinConnectActivity;
import com.taldevo.webphone.services.pairing.PairingState;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.helper.FragmentUtils;
import stubs.pc.PcExample;
import stubs.server.StandInServer;

/**
 * The London onboarding's connect step pairs by the PC's PIN: a wrong PIN tells that the PIN
 * failed, the right one stores the pairing and shows the connected PC above the next steps, and
 * the main screen that the onboarding's end opens shows it connected.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingPairingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final PcExample pc = new PcExample("http://127.0.0.1:" + StandInServer.DEFAULT_PORT);

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The shown view whose text is the string text, or null. */
    private static View shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Enters code on the PIN screen that the onboarding opens and hands its result back. */
    private void enterPin(ActivityController<OnboardingActivity> onboarding, String code) {
        shown(onboarding.get().getWindow().getDecorView(), context.getString(R.string.london_connect_pin)).performClick();
        Intent request = shadowOf(onboarding.get()).getNextStartedActivityForResult().intent;
        onboarding.pause();
        PinConnectActivity pin = Robolectric.buildActivity(PinConnectActivity.class, request).setup().get();
        ((EditText) pin.findViewById(R.id.codeView)).setText(code);
        pin.findViewById(R.id.connectButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
        await(pin::isFinishing);
        shadowOf(onboarding.get()).receiveResult(request, shadowOf(pin).getResultCode(), shadowOf(pin).getResultIntent());
        onboarding.resume();
        idle();
    }

    @Test
    public void aWrongPinSaysSoAndTheRightOneStoresThePairingAboveTheSteps() throws Exception {
        StandIn.signOut(context);
        StandIn.signUp(context, true);
        AppPreferences.setWelcomeOnboarding(context, true);
        AppPreferences.setPermissionsOnboarding(context, false);
        pc.signIn();
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        ActivityController<OnboardingActivity> onboarding = Robolectric.buildActivity(OnboardingActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup();
        idle();

        enterPin(onboarding, "BCDFGHJK");
        assertEquals(context.getString(R.string.london_pin_connect_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(new PairingState().isPaired());

        enterPin(onboarding, pc.pairingCode());
        assertTrue(new PairingState().isPaired());
        assertTrue(FragmentUtils.hasFragmentOfType(onboarding.get(), ConnectedFragment.class));
        View connected = onboarding.get().findViewById(R.id.mainContainer);
        View steps = onboarding.get().findViewById(R.id.boardingMainView);
        assertTrue(connected.getHeight() > 0);
        assertTrue(steps.getTop() >= connected.getBottom());

        // The remaining steps are skipped, and the last one ends the onboarding on the main screen.
        View root = onboarding.get().getWindow().getDecorView();
        for (int i = 0; i < 20 && onboarding.get().findViewById(R.id.finishButton) == null; i++) {
            shown(root, context.getString(R.string.london_onboarding_skip)).performClick();
            idle();
        }
        onboarding.get().findViewById(R.id.finishButton).performClick();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(onboarding.get()).getNextStartedActivity()).setup();
        idle();
        assertTrue(FragmentUtils.hasFragmentOfType(main.get(), ConnectedFragment.class));
    }
}
