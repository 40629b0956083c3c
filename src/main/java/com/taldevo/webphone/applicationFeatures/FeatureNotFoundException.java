package com.taldevo.webphone.applicationFeatures;

/**
 * Thrown by a FeatureSource that has no entry for a key.
 */
public class FeatureNotFoundException extends Exception {
}
