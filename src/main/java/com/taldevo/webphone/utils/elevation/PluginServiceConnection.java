/*
 * Android service connection for the plugin bind. On connect it turns the binder into the plugin's
 * AIDL interface, asks it for a client interface and reports a BoundElevationPlugin wrapping
 * itself to the callback; a RemoteException reports failure instead. Both system callbacks are
 * reposted to the handler, and a disconnect is only logged.
 */
package com.taldevo.webphone.utils.elevation;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.taldevo.log.Logger;
import com.taldevo.plugin.PluginClientInterface;
import com.taldevo.plugin.PluginInterface;

class PluginServiceConnection implements ServiceConnection {

    private static final String TAG = "PluginServiceConnection";
    private final Handler handler;
    private final Context context;
    private final ElevationPluginCallback callback;
    private final ShouldUnbindCheck shouldUnbind;

    PluginServiceConnection(final Context context, final Handler handler, ElevationPluginCallback cb, ShouldUnbindCheck shouldUnbind) {
        Logger.d(TAG, "PluginServiceConnection");
        this.handler = handler;
        this.callback = cb;
        this.context = context;
        this.shouldUnbind = shouldUnbind;
    }

    @Override
    public void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {
        // Reposted so the remote call and the callback run as a separate message on the handler's
        // looper.
        handler.post(() -> onConnected(componentName, iBinder));
    }

    private void onConnected(ComponentName component, IBinder service) {
        Logger.d(TAG, "onServiceConnected component: " + component + " binder: " + service + " callback: " + callback);
        final PluginInterface pluginInterface = PluginInterface.Stub.asInterface(service);
        try {
            PluginClientInterface iface = pluginInterface.getPluginClient(new Binder());
            // The wrapper gets this connection object, so its later release unbinds exactly this
            // binding.
            callback.onSuccess(new BoundElevationPlugin(context, iface, shouldUnbind, this));
        } catch (RemoteException e) {
            callback.onFailure();
        }
    }

    @Override
    public void onServiceDisconnected(final ComponentName componentName) {
        // Only logged; the manager's stored handle and count are left unchanged.
        handler.post(() -> logDisconnected(componentName));
    }

    private static void logDisconnected(final ComponentName componentName) {
        Logger.d(TAG, "onServiceDisconnected component: " + componentName);
    }

}
