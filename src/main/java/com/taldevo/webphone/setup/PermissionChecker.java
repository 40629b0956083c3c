/*
 * Answers permission and device-state questions for the app from a Context and FeatureFlags. The
 * basic permission set is assembled from feature flags (storage names, SMS names, or both). It is
 * checked through hasPermissions, which asks ContextCompat.checkSelfPermission about each name.
 * Other checks read system services or secure settings: battery optimization exemption, location
 * state on API 28, and whether NotificationListenerService is enabled in settings or running. No
 * result is cached.
 */
package com.taldevo.webphone.setup;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.taldevo.common.services.permissions.SettingsHelper;
import com.taldevo.utils.CompatibilityUtils;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.services.notifications.NotificationListenerService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionChecker {
    private Context context;
    private FeatureFlags features;

    public PermissionChecker(Context context, FeatureFlags featureProvider) {
        this.context = context;
        this.features = featureProvider;
    }

    /**
     * Returns true when the flags select no permissions, since hasPermissions with no names
     * returns true.
     */
    public boolean hasAllRequiredPermissions() {
        return hasPermissions(getRequiredPermissions());
    }

    /**
     * Reflects only the feature flag, not whether anything is granted.
     */
    public boolean hasFeature() {
        return features.isBasicPermissionsMandatory();
    }

    /**
     * True when this build requires the basic permissions and some are not granted.
     */
    public boolean isMissingBasicPermissions() {
        return hasFeature() && !hasAllRequiredPermissions();
    }

    /**
     * The SDK check comes first so that LocationManager.isLocationEnabled, added in API 28, is
     * only called when SDK_INT is exactly 28; every other level returns true.
     */
    public boolean isLocationReady(boolean isBt) {
        // Location must be enabled on API 28 unless isBt is set
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return ((Build.VERSION.SDK_INT != 28) || lm.isLocationEnabled() || isBt);
    }

    /**
     * Storage read and write come first, then the SMS list. Example: both flags on and phone state
     * off give seven names: the two storage names, then SEND_SMS, READ_SMS, RECEIVE_MMS,
     * RECEIVE_SMS and READ_CONTACTS.
     */
    public String[] getRequiredPermissions() {
        List<String> permissions = new ArrayList<>();

        if (features.isBasicPermissionsStorage()) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (features.isBasicPermissionsSms()) {
            permissions.addAll(Arrays.asList(getSmsPermissions()));
        }

        return permissions.toArray(new String[0]);
    }

    public String[] getCallLogPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_CALL_LOG);
        return permissions.toArray(new String[0]);
    }

    public String[] getCameraPermissions(Context context) {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        return permissions.toArray(new String[0]);
    }

    /**
     * Unlike getBasicSmsPermissions this also includes READ_CONTACTS, giving five names, or six
     * when isSmsWithPhoneState is on.
     */
    public String[] getSmsPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.SEND_SMS);
        permissions.add(Manifest.permission.READ_SMS);
        permissions.add(Manifest.permission.RECEIVE_MMS);
        permissions.add(Manifest.permission.RECEIVE_SMS);
        permissions.add(Manifest.permission.READ_CONTACTS);
        if (features.isSmsWithPhoneState()) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        return permissions.toArray(new String[0]);
    }

    /**
     * hasSmsPermissions checks this set, so a missing contacts grant does not make it return
     * false.
     */
    public String[] getBasicSmsPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.SEND_SMS);
        permissions.add(Manifest.permission.READ_SMS);
        permissions.add(Manifest.permission.RECEIVE_MMS);
        permissions.add(Manifest.permission.RECEIVE_SMS);
        if (features.isSmsWithPhoneState()) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        return permissions.toArray(new String[0]);
    }

    /**
     * WRITE_EXTERNAL_STORAGE is added only when isPermissionStorageWriteRequired is on;
     * getStoragePermissionList and hasStoragePermissionsGranted always use both names.
     */
    public String[] getStoragePermissions() {
        return features.isPermissionStorageWriteRequired() ?
                new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE } :
                new String[] {Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isBatteryOptimizationIgnored() {
        // isIgnoringBatteryOptimizations exists only from API 23 (M), so older devices get false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            return powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.P)
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isAndroidPOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * Needs both the battery permission from SettingsHelper and CompatibilityUtils.isPie to be
     * true.
     */
    public boolean hasRequiredAccess(Context context) {
        return SettingsHelper.isBatteryPermissionGranted(context) && CompatibilityUtils.isPie();
    }

    public boolean hasCallLogPermission() {
        return hasPermissions(getCallLogPermissions());
    }

    public boolean hasCameraPermission() {
        return hasPermissions(Manifest.permission.CAMERA);
    }

    public boolean hasContactsPermission() {
        return hasPermissions(Manifest.permission.READ_CONTACTS);
    }

    /**
     * The secure setting holds the flattened component names of the enabled listeners. A null
     * value gives false, and the check is a substring match against this package's
     * NotificationListenerService component.
     */
    public boolean isNotificationListenerEnabled() {

        final String pkgName = NotificationListenerService.class.getName();
        final String flat = Settings.Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");
        return flat != null && flat.contains(new ComponentName(context, pkgName).flattenToString());
    }

    /**
     * getRunningServices(Integer.MAX_VALUE) asks for the whole list, and services are matched by
     * class name only; a missing ActivityManager gives false.
     */
    public boolean isNotificationListenerRunning() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (NotificationListenerService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public boolean hasSmsPermissions() {
        return hasPermissions(getBasicSmsPermissions());
    }

    /**
     * Stops at the first name not granted; an empty argument list returns true.
     */
    public boolean hasPermissions(final String... requiredPermissions) {

        for (String requiredPermission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(context, requiredPermission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * Same result as hasPermissions(READ_PHONE_STATE), checked directly.
     */
    public boolean hasPhoneStatePermission() {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);

    }

    public boolean hasStoragePermissionsGranted() {
        return hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public String[] getStoragePermissionList() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissions.toArray(new String[0]);
    }
}
