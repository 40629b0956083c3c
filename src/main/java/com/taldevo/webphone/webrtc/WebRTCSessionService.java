/*
 * Foreground service that runs one WebRTC session with an RPC session layered on it.
 * onStartCommand handles the connect and disconnect actions; connect starts the WebRTC session
 * with video disabled, and its success callback restarts the RPC manager, which runs on a
 * dedicated HandlerThread, with the session's two servers. Session state changes drive the wifi
 * and wake locks, the foreground notification, and RPC shutdown on disconnect. onCreate builds
 * every collaborator and publishes a LocalBinder, and onDestroy stops the session and tears them
 * down.
 */
package com.taldevo.webphone.webrtc;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.PowerManager;

import app.factory.AnalyticsFactory;
import app.helper.IntentFactory;

import com.taldevo.common.services.permissions.SettingsHelper;
import com.taldevo.common.services.storage.directory.DirectoryCopyTask;
import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.AbsRpcServer;
import com.taldevo.proto.rpc.services.session.ProtocolVersion;
import com.taldevo.servicemanager.LocalServiceManager;
import com.taldevo.utils.net.WifiLocker;
import com.taldevo.webphone.app.feature.storage.directory.StorageDirectoryFactory;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory;
import com.taldevo.webphone.permissions.RuntimeBatteryOptimizationsActivity;
import com.taldevo.webphone.permissions.factory.BasePermissionsFactory;
import com.taldevo.webphone.permissions.factory.PermissionFactory;
import com.taldevo.webphone.permissions.request.PermissionRequestFactory;
import com.taldevo.webphone.services.pairing.PairingManagerImpl;
import com.taldevo.webphone.services.session.RpcSessionManager;
import com.taldevo.webphone.setup.PermissionChecker;
import com.taldevo.webphone.setup.SetupActivity;
import com.taldevo.webphone.utils.DebugUtils;
import com.taldevo.webphone.webrtc.controller.MediaParameters;
import com.taldevo.webphone.webrtc.controller.SignalingControllerFactory;
import com.taldevo.webphone.webrtc.model.PeerConnectionParameters;

import java.util.HashMap;
import java.util.Map;

import org.webrtc.EglBase;

public class WebRTCSessionService extends ForegroundNotificationService {

    /**
     * Read by onStartCommand; the disconnect action is also what the notification's action
     * PendingIntent sends.
     */
    public static final String ACTION_CONNECT = "com.taldevo.bluephone.action.CONNECT";
    public static final String EXTRA_ROOM_ID = "roomId";
    public static final String ACTION_DISCONNECT = "com.taldevo.bluephone.action.DISCONNECT";
    public static final String EXTRA_INSTANCE_ID = "instanceId";

    private static final String TAG = WebRTCSessionService.class.getSimpleName();

    private WebRtcSessionManager rtcSession;
    // One instance, so onDestroy removes the listener that onCreate added.
    private final WebRtcSessionManager.StateListener stateListener = this::handleRtcSessionStateChange;
    private RpcSessionManager rpcSessionManager;
    protected HandlerThread rpcThread;
    private WifiLocker networkMonitor;
    private PowerManager.WakeLock wakeLock;
    private LocalBinder localBinder;
    private SignalingController sessionController;
    /**
     * Built lazily on first request and rebuilt when empty; maps each session state to its
     * notification text.
     */
    private Map<WebRtcSessionManager.SessionState, String> stateNotificationTexts = null;

    private void disableForeground() {
        Logger.d(TAG, "disableForeground");
        stopForegroundService();
    }

    /**
     * Each call builds new feature flags, a new checker and a new request factory from the
     * application context.
     */
    private PermissionFactory createPermissionsFactory() {
        FeatureFlags featureFlags = FeatureFlagsFactory.create(getApplicationContext());
        PermissionChecker permissionChecker = new PermissionChecker(getApplicationContext(), featureFlags);
        return new BasePermissionsFactory(getApplicationContext(), featureFlags, permissionChecker, new PermissionRequestFactory(getApplicationContext()));
    }


    private void startSetupOrBatteryActivity() {
        Intent i;
        if (SettingsHelper.needsBatteryExemption(this)) {
            i = new Intent(this, SetupActivity.class);
        } else {
            i = new Intent(this, RuntimeBatteryOptimizationsActivity.class);
        }

        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    // todo: for now, only acquire wake lock when rtc session is connected

    private void handleRtcSessionStateChange(WebRtcSessionManager.SessionState state) {
        // Runs for each state the session manager reports. Only CONNECTED holds the wifi lock and
        // a partial wake lock; every other state releases both, so the locks cover just the
        // connected period.
        Logger.d(TAG, "handleRtcSessionStateChange: state=" + state);
        if (state != WebRtcSessionManager.SessionState.CONNECTED) {
            networkMonitor.releaseWifiLock();
            releaseWakeLock();
        } else {
            networkMonitor.acquireWifiLock(false);
            acquireWakeLock();
        }

        // DISCONNECTED leaves the foreground and stops RPC. Any other state updates the
        // notification, and if entering the foreground fails, the service opens a setup screen and
        // stops itself.
        switch (state) {
            case DISCONNECTED:
                disableForeground();
                rpcSessionManager.stop();
                break;
            default:
                if (!updateForeground(this, state)) {
                    Logger.e(TAG, "handleRtcSessionStateChange: critical error, failed to start the service foreground, starting setup activity.");
                    // firstly, open setup or battery optimizations activity
                    startSetupOrBatteryActivity();
                    // secondly quit
                    stopSelf();
                }
        }
    }


    /**
     * Success path of startSession: RPC is stopped first so that any previous run is dropped, then
     * started with both servers, and its start callback reports Ok to done.
     */
    private void startRtcSessionWith(AbsRpcServer mainServer, AbsRpcServer secondaryServer, WebRtcSessionManager.ResultCallback done) {
        rpcSessionManager.stop();
        rpcSessionManager.start(mainServer, secondaryServer, rtcSession, () -> WebRTCSessionService.completeSessionOk(done));
    }

    private static void logStartSessionError(WebRtcSessionManager.SessionResult error) {
        Logger.d(TAG, "startSession callback error:" + error);

    }

    private static void completeSessionOk(WebRtcSessionManager.ResultCallback done) {
        done.onResult(WebRtcSessionManager.SessionResult.Ok);
    }

    private void onStopSessionDone(WebRtcSessionManager.SessionResult result) {
        disableForeground();
    }

    private static void logStopSessionError(WebRtcSessionManager.SessionResult result) {
        Logger.d(TAG, "stopSession callback error:" + result);
    }

    private void releaseWakeLock() {
        // Null-checked so that releasing twice, or before any acquire, does nothing.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
            Logger.d(TAG, "releaseWakelock - wake lock released.");
        }
    }

    private void acquireWakeLock() {
        // Any held lock is released first, so repeated CONNECTED reports keep at most one lock;
        // with no PowerManager, no lock is taken.
        releaseWakeLock();

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
            wakeLock.acquire();
            Logger.d(TAG, "acquireWakeLock - partial wakelock acquired");
        }
    }

    protected void startRtcSession(String roomId, String instanceId) {
        Logger.d(TAG, "onStartCommand() room id = " + roomId + " instanceId=" + instanceId);
        // A null or empty room id is only logged. Otherwise the factory gets zeros, video is
        // disabled and a new EGL context is created for each start.
        if (roomId != null && !roomId.equals("")) {
            SignalingControllerFactory factory = new SignalingControllerFactory(0, 0);
            PeerConnectionParameters peerConnectionParams = MediaParameters.createDisabledVideoParameters();
            rtcSession.startSession(roomId, instanceId, factory, sessionController, peerConnectionParams, this::startRtcSessionWith, WebRTCSessionService::logStartSessionError, EglBase.create());
        } else {
            Logger.w(TAG, "onStartCommand() invalid room id.");
        }
    }

    protected RpcSessionManager createSessionManager() {
        // RPC work runs on rpcThread's looper, so onCreate must start that thread before calling
        // this.
        return new RpcSessionManager(this, createPermissionsFactory(), rpcThread.getLooper(), this::onRpcCompatibilityError);
    }

    protected void disconnectSession() {
        // Tags the event with the notification as its source, because the notification's
        // disconnect action leads here through onStartCommand.
        AnalyticsFactory.getAnalytics(this).reportWithProperties("user_disconnected",
                new HashMap<String, String>() { // anonymous class
                    {
                        put("source", "Android Notification");
                    }
                });
        rtcSession.stopSession(WebRTCSessionService::logStopSessionError);
    }

    protected RpcSessionManager getSessionManager() {
        return rpcSessionManager;
    }

    protected WebRtcSessionManager getRtcSession() {
        return rtcSession;
    }

    protected void onRpcCompatibilityError(RpcSessionManager.CompatibilityError error, ProtocolVersion local, ProtocolVersion remote) {
        Logger.d(TAG, "handleRpcSessionCompatibilityError: error=" + error);
    }

    @Override
    public PendingIntent getContentPendingIntent() {
        // Opens the main screen in a new task or brings an existing one to the front; request code
        // 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and refreshes its extras.
        Intent intent = IntentFactory.createMainIntent(getApplicationContext())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return PendingIntent.getActivity(getApplicationContext(), 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Bound clients get the LocalBinder, which exposes the RPC and WebRTC managers in-process;
        // it is null after onDestroy.
        return localBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugUtils.initLogging(this);
        Logger.d(TAG, "onCreate");

        Logger.d(TAG, "Running CopyLegacyWorker");

        // Runs a directory copy into the storage root synchronously during onCreate, before any
        // session object exists.
        String workPath = StorageDirectoryFactory.INSTANCE.createDirectory(this).getRootDirectory().getAbsolutePath();
        DirectoryCopyTask copyTask = new DirectoryCopyTask(getApplicationContext(),
                getString(R.string.app_name),
                workPath);
        copyTask.call();

        localBinder = new LocalBinder();
        networkMonitor = new WifiLocker(this);
        // The thread must be started before createSessionManager reads its looper, and init runs
        // only after both managers exist.
        rpcThread = new HandlerThread("MainRpcSessionManager");
        rpcThread.start();
        rpcSessionManager = createSessionManager();
        rtcSession = new WebRtcSessionManager(getApplicationContext(), AnalyticsFactory.createSessionManager(getApplicationContext()), AnalyticsFactory.createSessionAnalytics(getApplicationContext()), getMainLooper());
        rpcSessionManager.init();
        rtcSession.addStateListener(stateListener);
        // Registers the binder for in-process lookup by class; onDestroy removes it.
        LocalServiceManager.getInstance().addService(LocalBinder.class, localBinder);
        rtcSession.setAudioProcessingEnabled(true);
        sessionController = new DualRpcSignaler();
        // The pairing manager follows the session from here, so that a session stores its
        // pairing whichever path started it.
        PairingManagerImpl.getInstance();
    }

    @Override
    public void onDestroy() {
        Logger.d(TAG, "onDestroy");
        // Teardown order: leave the foreground, stop the session, drop the wifi lock, unpublish
        // the binder, detach the listener, then finish RPC, handing it quitSafely for the thread
        // as its callback.
        disableForeground();
        rtcSession.stopSession(this::onStopSessionDone);
        networkMonitor.releaseWifiLock();
        localBinder = null;
        LocalServiceManager.getInstance().removeService(LocalBinder.class);
        rtcSession.removeStateListener(stateListener);
        rpcSessionManager.finish(rpcThread::quitSafely);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Expects a non-null intent. Every path returns START_NOT_STICKY, so the system does not
        // restart the service after killing it unless start intents are pending.
        Logger.d(TAG, "onStartCommand() action = " + intent.getAction());
        if (intent.getAction() != null && intent.getAction().equals(ACTION_CONNECT)) {
            startRtcSession(intent.getStringExtra(EXTRA_ROOM_ID), intent.getStringExtra(EXTRA_INSTANCE_ID));
            return START_NOT_STICKY;
        } else if (intent.getAction() != null && intent.getAction().equals(ACTION_DISCONNECT)) {
            disconnectSession();
        }

        return START_NOT_STICKY;
    }

    @Override
    public PendingIntent getActionPendingIntent() {
        // Explicit intent to this service carrying the disconnect action, with request code 0 and
        // no flags.
        Intent intent = new Intent(ACTION_DISCONNECT, null, this, WebRTCSessionService.class);
        return PendingIntent.getService(getApplicationContext(), 0,
                intent, 0);
    }

    @Override
    public Map<WebRtcSessionManager.SessionState, String> getStateMessages() {
        // Texts are read with getString on first use, so this needs the created service context.
        if (stateNotificationTexts == null || stateNotificationTexts.isEmpty()) {
            stateNotificationTexts = new HashMap<>();
            stateNotificationTexts.put(WebRtcSessionManager.SessionState.READY, getString(R.string.ready_to_connect));
            stateNotificationTexts.put(WebRtcSessionManager.SessionState.DISCONNECTED, getString(R.string.disconnected));
            stateNotificationTexts.put(WebRtcSessionManager.SessionState.CONNECTED, getString(R.string.connected));
            stateNotificationTexts.put(WebRtcSessionManager.SessionState.CONNECTING, getString(R.string.connecting_notification_text));
            stateNotificationTexts.put(WebRtcSessionManager.SessionState.DISCONNECTING, getString(R.string.disconnecting));
        }
        return stateNotificationTexts;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * In-process binder that gives bound clients the two managers through the service's
     * overridable getters.
     */
    public class LocalBinder extends Binder {
        public RpcSessionManager getSessionManager() {
            return WebRTCSessionService.this.getSessionManager();
        }

        public WebRtcSessionManager getRtcSession() {
            return WebRTCSessionService.this.getRtcSession();
        }
    }
}
