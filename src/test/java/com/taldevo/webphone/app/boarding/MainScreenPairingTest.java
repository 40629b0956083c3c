package com.taldevo.webphone.app.boarding;

import static com.taldevo.webphone.StandIn.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.StandIn;
import com.taldevo.webphone.app.l.boarding.onboarding.connected.ConnectedFragment;
import com.taldevo.webphone.app.london.boarding.onboarding.pinconnect.PinConnectActivity;
import com.taldevo.webphone.auth.AuthStateManager;
import com.taldevo.webphone.services.pairing.PairingState;
import com.taldevo.webphone.webrtc.WebRTCPairingActivity;
import com.taldevo.webphone.webrtc.WebRTCSessionService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.helper.FragmentUtils;
import stubs.pc.PcExample;
import stubs.server.StandInServer;

/**
 * The London main screen pairs with the PC example by its PIN, by its QR code or by a pairing
 * link, stores the pairing and shows it, and the session that the PC's room brings connects.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenPairingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /** Kept for the test, so that the process-wide manager that the sign-up filled stays the one the app reads. */
    private final AuthStateManager auth = AuthStateManager.getInstance(context);
    private final PcExample pc = new PcExample("http://127.0.0.1:" + StandInServer.DEFAULT_PORT);
    private ActivityController<MainActivity> main;
    private WebRTCSessionService service;

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.server.stop();
    }

    /** Signed up and onboarded, not paired. */
    @Before
    public void onboarded() throws Exception {
        StandIn.signOut(context);
        StandIn.signUp(context, true);
        AppPreferences.setWelcomeOnboarding(context, true);
        AppPreferences.setPermissionsOnboarding(context, true);
        new PairingState().clear();
        pc.signIn();
    }

    /** The screen closes and the session ends, as they would when the app is left. */
    @After
    public void close() {
        main.pause().stop().destroy();
        if (service != null) {
            service.onDestroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        pc.close();
    }

    @Test
    public void aPinEnteredOnTheMainScreenPairsAndThePcsSessionConnects() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.pinButton).performClick();
        Intent pinIntent = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        main.pause();

        PinConnectActivity pin = Robolectric.buildActivity(PinConnectActivity.class, pinIntent).setup().get();
        ((EditText) pin.findViewById(R.id.codeView)).setText(pc.pairingCode());
        pin.findViewById(R.id.connectButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
        await(pin::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());

        // The code's exchange let the PC into the phone's account, where it opens its room.
        pc.joinPhoneAccount();
        pc.openRoom();
        shadowOf(main.get()).receiveResult(pinIntent, Activity.RESULT_OK, shadowOf(pin).getResultIntent());
        main.resume();
        assertTrue(new PairingState().isPaired());
        await(() -> FragmentUtils.hasFragmentOfType(main.get(), ConnectedFragment.class));
        NavigationView drawer = main.get().findViewById(com.taldevo.webphone.R.id.navView);
        await(() -> drawer.getMenu().findItem(R.id.itemDisconnect).isVisible());

        service = StandIn.startedService(context, WebRTCSessionService.class);
        assertTrue(StandIn.awaitCall(pc::handshake).getOk());
    }

    @Test
    public void scanAsksForTheCameraThenTheQrCodePairs() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.scanButton).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main.get()).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main.get()).getNextStartedActivityForResult().intent.getAction());

        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        main.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent scanIntent = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(WebRTCPairingActivity.class.getName(), scanIntent.getComponent().getClassName());
        main.pause();

        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        WebRTCPairingActivity scanner = Robolectric.buildActivity(WebRTCPairingActivity.class, scanIntent).setup().get();
        scanner.onQRCodeRead(pc.pairingCode(), new PointF[0]);
        await(scanner::isFinishing);
        shadowOf(main.get()).receiveResult(scanIntent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        main.resume();
        await(() -> FragmentUtils.hasFragmentOfType(main.get(), ConnectedFragment.class));
    }

    @Test
    public void aPairingLinkOpensTheMainScreenWhichJoinsTheRoom() throws Exception {
        String sid = StandIn.letIn(context, pc.pairingCode());
        pc.joinPhoneAccount();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + context.getString(R.string.web_link) + "/connect?t=" + pc.openRoom()))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo opens = context.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(MainActivity.class.getName(), opens.activityInfo.name);

        main = Robolectric.buildActivity(MainActivity.class, link).setup();
        service = StandIn.startedService(context, WebRTCSessionService.class);
        assertTrue(StandIn.awaitCall(pc::handshake).getOk());
        await(() -> FragmentUtils.hasFragmentOfType(main.get(), ConnectedFragment.class));
        assertEquals(sid, new PairingState().getClientId());
    }
}
