/*
 * Access to a plugin client interface, plus a release call that gives up this holder's use.
 */
package com.taldevo.webphone.utils.elevation;

import com.taldevo.plugin.PluginClientInterface;

public interface ElevationPluginHandle {
    PluginClientInterface getPlugin();

    void release();
}
