package com.taldevo.webphone.services.mirroring.controllers.privileged;

import android.os.RemoteException;

import com.taldevo.log.Logger;
import com.taldevo.plugin.PluginClientInterface;
import com.taldevo.webphone.services.MirroringImpl;

public class ElasticUiManager {
	private static final String TAG = "ElasticUiManager";
	private final PluginClientInterface plugin;
	private MirroringImpl mirroring;
	/**
	 * Held in a field so that stop can remove the same listener instance.
	 */
	private MirroringImpl.ChangeListener stopListener = this::onMirroringStopped;

	public ElasticUiManager(PluginClientInterface plugin) {
		Logger.debug(TAG, "ElasticUiManager: " + plugin);
		this.plugin = plugin;
	}

	/**
	 * When mirroring stops, elastic UI is turned off.
	 */
	private void onMirroringStopped() {
		Logger.debug(TAG, "Mirroring stopped");
		setElasticUiEnabled(false);
	}

	/**
	 * A RemoteException is ignored, so a failed call leaves the plugin in whatever state it had
	 * reached.
	 */
	public void setElasticUiEnabled(boolean enabled) {
		try {
			Logger.debug(TAG, "setElasticUiEnabled: " + enabled);
			plugin.setRecording(enabled);
			if(enabled) {
				plugin.setMode(1);
			} else {
				plugin.pause();
			}
		} catch (RemoteException ignored) {
		}
	}

	public void start(MirroringImpl mirroring) {
		Logger.debug(TAG, "start: " + mirroring);
		this.mirroring = mirroring;
		mirroring.addListener(stopListener);
	}

	public void stop() {
		// start must have run first, because mirroring is null until then.
		mirroring.removeListener(stopListener);
	}
}
