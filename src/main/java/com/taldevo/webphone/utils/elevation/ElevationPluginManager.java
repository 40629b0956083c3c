/*
 * Shares one binding to a fixed plugin service among callers, counting references so the service
 * is bound on the first request and unbound when the count drops back to zero. allocate posts to
 * the main-looper handler, which reuses a stored handle, queues the callback behind a bind in
 * progress, or starts a bind. Connection results are posted back and fanned out to every queued
 * callback, each getting its own reference-counted wrapper. tryAllocate answers synchronously, and
 * only when a handle is already stored.
 */
package com.taldevo.webphone.utils.elevation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.taldevo.log.Logger;

import java.util.HashSet;

public class ElevationPluginManager {

    private static final String TAG = "ElevationPlugin";
    private static final ComponentName PLUGIN_COMPONENT = new ComponentName(
            "com.taldevo.signatureplugin", "com.taldevo.signatureplugin.PluginService");
    private static ElevationPluginManager instance = null;

    /**
     * The wrapped handle's release calls this to decrement refCount; a true answer tells
     * BoundElevationPlugin to unbind.
     */
    private final ShouldUnbindCheck shouldUnbind =  this::releaseReference;
    private final Handler handler;
    private final Context appContext;
    private final HashSet<ElevationPluginCallback> callbacks = new HashSet<>();
    private int refCount = 0;
    private ElevationPluginHandle plugin = null;

    private final ElevationPluginCallback connectionCallback = new ElevationPluginCallback() {
        @Override
        public void onFailure() {
            handler.post(this::handleFailure);
        }

        @Override
        public void onSuccess(ElevationPluginHandle handle) {
            handler.post(() -> handleSuccess(handle));
        }

        private void handleFailure() {
            Logger.d(TAG, "onFailure");
            notifyFailureAsync();
        }

        // Callbacks are notified through a second post, so the handle is stored before they run,
        // and later allocate calls reuse it.
        private void handleSuccess(ElevationPluginHandle plugin) {
            Logger.d(TAG, "onSuccess binding: " + plugin);
            notifySuccessAsync(plugin);
            ElevationPluginManager.this.plugin = plugin;
        }
    };

    private ElevationPluginManager(Context context) {
        appContext = context.getApplicationContext();
        handler = new Handler(this.appContext.getMainLooper());
    }

    /**
     * Lazily creates the single instance from the application context, so the Context passed on
     * later calls is not used.
     */
    public static synchronized ElevationPluginManager getInstance(final Context context) {
        if (instance == null) {
            instance = new ElevationPluginManager(context);
        }

        return instance;
    }

    private void notifyFailureAsync() {
        handler.post(this::notifyFailure);
    }

    private void notifySuccessAsync(final ElevationPluginHandle plugin) {
        handler.post(() -> notifySuccess(plugin));
    }

    private void allocateOnMain(ElevationPluginCallback callback) {
        allocateLocked(callback);
    }

    /**
     * Failure resets the count and drops the stored handle before each waiting callback gets
     * onFailure; the set is then emptied.
     */
    private void notifyFailure() {
        synchronized (this) {
            clearState();
        }
        for (ElevationPluginCallback cb : callbacks) {
            cb.onFailure();
        }
        callbacks.clear();
    }

    private void notifySuccess(ElevationPluginHandle plugin) {
        for (ElevationPluginCallback cb : callbacks) {
            cb.onSuccess(new RefCountedElevationPlugin(plugin));
        }
        callbacks.clear();
    }

    /**
     * Example: two holders give refCount 2. The first release leaves 1 and returns false; the
     * second reaches 0, clears the stored handle and returns true, so the connection is unbound.
     */
    private boolean releaseReference() {
        boolean shouldUnbind = false;
        synchronized (this) {
            refCount--;

            if (this.refCount <= 0) {
                Logger.d(TAG, "reference count is zero - instructing to unbind");
                shouldUnbind = true;
                clearState();
            }
        }
        return shouldUnbind;
    }

    private void clearState() {
        refCount = 0;
        plugin = null;
    }

    /**
     * The count and callback set are updated first. A stored handle is then answered at once;
     * otherwise a count above one means an earlier request is still waiting for its bind. Only the
     * first request (count 1) calls bindService, and a success later notifies every queued
     * callback.
     */
    private void allocateLocked(ElevationPluginCallback callback) {
        synchronized (this) {
            refCount++;
            callbacks.add(callback);

            // if already bound, notify immediately
            if (plugin != null) {
                notifySuccessAsync(plugin);
                return;
            }

            // if we're connecting plugin, all we need to do is add to the callbacks
            if (refCount > 1) {
                return;
            }

            // plugin is released and not bound. we need to connect the plugin
            if (!appContext.bindService(new Intent().setComponent(PLUGIN_COMPONENT),
                    new PluginServiceConnection(appContext, handler, connectionCallback, shouldUnbind), Context.BIND_AUTO_CREATE)) {
                Logger.d(TAG, "failed to bind plugin, callback: " + callback);
                notifyFailureAsync();
            }
        }
    }

    public void allocate(final ElevationPluginCallback callback) {
        Logger.d(TAG, "allocate, callback: " + callback);
        handler.post(() -> allocateOnMain(callback));
    }

    public boolean isBound() {
        synchronized (this) {
            return plugin != null;
        }
    }

    public boolean isPluginInstalled() {
        return appContext.getPackageManager().queryIntentServices(new Intent().setComponent(PLUGIN_COMPONENT), 0).size() == 1;
    }

    public ElevationPluginHandle tryAllocate() {
        Logger.d(TAG, "tryAllocate");
        synchronized (this) {
            if (plugin == null) {
                return null;
            }

            refCount++;
            return new RefCountedElevationPlugin(plugin);
        }
    }
}
