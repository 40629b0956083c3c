/*
 * Holds the client interface from a bound plugin service and, on release, unbinds that service
 * only when the shared unbind check agrees; after that, later releases do nothing.
 */
package com.taldevo.webphone.utils.elevation;

import android.content.Context;
import android.content.ServiceConnection;

import com.taldevo.log.Logger;
import com.taldevo.plugin.PluginClientInterface;

public class BoundElevationPlugin implements ElevationPluginHandle {
    private static final String TAG = "ElevationPlugin";
    private final PluginClientInterface plugin;
    private final Context context;
    private final ShouldUnbindCheck shouldUnbind;
    /**
     * Not final because release clears it; null means this handle has already unbound.
     */
    private ServiceConnection connection;

    BoundElevationPlugin(Context context, PluginClientInterface plugin, ShouldUnbindCheck shouldUnbind, ServiceConnection connection) {
        this.plugin = plugin;
        this.context = context;
        this.connection = connection;
        this.shouldUnbind = shouldUnbind;
    }

    @Override
    public synchronized void release() {
        Logger.d(TAG, "destroy");
        // The check is the manager's reference-count decrement, so because of the short-circuit it
        // runs only while a connection remains, and unbinding happens only when it reports zero.
        if (this.connection != null && shouldUnbind.shouldUnbind()) {
            Logger.d(TAG, "destroy - unbind connection");
            this.context.unbindService(this.connection);
            connection = null;
        }
    }

    @Override
    public PluginClientInterface getPlugin() {
        return this.plugin;
    }

}
