package com.taldevo.webphone.webrtc;

import static com.taldevo.webphone.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.protobuf.Message;
import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.display.mirrorprovider.CaptureCachingActivity;
import com.taldevo.display.mirrorprovider.MirrorProviderActivity;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.session.HandshakeRequest;
import com.taldevo.proto.rpc.services.session.ProtocolVersion;
import com.taldevo.webphone.StandIn;
import com.taldevo.webphone.permissions.PermissionManagerGlue;

import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import RPC.RpcProto.Response2;
import config.CacheStoreProvider;
import stubs.pc.PcExample;
import stubs.server.StandInServer;

/**
 * A PC's startMirroring over a paired session asks for the screen-capture consent; once it is
 * given, the app asks whether to keep it. The session's services are built in the app's own
 * Application, which they read.
 */
@RunWith(RobolectricTestRunner.class)
public class MirroringConsentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PcExample pc = new PcExample("http://127.0.0.1:" + StandInServer.DEFAULT_PORT);

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.server.stop();
    }

    @After
    public void close() {
        pc.close();
        PermissionManagerGlue.stopListening();
    }

    /** The PC's request; the phone's main looper runs while the PC waits for the reply. */
    private CompletableFuture<Response2> call(String method, Message request) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                return pc.call("MainChannel", method, request);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void aPcsStartMirroringAsksWhetherToKeepTheCaptureConsent() throws Exception {
        StandIn.signOut(app);
        pc.signIn();
        StandIn.pair(app, pc.pairingCode());
        PermissionManagerGlue.startListening((manager, looper) -> { }, app);
        Intent connect = new Intent(WebRTCSessionService.ACTION_CONNECT).putExtra(WebRTCSessionService.EXTRA_ROOM_ID, pc.openRoom());
        Robolectric.buildService(WebRTCSessionService.class, connect).create().startCommand(0, 1);
        CompletableFuture<Response2> handshake = call("session.Session.handshake", HandshakeRequest.newBuilder()
                .setVersion(ProtocolVersion.newBuilder().setMajor(2).setMinor(5).setFlavor("-london")).setOsName("Windows").build());
        await(handshake::isDone);
        assertTrue(handshake.get().getOk());

        // The PC's wait for the reply is bounded, while the user takes the time they take.
        call("mirroring.Mirroring.startMirroring", Empty.getDefaultInstance());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        await(() -> shadowOf(notifications).getNotification(105) != null);
        Notification consent = shadowOf(notifications).getNotification(105);
        Intent provider = shadowOf(consent.fullScreenIntent).getSavedIntent();
        assertEquals(MirrorProviderActivity.class.getName(), provider.getComponent().getClassName());
        MirrorProviderActivity prompt = Robolectric.buildActivity(MirrorProviderActivity.class, provider).setup().get();
        Intent capture = shadowOf(prompt).getNextStartedActivityForResult().intent;
        shadowOf(prompt).receiveResult(capture, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();

        Intent question = shadowOf(app).getNextStartedActivity();
        assertEquals(CaptureCachingActivity.class.getName(), question.getComponent().getClassName());
        Robolectric.buildActivity(CaptureCachingActivity.class, question).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.capture_caching_question), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CacheStoreProvider.create(app).isCached());
    }
}
