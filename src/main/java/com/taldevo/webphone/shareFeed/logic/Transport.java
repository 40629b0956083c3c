/*
 * Identifies the connected device and exposes its media channel and connection status.
 */
package com.taldevo.webphone.shareFeed.logic;

public interface Transport {
    String getDeviceId();
    String getDeviceName();
    MediaChannel getMediaChannel();
    boolean isConnected();
}
