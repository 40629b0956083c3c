package com.taldevo.companion;

import android.content.Context;

/**
 * The app's companion-device stores: the Wi-Fi store is the main one, the Bluetooth store the
 * fallback. The stores need Android 9; they are built on first use.
 */
public class CompanionManager {
    private static CompanionManager instance;

    private final Context context;
    private CompanionDeviceStore deviceStore;
    private CompanionDeviceStore fallbackDeviceStore;

    private CompanionManager(Context context) {
        this.context = context;
    }

    public static synchronized CompanionManager getInstance(Context context) {
        if (instance == null) {
            instance = new CompanionManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized CompanionDeviceStore getDeviceStore() {
        if (deviceStore == null) {
            deviceStore = new WifiCompanionDeviceStore(context);
        }
        return deviceStore;
    }

    public synchronized CompanionDeviceStore getFallbackDeviceStore() {
        if (fallbackDeviceStore == null) {
            fallbackDeviceStore = new BluetoothCompanionDeviceStore(context);
        }
        return fallbackDeviceStore;
    }
}
