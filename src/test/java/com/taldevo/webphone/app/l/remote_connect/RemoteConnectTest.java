package com.taldevo.webphone.app.l.remote_connect;

import static com.taldevo.webphone.StandIn.await;
import static com.taldevo.webphone.StandIn.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.phone.model.SendSmsVerificationResponse;
import com.taldevo.proto.rpc.services.session.HandshakeRequest;
import com.taldevo.proto.rpc.services.session.HandshakeResponse;
import com.taldevo.proto.rpc.services.session.ProtocolVersion;
import com.taldevo.webphone.StandIn;
import com.taldevo.webphone.app.l.remote_connect.session.RemoteConnectSession;
import com.taldevo.webphone.app.l.remote_connect.session.RemoteConnectSessionService;
import com.taldevo.webphone.app.setup.boarding.intro.IntroActivity;
import com.taldevo.webphone.auth.AuthStateManager;
import com.taldevo.webphone.file_browser.FileBrowserActivity;
import com.taldevo.webphone.push.PushHandling.PushyReceiver;
import com.taldevo.webphone.setup.telephony.PhoneRequest;
import com.taldevo.webphone.webrtc.WebRtcSessionManager;

import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import RPC.RpcProto.Response2;
import stubs.pc.PcExample;
import stubs.server.StandInServer;

/**
 * Sharing files with a contact, as a new user meets it in the manifest's application: the
 * remote-connect intro, the sign-up, the phone number and its SMS code, then a PC's session opened
 * to that number, joined in the PC's room and served over WebRTC to the PC example.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConnectTest {
    private static final String NUMBER = "+49301234567";
    private final Application app = RuntimeEnvironment.getApplication();
    private final PcExample pc = new PcExample("http://127.0.0.1:" + StandInServer.DEFAULT_PORT);
    private ServiceController<RemoteConnectSessionService> service;

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A new user with a German SIM card; the flow's config lives as long as the process. */
    @Before
    public void newUser() {
        StandIn.signOut(app);
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimCountryIso("de");
        for (RemoteConnectNavigator.Step step : RemoteConnectNavigator.Step.values()) {
            RemoteConnectConfig.INSTANCE.setStepEnabled(step, true);
        }
        RemoteConnectConfig.INSTANCE.setSessionId(null);
        RemoteConnectConfig.INSTANCE.setRoomId(null);
    }

    @After
    public void close() {
        if (service != null) {
            service.destroy();
        }
        pc.close();
    }

    private static Activity open(Intent intent) {
        return Robolectric.buildActivity(RemoteConnectActivity.class, intent).setup().get();
    }

    private static void awaitPage(Activity activity, int viewId) {
        await(() -> activity.findViewById(viewId) != null);
    }

    /** The phone step: the number typed after the SIM's calling code, then its SMS code page. */
    private static void enterNumber(Activity activity) {
        awaitPage(activity, R.id.phoneNumberInput);
        ((EditText) activity.findViewById(R.id.phoneNumberInput)).setText("030 1234567");
        activity.findViewById(R.id.continueButton).performClick();
        awaitPage(activity, R.id.smsCodeInput);
    }

    /** The code of the SMS that the stand-in texted to the number last. */
    private static String texted() {
        await(() -> server.texts().stream().anyMatch(text -> text.get("to").getAsString().equals(NUMBER)));
        List<JsonObject> texts = server.texts();
        String text = texts.get(texts.size() - 1).get("text").getAsString();
        return text.substring(text.length() - 6);
    }

    @Test
    public void theIntrosStartSignsUpAndGoesOnWithTheRemoteFlow() {
        Activity activity = open(new Intent());
        awaitPage(activity, R.id.introButton);
        ((CheckBox) activity.findViewById(R.id.termsCheckBox)).setChecked(true);
        activity.findViewById(R.id.introButton).performClick();

        awaitPage(activity, R.id.phoneNumberInput);
        assertTrue(AuthStateManager.getInstance(app).getState().isAuthorized());
    }

    @Test
    public void notNowOnTheLaunchersIntroSignsUpSoThatTheCodeIsTexted() {
        Activity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(R.id.secondaryButton).performClick();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(RemoteConnectActivity.class.getName(), next.getComponent().getClassName());

        enterNumber(open(next));
        texted();
        assertTrue(AuthStateManager.getInstance(app).getState().isAuthorized());
    }

    @Test
    public void theSmsPageTakesTheCodeFromItsCodeFieldAndTellsAWrongOne() {
        RemoteConnectConfig.INSTANCE.setStepEnabled(RemoteConnectNavigator.Step.INTRO, false);
        Activity activity = open(new Intent());
        enterNumber(activity);
        String code = texted();
        EditText codeField = activity.findViewById(R.id.smsCodeInput);

        codeField.setText("000000".equals(code) ? "111111" : "000000");
        activity.findViewById(R.id.continueButton).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.london_verification_invalid_code), ShadowToast.getTextOfLatestToast());
        codeField.setText(code);
        activity.findViewById(R.id.continueButton).performClick();
        awaitPage(activity, R.id.contactsPrimaryButton);
    }

    /** Signed up with its number verified, as the boarding leaves a phone. */
    private void verifiedPhone() {
        StandIn.signUp(app, true);
        PhoneRequest phone = new PhoneRequest(app);
        StandIn.Outcome<SendSmsVerificationResponse> sent = new StandIn.Outcome<>();
        phone.sendSmsVerification(NUMBER, sent);
        sent.await();
        StandIn.Outcome<Void> verified = new StandIn.Outcome<>();
        phone.verifySmsCode(NUMBER, texted(), verified);
        verified.await();
    }

    /** An invite opens the search, which accepts the session opened to the number. */
    private Activity acceptedSession() {
        Activity activity = open(new Intent().putExtra(RemoteConnectActivity.EXTRA_SEARCH, true));
        awaitPage(activity, R.id.sharingHint);
        return activity;
    }

    @Test
    public void shareFilesAsksForStorageThenOpensTheFileBrowser() throws Exception {
        verifiedPhone();
        pc.signIn();
        pc.openSession(NUMBER, null);
        Activity activity = acceptedSession();
        assertTrue(activity.findViewById(R.id.sharingHint).isShown());

        activity.findViewById(R.id.sharingHint).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(FileBrowserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The system counts the session service as in the foreground (Robolectric lists none running). */
    private Intent startedSessionService() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, RemoteConnectSessionService.class);
        info.foreground = true;
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(List.of(info));
        return StandIn.startedIntent(app, RemoteConnectSessionService.class);
    }

    @Test
    public void theAcceptedSessionJoinsThePcsRoomAndServesItsRequests() throws Exception {
        verifiedPhone();
        pc.signIn();
        pc.openSession(NUMBER, pc.openRoom());
        acceptedSession();
        service = Robolectric.buildService(RemoteConnectSessionService.class, startedSessionService()).create().startCommand(0, 1);
        RemoteConnectSession session = new RemoteConnectSession();
        await(() -> session.getState() == WebRtcSessionManager.SessionState.CONNECTED);

        FutureTask<Response2> handshake = new FutureTask<>(() -> pc.call("MainChannel", "session.Session.handshake",
                HandshakeRequest.newBuilder().setVersion(ProtocolVersion.newBuilder().setMajor(2).setMinor(5).setFlavor("-london"))
                        .setOsName("Windows").build()));
        new Thread(handshake).start();
        await(handshake::isDone);
        assertTrue(handshake.get().getOk());
        assertEquals("Android", HandshakeResponse.parseFrom(handshake.get().getPayload()).getOsName());
    }

    @Test
    public void theRemoteConnectStartPushStartsTheRemoteConnectSession() {
        new PushyReceiver().onReceive(app, new Intent().putExtra("type", "remoteConnectStart")
                .putExtra("roomId", "a.b.c").putExtra("sessionId", "s1"));
        assertEquals("a.b.c", startedSessionService().getStringExtra(RemoteConnectSessionService.EXTRA_ROOM_ID));
    }
}
