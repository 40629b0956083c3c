package com.taldevo.webphone.applicationFeatures;

/**
 * Where FeatureFlags reads its switches.
 */
public interface FeatureSource {
    boolean isEnabled(@FeatureFlags.FeatureFlag String feature) throws FeatureNotFoundException;
}
