package com.taldevo.plugin;

// Told once the hotspot is up: onCredentials with its network, or onStarted when it has none to give.
interface HotspotStartCallback {
    void onStarted();
    void onCredentials(String ssid, String password);
}
