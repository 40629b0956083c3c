package com.taldevo.webphone.applicationFeatures;

import android.content.Context;

/**
 * The process-wide FeatureFlags, fed by this build's boolean resources.
 */
public class FeatureFlagsFactory {
    public static FeatureFlags create(Context context) {
        return FeatureFlags.getInstance(ResourceFeatureSource.getInstance(context));
    }
}
