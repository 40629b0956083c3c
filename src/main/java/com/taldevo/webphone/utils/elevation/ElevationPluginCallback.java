package com.taldevo.webphone.utils.elevation;

/**
 * Told the outcome of an allocation: a handle to the bound plugin, or that none could be had.
 */
public interface ElevationPluginCallback {
    void onSuccess(ElevationPluginHandle handle);

    void onFailure();
}
