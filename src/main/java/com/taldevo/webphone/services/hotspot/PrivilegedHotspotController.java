package com.taldevo.webphone.services.hotspot;

import android.content.Context;
import android.os.RemoteException;

import com.taldevo.log.Logger;
import com.taldevo.plugin.HotspotStartCallback;
import com.taldevo.webphone.utils.elevation.ElevationPluginHandle;
import com.taldevo.webphone.utils.elevation.ElevationPluginManager;

/**
 * Hotspot controller driven through an elevation plugin handle that is allocated once, in the
 * constructor.
 */
public class PrivilegedHotspotController implements HotspotController {

	private static final String TAG = "PrivilegedHotspotController";
	private final Context context;
	private final ElevationPluginHandle plugin;

	public PrivilegedHotspotController(Context context) {
		this.context = context;
		// Every later call reuses this one handle from tryAllocate.
		this.plugin = ElevationPluginManager.getInstance(context).tryAllocate();
		Logger.debug("PrivilegedHotspotController", "start plugin: " + plugin);
	}

	@Override
	public void start() {
		plugin.release();
	}

	@Override
	public void requestCredentials(HotspotCallback callback) {
		try {
			// Results arrive through the registered remote callback. A RemoteException while
			// registering is reported to the caller as an error and is not thrown.
			plugin.getPlugin().registerCallback(new HotspotStartCallback.Stub() {
				@Override
				public void onStarted() {
					callback.onError("");
				}

				@Override
				public void onCredentials(String ssid, String password) {
					callback.onCredentials(ssid, password);
				}
			});
		} catch (RemoteException e) {
			callback.onError(e.getMessage());
		}
	}

	@Override
	public void stop() {
		try {
			// A RemoteException while releasing is swallowed, so stop never throws it.
			plugin.getPlugin().release();
		} catch (RemoteException e) {
			// ignore
		}
	}
}
