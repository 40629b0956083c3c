/*
 * Wraps a shared handle so each holder releases it at most once, either explicitly or when garbage
 * collection finalizes the wrapper.
 */
package com.taldevo.webphone.utils.elevation;

import com.taldevo.plugin.PluginClientInterface;

public class RefCountedElevationPlugin implements ElevationPluginHandle {
    private boolean released = false;
    private final ElevationPluginHandle plugin;

    RefCountedElevationPlugin(ElevationPluginHandle plugin) {
        this.plugin = plugin;
    }

    @Override
    public synchronized void release() {
        // The flag makes repeated calls, including finalize after an explicit release, forward
        // only the first one.
        if (!released) {
            plugin.release();
            released = true;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        this.release();
        super.finalize();
    }

    @Override
    public PluginClientInterface getPlugin() {
        return this.plugin.getPlugin();
    }

}
