/*
 * Turns app feature switches into boolean getters, each looking up one string key in a
 * FeatureSource given at creation. A key the source does not know is read as false instead of
 * failing. One instance serves the process: the first getInstance call creates it, and every
 * getter asks the source again on each call rather than caching.
 */
package com.taldevo.webphone.applicationFeatures;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FeatureFlags {
    /**
     * Package-private so ResourceFeatureSource can use the same strings as its map keys; a getter
     * and a source entry match only when both use the same constant.
     */
    static final String FEED = "feed";
    static final String PERMISSIONS_REASON = "permissions_reason";
    static final String BASIC_PERMISSIONS_SMS = "basic_permissions_sms";
    static final String BASIC_PERMISSIONS_STORAGE = "basic_permissions_storage";
    static final String BASIC_PERMISSIONS_MANDATORY = "basic_permissions_mandatory";
    static final String PERMISSIONS_NOTIFICATION_ACCESS = "permissions_notification_access";
    static final String PERMISSION_STORAGE_WRITE_REQUIRED = "permission_storage_write_required";
    static final String OVERLAY_PERMISSION_TO_START_ACTIVITY_REQUIRED = "overlay_permission_to_start_activity_required";
    static final String SMS = "sms";
    static final String SMS_WITH_PHONE_STATE = "sms_with_phone_state";
    static final String PC_CONTAINER = "pc_container";
    static final String BLUETOOTH_DISCOVERY = "bluetooth_discovery";
    static final String PERMISSIONS_BATTERY_OPTIMIZATION = "permissions_battery_optimization";
    static final String SAVTA = "savta";
    static final String BOARDING_TROUBLESHOOTING = "boarding_troubleshooting";
    static final String FEATURE_DIAGNOSTICS = "feature_diagnostics";
    static final String ACCESSIBILITY_SERVICE = "accessibility_service";
    static final String COMPANION_ENABLED = "companion_enabled";
    static final String MULTI_ACCOUNT = "multi_account";
    static final String PLAY_SOUND_ON_SCAN = "play_sound_on_scan";
    static final String RATE_US_ENABLED = "rate_us_enabled";
    static final String REMOTE_CONNECT = "remote_connect";
    static final String FEED_PERSISTENCE_ENABLED = "feed_persistence_enabled";
    static final String DISCONNECT_FROM_NOTIFICATION = "disconnect_from_notification";
    static final String SUPPORT = "support";
    static final String SEND_MESSAGE = "send_message";
    static final String DEFERRED_AUTH = "deferred_auth";
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built object to
     * another thread.
     */
    private static volatile FeatureFlags instance;
    private FeatureSource source;

    /**
     * Has no members and is dropped at compile time; it only marks String parameters that should
     * hold one of the key constants, with no check at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FeatureFlag {
    }

    private FeatureFlags(FeatureSource source) {
        this.source = source;
    }

    /**
     * The first call wins: later calls return that instance and their source argument goes unused.
     * The outer check skips locking once created, and the inner check stops two racing threads
     * from both constructing.
     */
    public static FeatureFlags getInstance(FeatureSource source) {
        if (instance == null) {
            synchronized (FeatureFlags.class) {
                if (instance == null) {
                    instance = new FeatureFlags(source);
                }
            }
        }
        return instance;
    }

    /**
     * A FeatureNotFoundException means the source has no such flag, and the flag then counts as
     * disabled.
     */
    private boolean readFeature(@FeatureFlag String feature) {
        try {
            return source.isEnabled(feature);
        } catch (FeatureNotFoundException e) {
        }
        return false;
    }

    /**
     * Getter names do not always match their keys: isOverlayPermissionRequired reads
     * OVERLAY_PERMISSION_TO_START_ACTIVITY_REQUIRED and isPermissionsReason reads
     * PERMISSIONS_REASON.
     */
    public boolean isBasicPermissionsMandatory() {
        return readFeature(BASIC_PERMISSIONS_MANDATORY);
    }

    public boolean isAccessibilityServiceEnabled() {
        return readFeature(ACCESSIBILITY_SERVICE);
    }

    public boolean isBasicPermissionsSms() {
        return readFeature(BASIC_PERMISSIONS_SMS);
    }

    public boolean isBasicPermissionsStorage() {
        return readFeature(BASIC_PERMISSIONS_STORAGE);
    }

    public boolean isBluetoothDiscoveryEnabled() {
        return readFeature(BLUETOOTH_DISCOVERY);
    }

    public boolean isBoardingTroubleshootingEnabled() {
        return readFeature(BOARDING_TROUBLESHOOTING);
    }

    public boolean isCompanionEnabled() {
        return readFeature(COMPANION_ENABLED);
    }

    public boolean isFeatureDiagnosticsEnabled() {
        return readFeature(FEATURE_DIAGNOSTICS);
    }
    /**
     * This and every getter below read the source on each call, so any change the source makes
     * shows up on the next call.
     */
    public boolean isDisconnectFromNotification() {
        return readFeature(DISCONNECT_FROM_NOTIFICATION);
    }

    public boolean isFeedEnabled() {
        return readFeature(FEED);
    }

    public boolean isFeedPersistenceEnabled() {
        return readFeature(FEED_PERSISTENCE_ENABLED);
    }

    public boolean isMultiAccountEnabled() {
        return readFeature(MULTI_ACCOUNT);
    }

    public boolean isPcContainerEnabled() {
        return readFeature(PC_CONTAINER);
    }

    public boolean isOverlayPermissionRequired() {
        return readFeature(OVERLAY_PERMISSION_TO_START_ACTIVITY_REQUIRED);
    }

    public boolean isPermissionStorageWriteRequired() {
        return readFeature(PERMISSION_STORAGE_WRITE_REQUIRED);
    }

    public boolean isPermissionsBatteryOptimization() {
        return readFeature(PERMISSIONS_BATTERY_OPTIMIZATION);
    }

    public boolean isPermissionsNotificationAccess() {
        return readFeature(PERMISSIONS_NOTIFICATION_ACCESS);
    }

    public boolean isPermissionsReason() {
        return readFeature(PERMISSIONS_REASON);
    }

    public boolean isPlaySoundOnScan() {
        return readFeature(PLAY_SOUND_ON_SCAN);
    }

    public boolean isRateUsEnabled() {
        return readFeature(RATE_US_ENABLED);
    }

    public boolean isRemoteConnect() {
        return readFeature(REMOTE_CONNECT);
    }

    public boolean isSavtaEnabled() {
        return readFeature(SAVTA);
    }

    public boolean isSmsEnabled() {
        return readFeature(SMS);
    }

    public boolean isSmsWithPhoneState() {
        return readFeature(SMS_WITH_PHONE_STATE);
    }

    public boolean isSupportEnabled() {
        return readFeature(SUPPORT);
    }

    public boolean isSendMessageEnabled() {
        return readFeature(SEND_MESSAGE);
    }

    public boolean isDeferredAuthEnabled() {
        return readFeature(DEFERRED_AUTH);
    }
}
