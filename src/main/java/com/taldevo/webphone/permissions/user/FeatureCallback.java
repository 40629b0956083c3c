/*
 * Receives one feature, identified by its string name, as a callback.
 */
package com.taldevo.webphone.permissions.user;

public interface FeatureCallback {
    void onFeature(String feature);
}
