/*
 * Supplies feature flags from boolean app resources. The constructor reads each flag's resource
 * once into a map keyed by the FeatureFlags constants, and isEnabled answers only from that map.
 * One instance is shared, built on the first getInstance call.
 */
package com.taldevo.webphone.applicationFeatures;

import android.content.Context;
import android.content.res.Resources;

import com.taldevo.dell.mobileconnectng.R;

import java.util.HashMap;
import java.util.Map;

public class ResourceFeatureSource implements FeatureSource {
    /**
     * Filled only in the constructor and never changed afterwards, so every lookup sees the values
     * read at construction.
     */
    private Map<String, Boolean> features;
    private static volatile ResourceFeatureSource instance;

    /**
     * All 27 FeatureFlags keys get an entry here; a new flag needs a matching put, or isEnabled
     * throws for it and FeatureFlags reports false. Resource names can differ from keys, for
     * example RATE_US_ENABLED comes from rate_us_enable.
     */
    private ResourceFeatureSource(Context context) {
        // Values are resolved against this context's resources once, so later configuration
        // changes are not reflected.
        Resources resources = context.getResources();
        features = new HashMap<>();
        features.put(FeatureFlags.FEED, resources.getBoolean(R.bool.feed_enabled));
        features.put(FeatureFlags.PERMISSIONS_REASON, resources.getBoolean(R.bool.permissions_reason_show));
        features.put(FeatureFlags.BASIC_PERMISSIONS_SMS, resources.getBoolean(R.bool.basic_permissions_sms_required));
        features.put(FeatureFlags.BASIC_PERMISSIONS_STORAGE, resources.getBoolean(R.bool.basic_permissions_storage_required));
        features.put(FeatureFlags.BASIC_PERMISSIONS_MANDATORY, resources.getBoolean(R.bool.basic_permissions_mandatory));
        features.put(FeatureFlags.PERMISSIONS_NOTIFICATION_ACCESS, resources.getBoolean(R.bool.permissions_notification_access_required));
        features.put(FeatureFlags.PERMISSION_STORAGE_WRITE_REQUIRED, resources.getBoolean(R.bool.permission_storage_write_required));
        features.put(FeatureFlags.SMS, resources.getBoolean(R.bool.sms_enabled));
        features.put(FeatureFlags.SMS_WITH_PHONE_STATE, resources.getBoolean(R.bool.sms_phone_state_enabled));
        features.put(FeatureFlags.OVERLAY_PERMISSION_TO_START_ACTIVITY_REQUIRED, resources.getBoolean(R.bool.overlay_permission_to_start_activity_required));
        features.put(FeatureFlags.PC_CONTAINER, resources.getBoolean(R.bool.pc_container));
        features.put(FeatureFlags.BLUETOOTH_DISCOVERY, resources.getBoolean(R.bool.bluetooth_discovery));
        features.put(FeatureFlags.PERMISSIONS_BATTERY_OPTIMIZATION, resources.getBoolean(R.bool.permissions_battery_optimization));
        features.put(FeatureFlags.SAVTA, resources.getBoolean(R.bool.savta_enabled));
        features.put(FeatureFlags.BOARDING_TROUBLESHOOTING, resources.getBoolean(R.bool.boarding_troubleshooting));
        features.put(FeatureFlags.FEATURE_DIAGNOSTICS, resources.getBoolean(R.bool.feature_diagnostics));
        features.put(FeatureFlags.ACCESSIBILITY_SERVICE, resources.getBoolean(R.bool.accessibility_service));
        features.put(FeatureFlags.COMPANION_ENABLED, resources.getBoolean(R.bool.companion_enabled));
        features.put(FeatureFlags.MULTI_ACCOUNT, resources.getBoolean(R.bool.multi_account));
        features.put(FeatureFlags.PLAY_SOUND_ON_SCAN, resources.getBoolean(R.bool.play_sound_on_scan));
        features.put(FeatureFlags.RATE_US_ENABLED, resources.getBoolean(R.bool.rate_us_enable));
        features.put(FeatureFlags.REMOTE_CONNECT, resources.getBoolean(R.bool.remote_connect));
        features.put(FeatureFlags.FEED_PERSISTENCE_ENABLED, resources.getBoolean(R.bool.feed_persistence_enabled));
        features.put(FeatureFlags.DISCONNECT_FROM_NOTIFICATION, resources.getBoolean(R.bool.disconnect_from_notification));
        features.put(FeatureFlags.SUPPORT, resources.getBoolean(R.bool.support_enabled));
        features.put(FeatureFlags.SEND_MESSAGE, resources.getBoolean(R.bool.send_message_enabled));
        features.put(FeatureFlags.DEFERRED_AUTH, resources.getBoolean(R.bool.deferred_auth_enabled));
    }

    /**
     * Only the first caller's context is used; contexts passed later are ignored once the instance
     * exists.
     */
    public static ResourceFeatureSource getInstance(Context context) {
        if (instance == null) {
            synchronized (ResourceFeatureSource.class) {
                if (instance == null) {
                    instance = new ResourceFeatureSource(context);
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isEnabled(@FeatureFlags.FeatureFlag String feature) throws FeatureNotFoundException {
        // A null from the map means the key has no entry; a stored value is never null, since
        // getBoolean returns a primitive.
        Boolean enabled = features.get(feature);
        if (enabled == null) {
            throw new FeatureNotFoundException();
        }
        return enabled;
    }
}
