/*
 * Turns on this app's accessibility service and notification listener by rewriting the secure
 * settings that list enabled components for the current user. enableServices first merges the
 * notification listener into the ENABLED_NOTIFICATION_LISTENERS value. It then adds
 * InputAccessibilityService to ENABLED_ACCESSIBILITY_SERVICES by parsing the colon-separated list
 * into a set, adding to it and writing the joined list back. Hidden platform members
 * (getStringForUser, putStringForUser, myUserId, AccessibilityManager.getInstance, setScanMode)
 * are reached through ReflectionUtils. Two small helpers compare the process UID with 1000 and set
 * the Bluetooth scan mode.
 */
package com.taldevo.webphone.setup;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.os.UserHandle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArraySet;
import android.view.accessibility.AccessibilityManager;

import com.taldevo.common.services.input.accessibility.InputAccessibilityService;
import com.taldevo.utils.DelimitedSettings;
import com.taldevo.utils.ReflectionUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AccessibilityServices {
    private static final char SERVICE_SEPARATOR = ':';
    /**
     * One shared splitter is reused by getEnabledAccessibilityServices; setString resets it to the
     * new text before each parse.
     */
    static final TextUtils.SimpleStringSplitter COLON_SPLITTER =
            new TextUtils.SimpleStringSplitter(SERVICE_SEPARATOR);

    /**
     * Enabling only adds to the list. Because the list is held as a set, a component that is
     * already enabled stays listed once.
     */
    private static void enableAccessibilityService(Context context) {
        setServiceEnabled(
                context,
                new ComponentName(context, InputAccessibilityService.class), true,
                getCurrentUserId());
    }

    private static void enableNotificationListener(Context context) {
        // The setting key is read reflectively from the static field
        // Settings.Secure.ENABLED_NOTIFICATION_LISTENERS, and the setting is bound to the current
        // user's id.
        DelimitedSettings.SecureSetting setting =
                new DelimitedSettings.SecureSetting(
                        context.getContentResolver(),
                        (String) ReflectionUtils.getStaticFieldValue(
                                android.provider.Settings.Secure.class,
                                "ENABLED_NOTIFICATION_LISTENERS"),
                        getCurrentUserId());

        // addComponent merges the listener's ComponentName into the stored value, and the whole
        // result is written back with setValue.
        String currentComponentsSet = DelimitedSettings.ComponentNameSet.addComponent(
                setting.getValue(),
                new ComponentName(context, com.taldevo.webphone.services.notifications.NotificationListenerService.class)
                );
        setting.setValue(currentComponentsSet);
    }

    /**
     * Returns the set of enabled accessibility services for userId. If there was no settings for this
     * it returns an empty set.
     */
    public static Set<ComponentName> getEnabledAccessibilityServices(Context context, int userId) {
        // getStringForUser is static, hence the null receiver; the Class array selects the
        // (ContentResolver, String, int) overload.
        final String enabledServicesSetting = (String) ReflectionUtils.invokeMethod(
                Settings.Secure.class,
                null,
                "getStringForUser",
                new Class[]{
                        ContentResolver.class,
                        String.class,
                        int.class
                },
                context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                userId);
        // A missing setting yields the immutable Collections.emptySet(), which setServiceEnabled
        // replaces before adding to it.
        if (enabledServicesSetting == null) return Collections.emptySet();

        final Set<ComponentName> enabledServices = new HashSet<>();
        final TextUtils.SimpleStringSplitter colonSplitter = COLON_SPLITTER;
        colonSplitter.setString(enabledServicesSetting);
        // Each colon-separated entry is a flattened component, for example "a/.X:b/.Y" yields two
        // ComponentNames. Entries that unflattenFromString can't parse come back null and are
        // skipped.
        while (colonSplitter.hasNext()) {
            final String componentNameString = colonSplitter.next();
            final ComponentName enabledService =
                    ComponentName.unflattenFromString(componentNameString);
            if (enabledService != null) {
                enabledServices.add(enabledService);
            }
        }
        return enabledServices;
    }

    private static Set<ComponentName> getInstalledAccessibilityServices(Context context) {
        final Set<ComponentName> installed = new HashSet<>();
        installed.clear();

        // getInstance is called as a static method, with a null receiver and the context as its
        // only argument.
        final AccessibilityManager accessibilityManager =
                (AccessibilityManager) ReflectionUtils.invokeMethod(
                        AccessibilityManager.class,
                        null,
                        "getInstance",
                        new Class[]{
                                Context.class
                        },
                        context);
        final List<AccessibilityServiceInfo> installedServices =
                accessibilityManager.getInstalledAccessibilityServiceList();

        if (installedServices == null) return installed;

        // Each ComponentName is built from the service's package and class name, so it can be
        // compared with entries parsed from the setting.
        for (AccessibilityServiceInfo info : installedServices) {
            installed.add(new ComponentName(info.getResolveInfo().serviceInfo.packageName,
                    info.getResolveInfo().serviceInfo.name));
        }
        return installed;
    }

    public static void enableServices(Context context) {
        enableNotificationListener(context);
        enableAccessibilityService(context);
    }

    public static boolean isSystemUid() {
        return android.os.Process.myUid() == 1000; // 1000 is system UID
    }

    /**
     * Calls setScanMode(mode, duration) reflectively on the default adapter, always asking for
     * connectable and discoverable; duration is passed through unchanged.
     */
    public static void setBluetoothScanMode(int duration) {
        ReflectionUtils.invokeMethod(
                BluetoothAdapter.getDefaultAdapter().getClass(),
                BluetoothAdapter.getDefaultAdapter(),
                "setScanMode",
                new Class[]{
                        int.class,
                        int.class
                },
                BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE,
                duration);
    }

    /**
     * myUserId is static and takes no arguments, so both the receiver and the parameter types are
     * null; the returned Integer is unboxed.
     */
    private static int getCurrentUserId() {
        return (Integer) ReflectionUtils.invokeMethod(
                UserHandle.class,
                null,
                "myUserId",
                null);
    }

    /**
     * Reads the user's enabled list, adds or removes toggledService, and writes the list back
     * joined by colons.
     */
    private static void setServiceEnabled(
            Context context,
            ComponentName toggledService,
            boolean enabled,
            int userId) {
        // Parse the enabled services.
        Set<ComponentName> enabledServices =
                getEnabledAccessibilityServices(context, userId);

        // Replaces an empty result, which may be the immutable Collections.emptySet(), with a
        // mutable ArraySet so the add below doesn't throw UnsupportedOperationException.
        if (enabledServices.isEmpty()) {
            enabledServices = new ArraySet<>(1);
        }

        // Update the enabled services set.
        if (enabled) {
            enabledServices.add(toggledService);
        } else {
            enabledServices.remove(toggledService);
            // Check whether any enabled service is installed.
            Set<ComponentName> installedServices =
                    getInstalledAccessibilityServices(context);
            for (ComponentName enabledService : enabledServices) {
                if (installedServices.contains(enabledService)) {
                    break;
                }
            }
        }

        // Update the enabled services setting.
        final StringBuilder enabledServicesBuilder = new StringBuilder();
        // A colon is appended after every entry and the last one is trimmed below. Two services
        // give "a/.X:b/.Y:" and then "a/.X:b/.Y"; an empty set gives an empty string.
        for (ComponentName enabledService : enabledServices) {
            enabledServicesBuilder.append(enabledService.flattenToString());
            enabledServicesBuilder.append(SERVICE_SEPARATOR);
        }

        final int enabledServicesBuilderLength = enabledServicesBuilder.length();
        if (enabledServicesBuilderLength > 0) {
            enabledServicesBuilder.deleteCharAt(enabledServicesBuilderLength - 1);
        }

        // putStringForUser stores the rebuilt string in ENABLED_ACCESSIBILITY_SERVICES for the
        // current user id.
        ReflectionUtils.invokeMethod(
                Settings.Secure.class,
                null,
                "putStringForUser",
                new Class[]{
                        ContentResolver.class,
                        String.class,
                        String.class,
                        int.class
                },
                context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                enabledServicesBuilder.toString(), getCurrentUserId());
    }
}
