/*
 * Creates the app's PermissionManager on its own background thread, publishes it through
 * LocalServiceManager, and rebroadcasts each permission change inside the app. startListening
 * first tears down any registered manager, then hands the new manager and its looper to the
 * caller. stopListening tears down the registered manager and replaces its registration with null.
 * Each method holds one shared lock while it changes the registration.
 */
package com.taldevo.webphone.permissions;

import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;

import com.taldevo.common.services.permissions.PermissionManager;
import com.taldevo.log.Logger;
import com.taldevo.servicemanager.LocalServiceManager;
import com.taldevo.utils.AppStrings;

/**
 * Contains Permission manager service and its listener.
 * Its assigned to the service manager, and listen to service permission changes.
 * Also, listening to those changes and notify other modules via broadcast.
 */
public class PermissionManagerGlue {

    public static String ACTION_PERMISSIONS_CHANGED = "com.taldevo.webphone.permissions.action.PERMISSIONS_CHANGED";
    public static String EXTRA_FEATURE = "com.taldevo.webphone.permissions.extra.FEATURE";
    public static String EXTRA_GRANTED_STATE = "com.taldevo.webphone.permissions.extra.GRANTED_STATE";

    private static final String TAG = "PermissionManagerGlue";
    private static final Object lock = new Object();

    public interface Callback {
        void onReady(PermissionManager svc, Looper looper);
    }

    private static PermissionManager.PermissionListener createListener(Context context) {
        // PermissionManager calls the listener with the feature name, its new state and a
        // completion callback.
        return (feature, state, callback) -> PermissionManagerGlue.sendPermissionChangedBroadcast(context, feature, state, callback);
    }

    private static void sendPermissionChangedBroadcast(Context context, String feature, PermissionManager.PermissionState state, PermissionManager.Callback callback) {
        Intent broadcast = new Intent(ACTION_PERMISSIONS_CHANGED);
        broadcast.putExtra(EXTRA_FEATURE, feature);
        // The grant state travels as its enum name, e.g. "Granted", so receivers compare strings.
        broadcast.putExtra(EXTRA_GRANTED_STATE, state.grantState.name());
        // Restricted to this app's package, and only receivers holding the permission named by
        // AppStrings.getAccessPermissionName get it.
        broadcast.setPackage(context.getPackageName());
        Logger.debug(TAG, "listener: Sending broadcast for feature " + feature + ", state=" + state.grantState.name());
        context.sendBroadcast(broadcast, AppStrings.getAccessPermissionName(context));
        // Signals completion once the broadcast is queued; delivery to receivers happens
        // asynchronously.
        callback.call();
    }

    /**
     * Creates permission manager and add it to the service manager
     */
    public static void startListening(Callback callback, Context context) {
        // Tears down a previous manager so that only one manager stays registered.
        stopListening();
        synchronized (lock) {
            HandlerThread handlerThread = new HandlerThread(PermissionManagerGlue.class.getSimpleName());
            handlerThread.start();
            PermissionManager svc = new PermissionManager(handlerThread.getLooper());
            svc.addListener(createListener(context), PermissionManager.ListenerPriority.High);
            LocalServiceManager.getInstance().addService(PermissionManager.class, svc);
            // Passing the looper lets callers build Permission2 objects, whose Handlers take a
            // Looper, on the manager's own thread.
            callback.onReady(svc, handlerThread.getLooper());
        }
    }

    public static void stopListening() {
        synchronized (lock) {
            PermissionManager permissionManager = LocalServiceManager.getInstance().getService(PermissionManager.class);
            if (permissionManager != null) {
                permissionManager.teardown();
                LocalServiceManager.getInstance().addService(PermissionManager.class, null);
            }
        }
    }


}
