package com.taldevo.webphone.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.taldevo.webphone.StandIn;
import com.taldevo.webphone.push.PushHandling.PushyReceiver;
import com.taldevo.webphone.services.pairing.PairingState;
import com.taldevo.webphone.webrtc.WebRTCSessionService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.pc.PcExample;
import stubs.server.StandInServer;

/**
 * A session that a push invite starts, with no screen of the app open (as after a reboot), stores
 * the pairing with the PC that it connects to, as a session started from a screen does.
 */
@RunWith(RobolectricTestRunner.class)
public class PushInviteSessionTest {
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

    @Test
    public void aPushInviteConnectsThePcAndTheSessionStoresThePairing() throws Exception {
        StandIn.signOut(context);
        StandIn.signUp(context, true);
        pc.signIn();
        String sid = StandIn.letIn(context, pc.pairingCode());
        pc.joinPhoneAccount();
        assertFalse(new PairingState().isPaired());

        new PushyReceiver().onReceive(context, new Intent().putExtra("type", InvitePushHandler.ACTION_INVITE)
                .putExtra(InvitePushHandler.KEY_ROOM, pc.openRoom()).putExtra(InvitePushHandler.KEY_INSTANCE_ID, sid));
        WebRTCSessionService service = StandIn.startedService(context, WebRTCSessionService.class);
        assertTrue(StandIn.awaitCall(pc::handshake).getOk());
        StandIn.await(() -> sid.equals(new PairingState().getClientId()));

        service.onDestroy();
        shadowOf(Looper.getMainLooper()).idle();
        pc.close();
    }
}
