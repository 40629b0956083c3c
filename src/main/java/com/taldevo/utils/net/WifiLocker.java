/*
 * Holds at most one Wi-Fi lock for a context. Each acquire first releases any lock already held,
 * so repeated calls never stack locks. releaseWifiLock frees the lock and forgets it, and does
 * nothing when none is held.
 */
package com.taldevo.utils.net;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.taldevo.log.Logger;

public class WifiLocker {
    private static final String TAG = "d";
    private WifiManager.WifiLock wifiLock;
    private Context     context;

    public WifiLocker(final Context context)
    {
        this.context  = context;
    }

    public void acquireWifiLock(boolean highPerf) {
        Logger.debug(TAG, "acquireWiFiLock");
        releaseWifiLock();

        WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            // High-performance mode is used only when highPerf is true; otherwise the full mode is
            // used.
            int wifiMode = highPerf ? WifiManager.WIFI_MODE_FULL_HIGH_PERF : WifiManager.WIFI_MODE_FULL;

            wifiLock = wm.createWifiLock(wifiMode, TAG);
            // The lock is reference counted but acquired once, so the single release in
            // releaseWifiLock frees it.
            wifiLock.setReferenceCounted(true);
            wifiLock.acquire();
            Logger.debug(TAG, "acquireWiFiLock - wifi lock acquired, " +
                    "hight perf: " + highPerf);
        }
    }

    public void releaseWifiLock() {
        Logger.debug(TAG, "releaseWiFiLock");
        if (wifiLock != null) {
            wifiLock.release();
            wifiLock = null;
            Logger.debug(TAG, "releaseWiFiLock - wifi lock released.");
        }
    }
}
