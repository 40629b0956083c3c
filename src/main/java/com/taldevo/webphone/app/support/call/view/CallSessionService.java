/*
 * Foreground service that hosts a support call. onCreate builds the session manager, signaling
 * factory, data-channel listener and CallSessionController, registers itself as the controller's
 * service-event listener, and creates the floating overlay and the display listener.
 * ACTION_CONNECT with a non-empty room starts the call and registers the display listener.
 * ACTION_DISCONNECT reports analytics and stops the session, and the foreground and background
 * actions are forwarded to the controller. Controller events return through the
 * ServiceEventListener methods, most of which post overlay changes to a main-thread handler. The
 * DISCONNECTED state ends in onCallStarted, which unregisters the display listener and leaves
 * foreground.
 */
package com.taldevo.webphone.app.support.call.view;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;

import app.factory.AnalyticsFactory;
import app.helper.ServiceSessionLauncher;

import com.taldevo.common.services.permissions.SettingsHelper;
import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.log.Logger;
import com.taldevo.webphone.app.support.SupportDataChannelListener;
import com.taldevo.webphone.app.support.SupportIntentLauncher;
import com.taldevo.webphone.app.support.SupportMainActivity;
import com.taldevo.webphone.app.support.SupportNotifier;
import com.taldevo.webphone.app.support.call.CallListeners;
import com.taldevo.webphone.app.support.call.CallViewFactory;
import com.taldevo.webphone.app.support.call.SupportCallController;
import com.taldevo.webphone.app.support.call.SupportCallManager;
import com.taldevo.webphone.app.support.call.controller.CallSessionController;
import com.taldevo.webphone.app.support.connect.ConnectionController;
import com.taldevo.webphone.permissions.RuntimeBatteryOptimizationsActivity;
import com.taldevo.webphone.utils.DebugUtils;
import com.taldevo.webphone.webrtc.ForegroundNotificationService;
import com.taldevo.webphone.webrtc.RoomInfo;
import com.taldevo.webphone.webrtc.RoomSessionController;
import com.taldevo.webphone.webrtc.SupportSessionListener;
import com.taldevo.webphone.webrtc.WebRtcSessionManager;
import com.taldevo.webphone.webrtc.camera.CameraProvider;
import com.taldevo.webphone.webrtc.controller.SignalingControllerFactory;

import java.util.HashMap;
import java.util.Map;

import config.ConnectionConfigBuilder;
import hardware.HardwareStatsProvider;

public class CallSessionService extends ForegroundNotificationService implements CallListeners.ServiceEventListener {
    public static final String ACTION_CONNECT = "com.taldevo.webphone.support.ACTION_CONNECT";
    public static final String ACTION_DISCONNECT = "com.taldevo.webphone.support.ACTION_DISCONNECT";
    public static final String ACTION_CALL_FOREGROUND = "com.taldevo.webphone.support.CALL_FOREGROUND";
    public static final String ACTION_CALL_BACKGROUND = "com.taldevo.webphone.support.CALL_BACKGROUND";

    public static final String EXTRA_ROOM_ID = "com.taldevo.webphone.support.EXTRA_ROOM_ID";
    public static final String EXTRA_INSTANCE_ID = "com.taldevo.webphone.support.EXTRA_INSTANCE_ID";
    public static final String EXTRA_SESSION_COOKIES = "com.taldevo.webphone.support.EXTRA_SESSION_COOKIES";

    private static final String TAG = "CallService";

    /**
     * Floating overlay; it is created in onCreate and its views are built on each connect in
     * onStartCommand.
     */
    private FloatingCallOverlay notificationController;
    private DisplayManager displayManager;
    private DisplayManager.DisplayListener displayListener;
    private WindowManager windowManager;
    private Handler handler;

    private SupportIntentLauncher supportNotifier;
    private CallListeners.CallViewCallbacks callController;
    private SupportCallController.InputEventListener pointerAction;
    /**
     * Built on the first getStateMessages call and rebuilt whenever it is empty.
     */
    private Map<WebRtcSessionManager.SessionState, String> stateNotificationTexts = null;

    private void disableForeground() {
        // Stops display refreshes from reaching the controller once the call is over, then leaves
        // foreground.
        displayManager.unregisterDisplayListener(displayListener);
         Logger.debug(TAG, "disableForeground");
        stopForegroundService();
    }

    private String getStateText(int state) {
        // Inserts the localized state name into the shared notification template.
        return getString(R.string.support_notification_text, getString(state));
    }

    private void openSetupActivity() {
        // Opens SupportMainActivity when needsBatteryExemption returns true and the
        // battery-optimization screen otherwise. NEW_TASK is required when starting an activity
        // from a service context.
        if (SettingsHelper.needsBatteryExemption(this)) {
            startActivity(new Intent(this, SupportMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            startActivity(new Intent(this, RuntimeBatteryOptimizationsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private void showMessage(RoomInfo roomInfo) {
        // Room listener: connects to the room and sender carried by the received RoomInfo.
        ServiceSessionLauncher sessionLauncher = new ServiceSessionLauncher(getApplicationContext());
        sessionLauncher.connectWithInstance(roomInfo.getRoom(), roomInfo.getSender());
    }

    private void showEmoji(String emojiText) {
        notificationController.showEmojiText(emojiText);
    }

    private void hideEmoji() {
        // Clearing is done by showing empty text; onRoomJoined schedules it.
        notificationController.showEmojiText("");
    }

    private void hidePointerAction() {
        // Reached through onCameraStopped after recording succeeds.
        notificationController.showControlView();
    }

    private void refreshPointer() {
        // Shows the video view, then hands its renderer to the controller, which passes it to the
        // call.
        notificationController.showVideoView();
        callController.setRenderer(notificationController.getVideoRenderer());
    }

    private void showText(String text) {
        notificationController.showMessage(text);
    }

    private void showUrl(String text) {
        notificationController.showEmojiVideo(text);
    }

    @Override
    public void onCallStarted() {
        // Reached from the controller's DISCONNECTED branch.
        disableForeground();
    }

    @Override
    public void onStateChanged(WebRtcSessionManager.SessionState state) {
        // A false result means going to foreground failed; the service then opens the setup
        // activity and stops itself.
        if (!updateForeground(this, state)) {
            Logger.error(
                TAG,
                "handleRtcSessionStateChange: critical error, failed to start the service foreground, starting setup activity."
            );
            openSetupActivity();
            this.stopSelf();
        }
    }

    @Override
    public Point getScreenSize() {
        // getRealSize includes the system bars, so the size covers the whole physical display.
        Display display = windowManager.getDefaultDisplay();
        Point screenSize = new Point();
        display.getRealSize(screenSize);
        return screenSize;
    }

    @Override
    public void onCallEnded() {
        // Posted so the overlay change runs on the main looper, whatever thread the session
        // callback uses.
        handler.post(notificationController::removeAllViews);
    }

    @Override
    public void onVideoStarted() {
        handler.post(this::refreshPointer);
    }

    @Override
    public void onRoomJoined(String emojiText) {
        handler.post(() -> showEmoji(emojiText));
        // The emoji is cleared 3000 ms later and the pending clear is never cancelled. For
        // example, a second emoji arriving 2000 ms after the first disappears about 1000 ms later,
        // when the first clear fires.
        handler.postDelayed(this::hideEmoji, 3000);
    }

    @Override
    public void onReconnecting() {
        handler.post(notificationController::hideVideoView);
    }

    @Override
    public void onError(String errorUrl) {
        handler.post(() -> showUrl(errorUrl));
    }

    @Override
    public void onInfo(String title) {
        handler.post(() -> showText(title));
    }

    @Override
    public void onSwitchCamera() {
        // Unlike the other overlay callbacks, this one is not posted, so it runs on the caller's
        // thread.
        notificationController.hideControlView();
    }

    @Override
    public void onCameraStopped() {
        handler.post(this::hidePointerAction);
    }

    @Override
    public void onShutdown() {
        // Brings the call screen up again through the launcher.
        supportNotifier.launchCall();
    }

    @Override
    public PendingIntent getContentPendingIntent() {
        // REORDER_TO_FRONT brings an existing call activity forward instead of starting another;
        // FLAG_UPDATE_CURRENT refreshes any existing pending intent.
        Intent notificationIntent = new Intent(this, CallActivity.class).addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        );

        return PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugUtils.initLogging(this);
        Logger.debug(TAG, "onCreate");

        // Fetched first because getScreenSize reads it for the initial display size.
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Point displaySize = getScreenSize();

        WebRtcSessionManager sessionController = new WebRtcSessionManager(
                getApplicationContext(),
                AnalyticsFactory.createSessionManager(getApplicationContext()),
                AnalyticsFactory.createSessionAnalytics(getApplicationContext()),
                getMainLooper());

        SignalingControllerFactory signalingFactory = new SignalingControllerFactory(1, 1);
        // Incoming rooms reported by this controller are joined through showMessage.
        new RoomSessionController(getApplicationContext()).addListener(this::showMessage);

        supportNotifier = new SupportNotifier(getApplicationContext());
        HardwareStatsProvider statsProvider = new ConnectionConfigBuilder().build(getApplicationContext());
        // The secure setting bluetooth_name is read once here and passed with the initial display
        // size.
        SupportDataChannelListener webRtcListener = new SupportDataChannelListener(
            statsProvider,
            CameraProvider.INSTANCE,
            displaySize,
            Settings.Secure.getString(getContentResolver(), "bluetooth_name"),
            false);

        callController = new CallSessionController(
                sessionController,
                new SupportSessionListener(webRtcListener),
                SupportCallManager.getInstance(),
                signalingFactory,
                ConnectionController.Companion.getInstance(getApplicationContext()),
                AnalyticsFactory.createSupportAnalytics(getApplicationContext()),
                displaySize);

        // Registered before any connect, so state changes and view callbacks have a target.
        callController.setStartedListener(this);

        // Overlay taps: the control view runs onAttach and the video view runs onHide.
        notificationController = new FloatingCallOverlay(getApplicationContext(), new FloatingCallOverlay.OverlayListener() {
            @Override
            public void onControlClicked() {
                callController.onAttach();
            }

            @Override
            public void onVideoClicked() {
                callController.onHide();
            }
        });

        // Created during onCreate on the main thread, so every post runs on the main looper.
        handler = new Handler();

        displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        // Only display changes matter here; the listener is registered on connect, not in
        // onCreate.
        displayListener = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int displayId) {
            }

            @Override
            public void onDisplayChanged(int displayId) {
                callController.onRefresh();
            }

            @Override
            public void onDisplayRemoved(int displayId) {
            }
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug(TAG, "onStartCommand() action = " + intent.getAction());
        // The actions are tested one after another; because the strings differ, an intent matches
        // at most one branch.
        if (ACTION_CONNECT.equals(intent.getAction())) {
            String roomId = intent.getStringExtra(EXTRA_ROOM_ID);
            String ecv = intent.getStringExtra(EXTRA_INSTANCE_ID);

            Logger.debug(TAG, "onStartCommand() room id = " + roomId + " instanceId=" + ecv);

            // A null or empty room ends the command before any view or call is created.
            if (roomId == null || roomId.equals("")) {
                Logger.info(TAG, "onStartCommand() invalid room id.");
                return START_NOT_STICKY;
            }

            // The cookies extra becomes the session id for showCallInfo.
            String sessionId = intent.getStringExtra(EXTRA_SESSION_COOKIES);

            // Overlay views and the input listener are set up before showCallInfo, because pointer
            // events and refreshes go to that listener.
            notificationController.initViews(this.getApplicationContext());
            callController.setInputListener(
                CallViewFactory.INSTANCE.create(this.getApplicationContext(), supportNotifier));
            callController.showCallInfo(sessionId, roomId, ecv);

            supportNotifier.launchCall();
            // The listener is registered only after the call starts; disableForeground and
            // onDestroy unregister it.
            displayManager.registerDisplayListener(displayListener, handler);
        }
        if (ACTION_DISCONNECT.equals(intent.getAction())) {
            // Records that the disconnect came from the notification.
            AnalyticsFactory.getAnalytics(this).reportWithProperties(
                "user_disconnected",
                new HashMap<String, String>() {{
                    put("source", "Android Notification");
                }}
            );

            // The controller's DISCONNECTED handling does the rest of the cleanup.
            callController.onDetach();
        }
        if (ACTION_CALL_FOREGROUND.equals(intent.getAction())) {
            callController.onMenuOpen();
        }
        if (ACTION_CALL_BACKGROUND.equals(intent.getAction())) {
            callController.onDismiss();
        }
        // Not sticky, so the system does not restart the service with a null intent after killing
        // it.
        return START_NOT_STICKY;
    }

    @Override
    public PendingIntent getActionPendingIntent() {
        // Notification action that returns to onStartCommand through the ACTION_DISCONNECT branch.
        Intent intent = new Intent(ACTION_DISCONNECT, null, this, CallSessionService.class);
        // Built with request code 0 and no flags.
        return PendingIntent.getService(getApplicationContext(), 0, intent, 0);
    }

    @Override
    public Map<WebRtcSessionManager.SessionState, String> getStateMessages() {
        // One entry per session state that the notification shows.
        if (stateNotificationTexts == null || stateNotificationTexts.isEmpty()) {
            stateNotificationTexts = new HashMap<>();
            stateNotificationTexts.put(WebRtcSessionManager.SessionState.READY, getStateText(R.string.ready_to_connect));
            stateNotificationTexts.put(WebRtcSessionManager.SessionState.DISCONNECTED, getStateText(R.string.disconnected));
            stateNotificationTexts.put(WebRtcSessionManager.SessionState.CONNECTED, getStateText(R.string.connected));
            stateNotificationTexts.put(WebRtcSessionManager.SessionState.CONNECTING, getStateText(R.string.connecting_notification_text));
            stateNotificationTexts.put(WebRtcSessionManager.SessionState.DISCONNECTING, getStateText(R.string.disconnecting));
        }
        return stateNotificationTexts;
    }

    @Override
    public void onDestroy() {
        // Unregistering here also covers destruction without a DISCONNECTED state.
        displayManager.unregisterDisplayListener(displayListener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }

    @Override
    public String getLogTag() {
        return CallSessionService.TAG;
    }
}
