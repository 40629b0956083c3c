/*
 * Android service that runs the remote-connect WebRTC session and publishes a LocalBinder in
 * LocalServiceManager between onCreate and onDestroy, which is how RemoteConnectSession finds it.
 * An intent with the CONNECT action clears the share feed, resets the configured room id and
 * starts a session for the room id extra. The DISCONNECT action ends the session. The RPC session
 * manager it builds runs on the RPC thread's looper. It takes a permission factory built from
 * feature flags and the application context.
 */
package com.taldevo.webphone.app.l.remote_connect.session;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.taldevo.log.Logger;
import com.taldevo.servicemanager.LocalServiceManager;
import com.taldevo.webphone.app.l.remote_connect.RemoteConnectConfig;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory;
import com.taldevo.webphone.permissions.factory.FeaturePermissionsFactory;
import com.taldevo.webphone.permissions.factory.PermissionFactory;
import com.taldevo.webphone.permissions.request.PermissionRequestFactory;
import com.taldevo.webphone.permissions.user.UserPermissions;
import com.taldevo.webphone.services.session.RpcSessionManager;
import com.taldevo.webphone.setup.PermissionChecker;
import com.taldevo.webphone.shareFeed.ShareFeedFactory;
import com.taldevo.webphone.utils.DebugUtils;
import com.taldevo.webphone.webrtc.WebRTCSessionService;
import com.taldevo.webphone.webrtc.WebRtcSessionManager;

public class RemoteConnectSessionService extends WebRTCSessionService {
    /**
     * Actions handled by onStartCommand; any other action is ignored.
     */
    public static final String ACTION_CONNECT = "com.taldevo.webphone.remote_connect.action.CONNECT";
    public static final String ACTION_DISCONNECT = "com.taldevo.webphone.remote_connect.action.DISCONNECT";
    public static final String EXTRA_ROOM_ID = "roomId";
    private static final String TAG = RemoteConnectSessionService.class.getSimpleName();
    /**
     * Non-null only between onCreate and onDestroy; onBind returns whatever it holds at that
     * moment.
     */
    private LocalBinder binder;
    private UserPermissions userPermissions;

    /**
     * Each getter reads the outer service's current manager at call time instead of caching it.
     */
    public class LocalBinder extends Binder {
        public RpcSessionManager getSessionService() {
            return RemoteConnectSessionService.this.getSessionManager();
        }

        public WebRtcSessionManager getWebRtcService() {
            return RemoteConnectSessionService.this.getRtcSession();
        }
    }

    private PermissionFactory createPermissionsFactory() {
        FeatureFlags fromContext = FeatureFlagsFactory.create(getApplicationContext());
        PermissionChecker permissionChecker = new PermissionChecker(getApplicationContext(), fromContext);
        return new FeaturePermissionsFactory(
                UserPermissions.instance, getApplicationContext(), fromContext, permissionChecker,  new PermissionRequestFactory(getApplicationContext()));
    }

    @Override
    protected RpcSessionManager createSessionManager() {
        // Protocol or client version mismatches reported by the RPC manager are forwarded to
        // onRpcCompatibilityError.
        return new RpcSessionManager(this, createPermissionsFactory(), this.rpcThread.getLooper(), (protocolVersion, clientVersion, clientType) -> onRpcCompatibilityError(protocolVersion, clientVersion, clientType));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugUtils.initLogging(this);
        Logger.log(TAG, "onCreate");
        binder = new LocalBinder();
        userPermissions = UserPermissions.instance;
        // Registering the binder fires RemoteConnectSession's service listener, which then
        // attaches its state and relay listeners and notifies its callback.
        LocalServiceManager.getInstance().addService(LocalBinder.class, binder);
    }

    @Override
    public void onDestroy() {
        Logger.log(TAG, "onDestroy");
        binder = null;
        // Removing the binder notifies RemoteConnectSession's service listener; user permissions
        // are released after that, before the superclass teardown.
        LocalServiceManager.getInstance().removeService(LocalBinder.class);
        userPermissions.release();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String str = TAG;
        Logger.log(str, "onStartCommand() action = " + intent.getAction());
        if (intent.getAction() != null && intent.getAction().equals(ACTION_CONNECT)) {
            String stringExtra = intent.getStringExtra(EXTRA_ROOM_ID);
            ShareFeedFactory.INSTANCE.createFeedRepository().clearAll();
            // The stored room id is reset, while the room id from the extra is passed to
            // startRtcSession; it is null if the extra is absent.
            RemoteConnectConfig.INSTANCE.setRoomId(null);
            Logger.log(str, "onStartCommand() room id = " + stringExtra);
            startRtcSession(stringExtra, null);
            // 2 is START_NOT_STICKY, returned on every path, so the system does not recreate the
            // service after killing it.
            return 2;
        } else if (intent.getAction() == null || !intent.getAction().equals(ACTION_DISCONNECT)) {
            return 2;
        } else {
            disconnectSession();
            return 2;
        }
    }
}
