package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import com.google.protobuf.Message;
import android.content.ComponentName;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import com.taldevo.proto.rpc.services.extendedfeatures.EnabledResponse;
import com.taldevo.proto.rpc.services.extendedfeatures.FreezeRotationRequest;
import com.taldevo.proto.rpc.services.extendedfeatures.SetElasticUiEnabledRequest;
import com.taldevo.proto.rpc.services.extendedfeatures.StartHotspotResponse;
import com.taldevo.proto.rpc.services.mirroring.KeyDownRequest;
import com.taldevo.proto.rpc.services.mirroring.KeyPressRequest;
import com.taldevo.proto.rpc.services.mirroring.KeyUpRequest;
import com.taldevo.proto.rpc.services.mirroring.MouseRequest;
import com.taldevo.proto.rpc.services.mirroring.StringRequest;
import com.taldevo.signatureplugin.PluginService;
import com.taldevo.webphone.services.mirroring.controllers.AccessibilityInputController;
import com.taldevo.webphone.services.mirroring.controllers.InputController;
import com.taldevo.webphone.utils.elevation.ElevationPluginCallback;
import com.taldevo.webphone.utils.elevation.ElevationPluginHandle;
import app.factories.HotspotControllerFactory;
import com.taldevo.common.services.controllers.factory.DeviceControllerFactory;
import com.taldevo.common.services.controllers.factory.DeviceControllerFactoryProvider;
import com.taldevo.common.services.input.accessibility.InputAccessibilityService;
import com.taldevo.common.services.mirroring.factory.MirroringSession;
import com.taldevo.common.services.mirroring.factory.MirroringSessionFactory;
import com.taldevo.log.LogcatWriter;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.mirroring.ClipItem;
import com.taldevo.proto.rpc.services.mirroring.DisplaySizeChangedEvent;
import com.taldevo.proto.rpc.services.mirroring.LockScreenEvent;
import com.taldevo.proto.rpc.services.mirroring.MirroringActionEvent;
import com.taldevo.proto.rpc.services.mirroring.MirroringPermissionState;
import com.taldevo.proto.rpc.services.mirroring.MirroringPermissionStateEvent;
import com.taldevo.proto.rpc.services.mirroring.NavigateRequest;
import com.taldevo.proto.rpc.services.mirroring.StartMirroringResponse;
import com.taldevo.proto.rpc.services.mirroring.TouchRequest;
import com.taldevo.proto.rpc.test.TestRpcServer;
import com.taldevo.servicemanager.LocalServiceManager;
import com.taldevo.utils.CompatibilityUtils;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory;
import com.taldevo.webphone.services.mirroring.view.MirroringControlsViewFactory;
import com.taldevo.webphone.utils.elevation.ElevationPluginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import RPC.RpcProto.Closed;
import RPC.RpcProto.Response2;
import app.factories.MirroringControllerFactory;
import app.services.StreamController;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MirroringImplTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final HandlerThread thread = new HandlerThread("MirroringImpl");
    private final TestRpcServer server = new TestRpcServer();
    private final Stream stream = new Stream();
    private final Map<Integer, List<Response2>> received = new HashMap<>();
    private InputAccessibilityService accessibility;
    private AccessibilityNodeInfo field;
    private MirroringImpl mirroring;
    private RpcClient pc;
    /** The plugin's handle, kept as its callers keep it: a collected handle releases the binding. */
    private ElevationPluginHandle pluginHandle;

    /**
     * The session's stream as the WebRTC session serves it: on Android 10+ a recording first
     * reports the capture permission as required, then starts or is rejected by the user.
     */
    private static class Stream implements StreamController {
        VoidCallback required, rejected;
        boolean userGrants, recording;

        @Override
        public void setSize(int sizeWidth, int sizeHeight) {
        }

        @Override
        public void setDimensions(int width, int height, int fps) {
        }

        @Override
        public void startRecording(int sizeWidth, int sizeHeight, int fps, StatusListener callback) {
            required.onComplete();
            if (!userGrants) {
                rejected.onComplete();
            }
            recording = userGrants;
            callback.onStatusChanged(userGrants, userGrants ? "" : "permission request rejected");
        }

        @Override
        public void addStatusListener(StatusListener callback) {
            recording = false;
            callback.onStatusChanged(true, "");
        }

        @Override
        public void attachControllers(VoidCallback onRequired, VoidCallback onMaybeRequired, VoidCallback onRejected) {
            required = onRequired;
            rejected = onRejected;
        }

        @Override
        public void release2() {
        }
    }

    @Before
    public void startTheServiceAsTheSessionBuildsIt() throws Exception {
        Logger.initialize(new LogcatWriter(), Logger.LogLevel.Debug);
        forgetPlugin();
        accessibility = Robolectric.setupService(InputAccessibilityService.class);
        LocalServiceManager.getInstance().addService(InputAccessibilityService.class, accessibility);
        field = AccessibilityNodeInfo.obtain();
        field.setEditable(true);
        field.setFocused(true);
        field.setText("hello world");
        field.setTextSelection(6, 11);
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        shadowOf(root).addChild(field);
        shadowOf(accessibility).setRootInActiveWindow(root);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        Settings.System.putInt(app.getContentResolver(), Settings.System.USER_ROTATION, Surface.ROTATION_0);

        thread.start();
        Looper looper = thread.getLooper();
        DeviceControllerFactory devices = DeviceControllerFactoryProvider.INSTANCE.create(app, looper);
        MirroringSession session = MirroringSessionFactory.INSTANCE.createSession(looper, devices, stream);
        mirroring = new MirroringImpl(app, looper, MirroringControllerFactory.create(app), devices.getOrientationController(),
                devices.getScreenPowerController(), devices.getNavigator(), devices.getLockScreenListener(),
                devices.getLanguageSettingsProvider(), session.getVideoController(), session.getInteractionController(),
                new MirroringControlsViewFactory(app).createControlsView(), FeatureFlagsFactory.create(app));
        CountDownLatch started = new CountDownLatch(1);
        mirroring.start(started::countDown);
        assertTrue(started.await(60, TimeUnit.SECONDS));
        server.registerService(mirroring);
        server.start();
        pc = new RpcClient(server);
    }

    private static void forgetPlugin() throws ReflectiveOperationException {
        java.lang.reflect.Field instance = ElevationPluginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stop() throws ReflectiveOperationException {
        server.stop(Closed.Reason.USER_REQUESTED);
        mirroring.stop();
        LocalServiceManager.getInstance().removeService(InputAccessibilityService.class);
        thread.quitSafely();
        if (pluginHandle != null) {
            pluginHandle.release();
        }
        forgetPlugin();
    }

    /** The next message for the request with this seq; messages for others are kept for later. */
    private Response2 reply(int seq) throws InterruptedException {
        while (received.getOrDefault(seq, new ArrayList<>()).isEmpty()) {
            Response2 message = pc.next();
            received.computeIfAbsent(message.getSeq(), k -> new ArrayList<>()).add(message);
        }
        return received.get(seq).remove(0);
    }

    private Response2 call(String method, Message request) throws InterruptedException {
        return reply(pc.send("mirroring.Mirroring." + method, request));
    }

    private View overlayView(Class<? extends View> type) {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().stream().filter(view -> view.getClass() == type).findFirst().orElse(null);
    }

    @Test
    public void requestsActOnTheFocusedFieldTheClipboardAndTheDevice() throws Exception {
        Empty empty = Empty.getDefaultInstance();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

        assertEquals("world", ClipItem.parseFrom(call("copy", empty).getPayload()).getText());
        assertEquals("world", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(call("paste", ClipItem.newBuilder().setText("abc").build()).getOk());
        assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(shadowOf(field).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_PASTE));

        assertTrue(call("navigate", NavigateRequest.newBuilder().setNavigate(NavigateRequest.Navigate.BACK).build()).getOk());
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(accessibility).getGlobalActionsPerformed());

        pc.send("mirroring.Mirroring.touch", TouchRequest.newBuilder().setX(0x7FFF).setY(0x7FFF).setType(TouchRequest.Type.DOWN).build());
        pc.send("mirroring.Mirroring.touch", TouchRequest.newBuilder().setX(0x7FFF).setY(0xFFFF).setType(TouchRequest.Type.UP).build());
        assertTrue(call("hasPhysicalNavigation", empty).getOk());
        assertEquals(1, shadowOf(accessibility).getGesturesDispatched().size());

        assertTrue(call("launchLanguageSettings", empty).getOk());
        assertEquals(Settings.ACTION_LOCALE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void eventsFollowTheCapturePermissionTheScreenAndTheLocalUser() throws Exception {
        Empty empty = Empty.getDefaultInstance();
        int permission = pc.send("mirroring.Mirroring.registerEventOnCapturingPermissionRequired", empty);
        int size = pc.send("mirroring.Mirroring.registerEventOnDisplaySizeChanged", empty);
        int lock = pc.send("mirroring.Mirroring.registerEventOnLockScreenStateChanged", empty);
        int action = pc.send("mirroring.Mirroring.registerEventOnMirroringActionRequested", empty);
        int activity = pc.send("mirroring.Mirroring.registerEventOnUserActivityDetected", empty);

        // The user turns the capture prompt down, then accepts it.
        assertFalse(StartMirroringResponse.parseFrom(call("startMirroring", empty).getPayload()).getStarted());
        assertEquals(MirroringPermissionState.REQUIRED, MirroringPermissionStateEvent.parseFrom(reply(permission).getPayload()).getState());
        assertEquals(MirroringPermissionState.REJECTED, MirroringPermissionStateEvent.parseFrom(reply(permission).getPayload()).getState());
        stream.userGrants = true;
        assertTrue(StartMirroringResponse.parseFrom(call("startMirroring", empty).getPayload()).getStarted());
        assertTrue(stream.recording);
        assertEquals(MirroringPermissionState.REQUIRED, MirroringPermissionStateEvent.parseFrom(reply(permission).getPayload()).getState());
        assertEquals(MirroringPermissionState.NOT_REQUIRED, MirroringPermissionStateEvent.parseFrom(reply(permission).getPayload()).getState());
        Rect screen = CompatibilityUtils.getRealScreenRect(app);
        DisplaySizeChangedEvent displaySize = DisplaySizeChangedEvent.parseFrom(reply(size).getPayload());
        assertEquals(screen.width(), displaySize.getWidth());
        assertEquals(screen.height(), displaySize.getHeight());

        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        LockScreenEvent locked = LockScreenEvent.parseFrom(reply(lock).getPayload());
        assertTrue(locked.getLocked() && locked.getSecure());

        long now = SystemClock.uptimeMillis();
        MotionEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 5, 5, 0);
        touch.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        overlayView(View.class).dispatchTouchEvent(touch);
        assertTrue(reply(activity).getOk());

        // A rotation turned during mirroring is put back when it stops.
        assertTrue(call("toggleRotation", empty).getOk());
        assertEquals(Surface.ROTATION_90, Settings.System.getInt(app.getContentResolver(), Settings.System.USER_ROTATION));
        overlayView(Button.class).performClick();
        assertEquals(MirroringActionEvent.MirroringAction.STOP, MirroringActionEvent.parseFrom(reply(action).getPayload()).getMirroringAction());
        assertTrue(call("stopMirroring", empty).getOk());
        assertFalse(stream.recording);
        assertEquals(Surface.ROTATION_0, Settings.System.getInt(app.getContentResolver(), Settings.System.USER_ROTATION));

        // The session's end lets the screen-off receiver go.
        mirroring.stop();
        shadowOf(thread.getLooper()).idle();
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .noneMatch(receiver -> receiver.getIntentFilter().hasAction(Intent.ACTION_SCREEN_OFF)));
    }

    private PluginService bindPlugin(Application app) {
        PluginService plugin = Robolectric.setupService(PluginService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(
                "com.taldevo.signatureplugin", "com.taldevo.signatureplugin.PluginService"), plugin.onBind(null));
        ElevationPluginManager.getInstance(app).allocate(new ElevationPluginCallback() {
            @Override
            public void onSuccess(ElevationPluginHandle handle) {
                pluginHandle = handle;
            }

            @Override
            public void onFailure() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ElevationPluginManager.getInstance(app).isBound());
        return plugin;
    }

    @Test
    public void extendedFeaturesTurnTheScreenElasticUiAndHotspotThroughThePlugin() throws Exception {
        PluginService plugin = bindPlugin(app);
        app.getSystemService(WifiManager.class).setSoftApConfiguration(new SoftApConfiguration.Builder()
                .setSsid("Phone AP").setPassphrase("secret123", SoftApConfiguration.SECURITY_TYPE_WPA2_PSK).build());
        TestRpcServer extendedServer = new TestRpcServer();
        extendedServer.registerService(new ExtendedFeaturesService(app, HotspotControllerFactory.create(app), mirroring, thread.getLooper()));
        extendedServer.start();
        RpcClient features = new RpcClient(extendedServer);
        Empty empty = Empty.getDefaultInstance();

        assertTrue(EnabledResponse.parseFrom(features.call("extendedfeatures.ExtendedFeatures.isEnabled", empty).getPayload()).getEnabled());
        assertTrue(features.call("extendedfeatures.ExtendedFeatures.freezeRotation", FreezeRotationRequest.newBuilder()
                .setRotation(FreezeRotationRequest.Rotation.ROTATION_270).build()).getOk());
        assertEquals(Surface.ROTATION_270, Settings.System.getInt(app.getContentResolver(), Settings.System.USER_ROTATION));
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
        assertTrue(features.call("extendedfeatures.ExtendedFeatures.thawRotation", empty).getOk());
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));

        assertTrue(features.call("extendedfeatures.ExtendedFeatures.setElasticUiEnabled",
                SetElasticUiEnabledRequest.newBuilder().setEnabled(true).build()).getOk());
        assertTrue(plugin.recording && plugin.mode == 1);
        // Elastic UI ends with the mirroring session.
        mirroring.stop();
        assertTrue(features.call("extendedfeatures.ExtendedFeatures.isEnabled", empty).getOk());
        assertTrue(!plugin.recording && plugin.paused);

        StartHotspotResponse hotspot = StartHotspotResponse.parseFrom(features.call("extendedfeatures.ExtendedFeatures.startHotspot", empty).getPayload());
        assertTrue(hotspot.getSucceeded());
        assertEquals("Phone AP", hotspot.getSsid());
        assertEquals("secret123", hotspot.getPreSharedKey());
        assertTrue(features.call("extendedfeatures.ExtendedFeatures.stopHotspot", empty).getOk());
        assertFalse(plugin.hotspotActive);
        extendedServer.stop(Closed.Reason.USER_REQUESTED);
    }

    @Test
    public void inputMapsToScreenPixelsAndAndroidKeys() throws Exception {
        PluginService plugin = bindPlugin(app);
        InputController privileged = MirroringControllerFactory.create(app);
        privileged.start();
        Rect screen = CompatibilityUtils.getRealScreenRect(app);
        privileged.onTouch(TouchRequest.newBuilder().setX(0xFFFF).setY(0x7FFF).setPointer(0).setType(TouchRequest.Type.DOWN).build());
        MotionEvent down = (MotionEvent) plugin.injected.get(0);
        assertEquals(screen.width(), (int) down.getX());
        assertEquals(screen.height() * 0x7FFF / 0xFFFF, (int) down.getY());
        // Keys are PC scan codes, also as sign-extended bytes; one with no Android key is dropped.
        privileged.onKeyDown(KeyDownRequest.newBuilder().setKeycode(0x1E).build());
        privileged.onKeyUp(KeyUpRequest.newBuilder().setKeycode(-57).build());
        privileged.onKeyDown(KeyDownRequest.newBuilder().setKeycode(0x70).build());
        assertEquals(3, plugin.injected.size());
        assertEquals(KeyEvent.KEYCODE_A, ((KeyEvent) plugin.injected.get(1)).getKeyCode());
        assertEquals(KeyEvent.KEYCODE_MOVE_HOME, ((KeyEvent) plugin.injected.get(2)).getKeyCode());
        assertEquals(KeyEvent.ACTION_UP, ((KeyEvent) plugin.injected.get(2)).getAction());
        privileged.stop();

        // Without the plugin, keys and text edit the focused field: "hello world" with "world" selected.
        InputController accessible = new AccessibilityInputController(app);
        accessible.start();
        accessible.onText(StringRequest.newBuilder().setStr("X").build());
        accessible.onKeyPress(KeyPressRequest.newBuilder().setKey(-57).build());
        List<Pair<Integer, Bundle>> edits = shadowOf(field).getPerformedActionsWithArgs();
        assertEquals("hello X", edits.get(0).second.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE).toString());
        assertEquals(7, edits.get(1).second.getInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_START_INT));
        assertEquals(0, edits.get(2).second.getInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_START_INT));
        accessible.onMouse(MouseRequest.newBuilder().setButton(MouseRequest.Button.RIGHT).setType(MouseRequest.Type.UP).build());
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(accessibility).getGlobalActionsPerformed());
        accessible.stop();
    }
}
