package com.taldevo.webphone.services.hotspot;

/**
 * Hotspot lifecycle: start, then ask for credentials through a callback, then stop.
 */
public interface HotspotController {
	void start();
	void requestCredentials(HotspotCallback callback);
	void stop();
}
