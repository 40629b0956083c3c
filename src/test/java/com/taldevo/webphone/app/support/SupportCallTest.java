package com.taldevo.webphone.app.support;

import static com.taldevo.webphone.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.webphone.StandIn;
import com.taldevo.webphone.app.support.analytics.PairAnalytics;
import com.taldevo.webphone.app.support.aux_session.AuxSessionService;
import com.taldevo.webphone.app.support.aux_session.connection.AuxConnectionLifeCycle;
import com.taldevo.webphone.app.support.call.view.CallActivity;
import com.taldevo.webphone.app.support.call.view.CallSessionService;
import com.taldevo.webphone.setup.SupportApiClient;
import com.taldevo.webphone.webrtc.AuxCodeHandler;
import com.taldevo.webphone.webrtc.CodeHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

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

import app.helper.ServiceSessionLauncher;

/**
 * A supporter reaches the phone over the stand-in server: a call by the code that the phone reads
 * out, and an aux session (the phone's camera) by the supporter's QR code, each over WebRTC to the
 * supporter's peer connection in this process.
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
        AtomicReference<Intent> started = new AtomicReference<>();
        await(() -> {
            Intent intent = shadowOf((Application) context).getNextStartedService();
            if (intent != null && intent.getComponent().getClassName().equals(service.getName())) {
                started.set(intent);
            }
            return started.get() != null;
        });
        return started.get();
    }

    @Test
    public void aSupporterCallsByTheCodeAndTheCallEndsFromItsScreen() throws Exception {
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
    public void theSupportersQrCodeStartsACameraSessionThatTheNotificationEnds() throws Exception {
        supporter.post("/invite/create", "{\"name\":\"Sam\"}");
        String room = supporter.room();
        CodeHandler handler = new AuxCodeHandler(context, null, new ServiceSessionLauncher(context));
        handler.handleCode("https://support.example/s/" + room + "?mode=camera", new CodeHandler.CodeCallback() {
            @Override public void onError(String error) { }
            @Override public void onSessionId(String sessionId) { }
            @Override public void onUserCode(String userCode) { }
            @Override public void onPending() { }
            @Override public void onComplete() { }
            @Override public void onCancel() { }
        });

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
}
