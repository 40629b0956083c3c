package com.taldevo.webphone.app.support;

import static com.taldevo.webphone.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.webphone.StandIn;
import com.taldevo.webphone.app.support.analytics.PairAnalytics;
import com.taldevo.webphone.app.support.aux_session.AuxSessionService;
import com.taldevo.webphone.app.support.aux_session.connection.AuxConnectionLifeCycle;
import com.taldevo.webphone.app.support.call.view.CallActivity;
import com.taldevo.webphone.app.support.call.view.CallSessionService;
import com.taldevo.webphone.app.support.call.view.ClickView;
import com.taldevo.webphone.app.support.call.view.PointerActivity;
import com.taldevo.webphone.app.support.invite.InviteActivity;
import com.taldevo.webphone.setup.SupportApiClient;
import com.taldevo.webphone.webrtc.AuxCodeHandler;
import com.taldevo.webphone.webrtc.CodeHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.helper.ServiceSessionLauncher;

/**
 * A supporter reaches the phone over the stand-in server: a call by the code that the phone reads
 * out or by the invite that the user accepts, and an aux session (the phone's camera) by the
 * supporter's QR code, each over WebRTC to the supporter's peer connection in this process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SupportCallTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Supporter supporter = new Supporter();

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.server.stop();
    }

    /** The system counts the session services as in the foreground (Robolectric lists none running). */
    @Before
    public void foreground() {
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        for (Class<?> service : new Class<?>[]{CallSessionService.class, AuxSessionService.class}) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(context, service);
            info.foreground = true;
            services.add(info);
        }
        shadowOf(context.getSystemService(ActivityManager.class)).setServices(services);
    }

    @After
    public void hangUp() {
        supporter.close();
    }

    private Intent startedService(Class<?> service) {
        return started(service, shadowOf((Application) context)::getNextStartedService);
    }

    /** The next intent of next (a started service or activity) that names component. */
    private static Intent started(Class<?> component, Supplier<Intent> next) {
        AtomicReference<Intent> started = new AtomicReference<>();
        await(() -> {
            Intent intent = next.get();
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(component.getName())) {
                started.set(intent);
            }
            return started.get() != null;
        });
        return started.get();
    }

    /** The supporter enters the code that the phone's poller shows, and calls the phone. */
    private CallSessionService callByCode() throws Exception {
        StandIn.signUp(context, false);
        AtomicReference<String> code = new AtomicReference<>();
        DiscoverySupportPoller poller = new DiscoverySupportPoller(context, new SupportApiClient(context), new PairAnalytics() {
            @Override public void reportSessionStarted(String pairId) { }
            @Override public void reportSessionStopped(String pairId) { }
            @Override public void logCodeGenerated(String code) { }
            @Override public void logCodeExpired(String code) { }
        });
        poller.connect(code::set, () -> { });
        await(() -> code.get() != null);
        supporter.post("/agent/connect", "{\"code\":\"" + code.get() + "\"}");

        CallSessionService service = Robolectric.buildService(CallSessionService.class, startedService(CallSessionService.class))
                .create().startCommand(0, 1).get();
        supporter.call();
        await(supporter::open);
        return service;
    }

    @Test
    public void aSupporterCallsByTheCodeAndTheCallEndsFromItsScreen() throws Exception {
        CallSessionService service = callByCode();
        supporter.send("action", "{\"type\":\"ui/SET_OVERLAY_TEXT\",\"overlayText\":\"Open Settings\"}");
        await(() -> supporter.heard("ui/SET_REMOTE_NAME"));

        Intent screen = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), screen.getComponent().getClassName());
        ActivityController<CallActivity> call = Robolectric.buildActivity(CallActivity.class, screen).setup();
        call.get().findViewById(R.id.callEnd).performClick();
        await(() -> supporter.closed);
        assertTrue(call.get().isFinishing());
        service.onDestroy();
    }

    @Test
    public void theSupportersPointerShowsOverTheScreenAndItsTapInAWindowOfItsOwn() throws Exception {
        CallSessionService service = callByCode();
        supporter.send("extension", "{\"cmd\":\"show\"}");
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf(context.getSystemService(WindowManager.class));
        await(() -> windows.getViews().stream().anyMatch(ClickView.class::isInstance));

        supporter.send("extension", "{\"cmd\":\"pointerdown\",\"x\":0.5,\"y\":0.5}");
        Intent tap = started(PointerActivity.class, shadowOf((Application) context)::getNextStartedActivity);
        PointerActivity pointer = Robolectric.buildActivity(PointerActivity.class, tap).setup().get();
        assertNull(pointer.getSupportActionBar());
        assertTrue(pointer.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent}).getBoolean(0, false));
        service.onDestroy();
    }

    @Test
    public void theSupportScreenShowsTheScreenShareSessionAndNamesTheSupporter() throws Exception {
        StandIn.signUp(context, false);
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<SupportMainActivity> screen = Robolectric.buildActivity(SupportMainActivity.class).setup();
        assertNotNull(screen.get().findViewById(R.id.supportCode));

        supporter.post("/invite/create", "{\"name\":\"Sam\"}");
        new AuxCodeHandler(context, null, new ServiceSessionLauncher(context))
                .handleCode("https://support.example/s/" + supporter.room() + "?mode=camera", new IgnoredCodeCallback());
        AuxSessionService service = Robolectric.buildService(AuxSessionService.class, startedService(AuxSessionService.class))
                .create().startCommand(0, 1).get();
        await(() -> screen.get().findViewById(R.id.sessionNameText) != null);
        assertEquals(context.getString(R.string.support_session_name),
                ((TextView) screen.get().findViewById(R.id.sessionNameText)).getText().toString());

        screen.pause().stop().destroy();
        service.onStartCommand(new Intent(AuxSessionService.ACTION_DISCONNECT), 0, 2);
        await(() -> AuxConnectionLifeCycle.INSTANCE.getState() == AuxConnectionLifeCycle.AuxConnectionState.DISCONNECTED);
        service.onDestroy();
    }

    @Test
    public void anInviteLinkShowsTheInviterAndAcceptingStartsTheCall() throws Exception {
        String invite = supporter.post("/invite/create", "{\"name\":\"Sam\"}").getString("inviteId");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pointme://invite/" + invite));
        Intent webLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + context.getString(R.string.web_link) + "/invite/" + invite));
        for (Intent opened : new Intent[]{link, webLink}) {
            assertEquals(InviteActivity.class.getName(), context.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        }
        InviteActivity screen = Robolectric.buildActivity(InviteActivity.class, link).setup().get();
        await(() -> screen.findViewById(R.id.inviteActions).getVisibility() == View.VISIBLE);
        assertEquals("Sam", ((TextView) screen.findViewById(R.id.inviteName)).getText().toString());

        screen.findViewById(R.id.inviteAccept).performClick();
        CallSessionService service = Robolectric.buildService(CallSessionService.class, startedService(CallSessionService.class))
                .create().startCommand(0, 1).get();
        supporter.call();
        await(supporter::open);
        assertTrue(screen.isFinishing());
        service.onDestroy();
    }

    @Test
    public void theSupportersQrCodeStartsACameraSessionThatTheNotificationEnds() throws Exception {
        supporter.post("/invite/create", "{\"name\":\"Sam\"}");
        String room = supporter.room();
        CodeHandler handler = new AuxCodeHandler(context, null, new ServiceSessionLauncher(context));
        handler.handleCode("https://support.example/s/" + room + "?mode=camera", new IgnoredCodeCallback());

        AuxSessionService service = Robolectric.buildService(AuxSessionService.class, startedService(AuxSessionService.class))
                .create().startCommand(0, 1).get();
        await(supporter::open);
        supporter.send("action", "{\"type\":\"ui/SET_CAMERA_TORCH\",\"enabled\":true}");
        await(() -> supporter.heard("ui/UPDATE_SECONDARY_SYSTEM_INFORMATION"));
        assertEquals(AuxConnectionLifeCycle.AuxConnectionState.CONNECTED, AuxConnectionLifeCycle.INSTANCE.getState());

        service.onStartCommand(new Intent(AuxSessionService.ACTION_DISCONNECT), 0, 2);
        await(() -> AuxConnectionLifeCycle.INSTANCE.getState() == AuxConnectionLifeCycle.AuxConnectionState.DISCONNECTED);
        await(() -> supporter.closed);
        service.onDestroy();
    }

    /** The scanner's callback, which an aux session's code does not need. */
    private static class IgnoredCodeCallback implements CodeHandler.CodeCallback {
        @Override public void onError(String error) { }
        @Override public void onSessionId(String sessionId) { }
        @Override public void onUserCode(String userCode) { }
        @Override public void onPending() { }
        @Override public void onComplete() { }
        @Override public void onCancel() { }
    }
}
