package com.taldevo.webphone.app.support.aux_session;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.taldevo.common.services.permissions.SettingsHelper;
import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.log.Logger;
import com.taldevo.webphone.app.support.SupportDataChannelListener;
import com.taldevo.webphone.app.support.SupportMainActivity;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory;
import com.taldevo.webphone.permissions.RuntimeBatteryOptimizationsActivity;
import com.taldevo.webphone.permissions.factory.BasePermissionsFactory;
import com.taldevo.webphone.permissions.request.PermissionRequestFactory;
import com.taldevo.webphone.setup.PermissionChecker;
import com.taldevo.webphone.utils.DebugUtils;
import com.taldevo.webphone.webrtc.ForegroundNotificationService;
import com.taldevo.webphone.webrtc.WebRtcSessionHandler;
import com.taldevo.webphone.webrtc.WebRtcSessionManager;
import com.taldevo.webphone.webrtc.camera.CameraProvider;
import com.taldevo.webphone.webrtc.controller.SignalingControllerFactory;

import app.factory.AnalyticsFactory;
import org.jetbrains.annotations.NotNull;
import config.ConnectionConfigBuilder;
import hardware.HardwareStatsProvider;
import app.helper.IntentFactory;

import java.util.HashMap;
import java.util.Map;

import org.webrtc.EglBase;

/**
 * Handles auxiliary session initiation
 */
public class AuxSessionService extends ForegroundNotificationService implements AuxSessionContract.AuxSessionView {
    /**
     * Intent actions and extras read by onStartCommand. ACTION_DISCONNECT is also the action of
     * the notification's stop PendingIntent.
     */
    public static final String ACTION_CONNECT = "com.taldevo.webphone.support.aux_session.ACTION_CONNECT";
    public static final String ACTION_DISCONNECT = "com.taldevo.webphone.support.aux_session.ACTION_DISCONNECT";
    public static final String EXTRA_ROOM_ID = "com.taldevo.webphone.support.aux_session.EXTRA_ROOM_ID";
    public static final String EXTRA_MODE = "com.taldevo.webphone.support.aux_session.EXTRA_MODE";
    private static final String TAG = AuxSessionService.class.getSimpleName();
    private SupportDataChannelListener sessionManager;
    private AuxSessionContract.AuxSessionPresenter controller;
    private DisplayManager.DisplayListener displayListener;
    private DisplayManager displayManager;
    private Handler mainHandler;
    /**
     * Filled lazily by getStateMessages and rebuilt whenever it is null or empty.
     */
    Map<WebRtcSessionManager.SessionState, String> stateTexts = null;
    private WindowManager windowManager;

    /**
     * Unregistering first stops onDisplayChanged from reaching the controller once the service has
     * left the foreground.
     */
    private void disableForeground() {
        displayManager.unregisterDisplayListener(displayListener);
        Logger.debug(TAG, "disableForeground");
        stopForegroundService();
    }

    /**
     * Puts one state string inside the shared support_notification_text format, e.g. the connected
     * text.
     */
    private String getNotificationText(final int resourceId) {
        return getString(R.string.support_notification_text, getString(resourceId));
    }

    /**
     * Sends the user to an activity when the foreground start fails: SupportMainActivity when
     * SettingsHelper reports a battery exemption is needed, otherwise the battery optimization
     * screen.
     */
    private void openSetupOrBatterySettings() {
        if (SettingsHelper.needsBatteryExemption(this)) {
            startActivity(new Intent(this, SupportMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            startActivity(new Intent(this, RuntimeBatteryOptimizationsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Leaves the foreground state and stops listening for display changes.
     */
    @Override
    public void onSessionEnded() {
        disableForeground();
    }

    /**
     * Updates the foreground notification for the new state; opens setup and stops
     * the service when that fails.
     *
     * @param state - session state
     */
    @Override
    public void onRtcSessionStateChanged(final WebRtcSessionManager.SessionState state) {
        // When updateForeground fails, the service cannot stay in the foreground. It hands the
        // user to an activity and then stops itself.
        if (!updateForeground(this, state)) {
            Logger.error(TAG, "handleRtcSessionStateChange: critical error, failed to start the service foreground, starting setup activity.");
            openSetupOrBatterySettings();
            stopSelf();
        }
    }

    /**
     * getRealSize includes system decorations, so this is the full display resolution for the
     * current rotation.
     */
    @NotNull
    @Override
    public Point getDisplaySize() {
        Display display = windowManager.getDefaultDisplay();
        Point screenSize = new Point();
        display.getRealSize(screenSize);
        return screenSize;
    }

    /**
     * NEW_TASK is needed because the activity is started from a Service context. REORDER_TO_FRONT
     * brings an existing main activity forward. With request code 0 and FLAG_UPDATE_CURRENT,
     * repeated calls reuse one PendingIntent.
     */
    @Override
    public PendingIntent getContentPendingIntent() {
        Intent main = IntentFactory.createMainIntent(getApplicationContext())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return PendingIntent.getActivity(getApplicationContext(), 0, main, PendingIntent.FLAG_UPDATE_CURRENT);

    }

    /**
     * Started-only service; binding is not supported.
     */
    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugUtils.initLogging(this);
        Logger.debug(TAG, "onCreate");
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // These session objects are built once per service instance and shared by every later
        // connect.
        final WebRtcSessionManager rtcSessionManager = new WebRtcSessionManager(getApplicationContext(), AnalyticsFactory.createSessionManager(getApplicationContext()), AnalyticsFactory.createSessionAnalytics(getApplicationContext()), getMainLooper());
        final SignalingControllerFactory signalingControllerFactory = new SignalingControllerFactory(2, 2);

        final HardwareStatsProvider hardwareStatsProvider = new ConnectionConfigBuilder().build(getApplicationContext());

        // The display size is captured once here. Later size changes reach the presenter through
        // displayListener.
        sessionManager = new SupportDataChannelListener(hardwareStatsProvider, CameraProvider.INSTANCE, getDisplaySize(),
                Settings.Secure.getString(getContentResolver(), "bluetooth_name"), true);

        FeatureFlags featureFlags = FeatureFlagsFactory.create(getApplicationContext());
        PermissionChecker permissionChecker = new PermissionChecker(
                getApplicationContext(),
                featureFlags
        );
        final BasePermissionsFactory permissionsFactory = new BasePermissionsFactory(
                getApplicationContext(),
                featureFlags,
                permissionChecker,
                new PermissionRequestFactory(getApplicationContext())
        );

        // The view is attached in onCreate, before any onStartCommand, so the presenter can call
        // back into the service from the first connect.
        controller = new AuxSessionPresenterImpl(rtcSessionManager, signalingControllerFactory, permissionsFactory);
        controller.attachView(this);

        // The Handler is bound to the looper of the thread running onCreate, so display callbacks
        // are delivered there.
        mainHandler = new Handler();
        displayManager = (DisplayManager) getSystemService(DISPLAY_SERVICE);
        // Only changes to an existing display, such as rotation or resize, are forwarded. Added
        // and removed displays are ignored.
        displayListener = new DisplayManager.DisplayListener() {

            @Override
            public void onDisplayAdded(int displayId) {
            }

            @Override
            public void onDisplayChanged(int displayId) {
                controller.onDisplayChanged();
            }

            @Override
            public void onDisplayRemoved(int displayId) {
            }
        };

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        displayManager.unregisterDisplayListener(displayListener);
        controller.destroy();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        Logger.debug(TAG, "onStartCommand() action = " + intent.getAction());
        if (ACTION_CONNECT.equals(intent.getAction())) {
            final String roomId = intent.getStringExtra(EXTRA_ROOM_ID);
            final String sessionType = intent.getStringExtra(EXTRA_MODE);

            Logger.debug(TAG, "onStartCommand() room id = " + roomId);
            // A connect without a room id is dropped: no session is started and no display
            // listener is registered.
            if (TextUtils.isEmpty(roomId)) {
                Logger.warn(TAG, "onStartCommand() invalid room id.");
                return 2;
            }
            // A missing or empty mode falls back to "screen".
            final String mode = TextUtils.isEmpty(sessionType) ? "screen" : sessionType;
            final WebRtcSessionHandler sessionHandler = new WebRtcSessionHandler(sessionManager, mode, getDisplaySize());
            // Each connect creates a new EGL context.
            controller.connect(roomId, sessionHandler, EglBase.create());
            // Keep getting screen size changes
            displayManager.registerDisplayListener(displayListener, mainHandler);
        }
        if (ACTION_DISCONNECT.equals(intent.getAction())) {
            // ACTION_DISCONNECT comes from the notification's stop action, hence the analytics
            // source value.
            AnalyticsFactory.getAnalytics(this).reportWithProperties("user_disconnected", new HashMap<String, String>() {
                {
                    put("source", "Android Notification");
                }
            });
            controller.disconnect();
        }
        // 2 is START_NOT_STICKY: if the system kills the service it is not recreated, so a session
        // only starts again from a new connect intent.
        return 2;
    }

    @Override
    public PendingIntent getActionPendingIntent() {
        // Explicit intent to this service, so tapping the notification action runs the disconnect
        // branch of onStartCommand.
        Intent stopIntent = new Intent(ACTION_DISCONNECT, null, this, AuxSessionService.class);
        return PendingIntent.getService(getApplicationContext(), 0, stopIntent, 0);
    }

    @Override
    public Map<WebRtcSessionManager.SessionState, String> getStateMessages() {
        // Built on first use because getString needs the service context. States without an entry
        // have no text.
        if (stateTexts == null || stateTexts.isEmpty()) {
            // prepare texts
            stateTexts = new HashMap<>();
            stateTexts.put(WebRtcSessionManager.SessionState.READY, getNotificationText(R.string.ready_to_connect));
            stateTexts.put(WebRtcSessionManager.SessionState.DISCONNECTED, getNotificationText(R.string.disconnected));
            stateTexts.put(WebRtcSessionManager.SessionState.CONNECTED, getNotificationText(R.string.connected));
            stateTexts.put(WebRtcSessionManager.SessionState.CONNECTING, getNotificationText(R.string.connecting_notification_text));
            stateTexts.put(WebRtcSessionManager.SessionState.DISCONNECTING, getNotificationText(R.string.disconnecting));
        }
        return stateTexts;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
