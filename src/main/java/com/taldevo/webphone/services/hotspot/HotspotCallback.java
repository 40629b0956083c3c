package com.taldevo.webphone.services.hotspot;

/**
 * Receives the outcome of a hotspot credentials request: either an error message or the network
 * credentials.
 */
public interface HotspotCallback {

	void onError(String error);

	void onCredentials(String ssid, String password);

}
