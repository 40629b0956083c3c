/*
 * Builds predicates that decide whether a notification is kept (true) or dropped (false). The
 * default filter for any package keeps a notification only if it passes the channel check, does
 * not match known keyboard-layout title and text strings, and passes ImportanceFilters at
 * IMPORTANCE_DEFAULT. Two per-package filters sit in a map: the system package blocks the physical
 * keyboard channel and activity content intents that open input-method or Wi-Fi Direct settings,
 * and the app's own package uses DefaultFilters.create(). Hidden platform members are read by
 * reflection, and a failed action lookup falls back to the resource-string match.
 */
package com.taldevo.common.services.notifications.predicate;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Pair;

import com.taldevo.common.services.notifications.NotificationData;
import com.taldevo.common.services.utils.ChainablePredicate;
import com.taldevo.log.Logger;
import com.taldevo.utils.ReflectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationFilter {
    private static final String TAG = "v";

    private static final boolean ENABLED = true;
    private static final String SYSTEM_PACKAGE = "android";

    /**
     * Channel id blocked only in the system package filter, and only on API 26 and later.
     */
    public static final String PHYSICAL_KEYBOARD_CHANNEL = "PHYSICAL_KEYBOARD";
    /**
     * These two Wi-Fi Direct settings actions join the input-method settings action in
     * getBlockedActions.
     */
    public static final String WIFI_DIRECT_SETTINGS_ACTION = "android.settings.WIFI_DIRECT_SETTINGS";
    public static final String SAMSUNG_WIFI_DIRECT_SETTINGS_ACTION =
            "com.samsung.settings.WIFI_DIRECT_SETTINGS";
    private ChainablePredicate<NotificationData> defaultFilter;
    /**
     * Keys are package names. The getter returns this map itself, so callers who change it change
     * this instance's filters.
     */
    private Map<String, ChainablePredicate<NotificationData>> filtersByPackage;
    private Context context;

    public NotificationFilter(Context context) {
        this.context = context;

        // Built with an empty channel list, so only the resource-string and importance checks can
        // drop a notification.
        defaultFilter = filterByImportance(NotificationManager.IMPORTANCE_DEFAULT);
        filtersByPackage = new HashMap<>();
        filtersByPackage.put(SYSTEM_PACKAGE, createDefaultFilter());
        filtersByPackage.put(context.getPackageName(), DefaultFilters.create());
    }

    public ChainablePredicate<NotificationData> getDefaultFilter() {
        return defaultFilter;
    }

    public Map<String, ChainablePredicate<NotificationData>> getFiltersByPackage() {
        return filtersByPackage;
    }

    private ChainablePredicate<NotificationData> filterByBlockedActions(List<String> blockedActions) {
        return
                notification -> shouldFilterByAction(blockedActions, notification);
    }

    private ChainablePredicate<NotificationData> filterByBlockedChannels(List<String> blockedChannels) {
        // Notification channels exist only from API 26; below that the channel check keeps
        // everything.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            return notification -> isNotBlockedChannel(blockedChannels, notification);
        }
        return NotificationFilter::alwaysAllow;
    }

    private ChainablePredicate<NotificationData> filterByImportance(int minImportance) {
        return buildFilter(new ArrayList<>(), minImportance);
    }

    private ChainablePredicate<NotificationData> buildFilter(List<String> blockedChannels,
                                                             int minImportance) {
        // Chains the checks in order: channel, then resource strings, then importance; all must
        // return true to keep the notification.
        return filterByBlockedChannels(blockedChannels)
                .and(resourceIdFilter())
                .and(ImportanceFilters.forImportance(minImportance));
    }

    private List<String> getBlockedActions() {
        return Arrays.asList(
                Settings.ACTION_INPUT_METHOD_SETTINGS,
                WIFI_DIRECT_SETTINGS_ACTION,
                SAMSUNG_WIFI_DIRECT_SETTINGS_ACTION);
    }

    private List<String> getBlockedChannels() {
        return Collections.singletonList(PHYSICAL_KEYBOARD_CHANNEL);
    }

    /**
     * Each pair holds a title string id and a text string id read from the platform's internal
     * string resources by reflection. The three lookups fail independently, so a build that lacks
     * one set of names only skips that pair. If none resolve, the list is empty and the resource
     * check keeps every notification.
     */
    private List<Pair<Integer, Integer>> getResourceIdPairs() {
        List<Pair<Integer, Integer>> res = new ArrayList<>();
        try {
            // R.string.select_keyboard_layout_notification_title
            int selectKeyboardTitle = (Integer)ReflectionUtils.getStaticFieldByName(
                    "com.android.internal.R$string","select_keyboard_layout_notification_title");
            int selectKeyboardText = (Integer)ReflectionUtils.getStaticFieldByName(
                    "com.android.internal.R$string","select_keyboard_layout_notification_message");
            // A pair is added only when both its title and text ids resolved.
            res.add(new Pair<>(selectKeyboardTitle, selectKeyboardText));
            Logger.log(TAG, "Successfuly got resource ids for hard keyboard notification");
        } catch (Exception ex) {
            Logger.log(TAG, "Cannot query resource Id's for hard keyboard" +
                    " notification:" + ex.getMessage());
            Logger.log(TAG, "Cannot query resource Id's for hard keyboard" +
                    " notification Exception:" + ex);
        }
        // Samsung

        try {
            // Second naming of the keyboard-type strings; some builds define it instead of the
            // first.
            int selectKeyboardTitle = (Integer)ReflectionUtils.getStaticFieldByName(
                    "com.android.internal.R$string","select_external_keyboard_type_notification_title");
            int selectKeyboardText = (Integer)ReflectionUtils.getStaticFieldByName(
                    "com.android.internal.R$string","select_external_keyboard_type_notification_message");
            res.add(new Pair<>(selectKeyboardTitle, selectKeyboardText));
        } catch (Exception ex) {
            Logger.log(TAG, "Cannot query samsung resource Id's for hard keyboard" +
                    " notification:" + ex.getMessage());
            Logger.log(TAG, "Cannot query samsung resource Id's for hard keyboard" +
                    " notification Exception:" + ex);
        }

        try {
            // Third naming, tried in the same way.
            int selectKeyboardTitle = (Integer)ReflectionUtils.getStaticFieldByName(
                    "com.android.internal.R$string","select_physical_keyboard_type_notification_title");
            int selectKeyboardText = (Integer)ReflectionUtils.getStaticFieldByName(
                    "com.android.internal.R$string","select_physical_keyboard_type_notification_message");
            res.add(new Pair<>(selectKeyboardTitle, selectKeyboardText));
        } catch (Exception ex) {
            Logger.log(TAG, "Cannot query samsung2 resource Id's for hard keyboard" +
                    " notification:" + ex.getMessage());
            Logger.log(TAG, "Cannot query samsung2 resource Id's for hard keyboard" +
                    " notification Exception:" + ex);
        }
        return res;
    }

    private ChainablePredicate<NotificationData> hasPendingIntentFilter() {
        return notification -> hasPendingIntent(notification);
    }

    private ChainablePredicate<NotificationData> blockedActionFilter(List<String> blockedActions) {
        // A notification without a usable content intent makes the negated check true and is kept
        // whatever the action check says. Only notifications that have one are judged by
        // shouldFilterByAction.
        return hasPendingIntentFilter()
                .negate() // don't filter out notifications with no pending intents.
                .or(filterByBlockedActions(blockedActions));
    }

    private boolean shouldFilterByAction(List<String> disallowedIntentActions,
                                         NotificationData notification) {
        PendingIntent pendingIntent = notification.getContentIntent();
        // we can assume that there is a pending intent because we filter out
        // notifications before coming into here if we don't have a pending
        // intent.
        Intent notificationIntent;
        boolean isActivity;
        try {
            // getIntent and isActivity are hidden PendingIntent methods, so they are invoked
            // reflectively; any failure is logged and the resource-string check decides instead.
            notificationIntent = (Intent)ReflectionUtils.invokeMethod(pendingIntent.getClass(),
                    pendingIntent, "getIntent", new Class[0]);
            isActivity = (Boolean)ReflectionUtils.invokeMethod(pendingIntent.getClass(),
                    pendingIntent, "isActivity", new Class[0]);
        } catch (Exception ex) {
            Logger.log(TAG, "Notification hidden api seems to be broken.. not filtering." +
                    " exception: " + ex);
            Logger.log(TAG, "Notification hidden api seems to be broken.. exception message: " +
                    ex.getMessage());
            Logger.log(TAG, "falling back to filtering by resource IDs");
            return resourceIdFilter().test(notification);
        }

        // only activity pending intents are checked against the blocked actions.
        if (!isActivity) {
            // we'll let everything but activity pending intents through.
            return true;
        }
        // An intent without an action cannot match a blocked action, so it is kept without the
        // resource-string check.
        if (notificationIntent == null || notificationIntent.getAction() == null) {
            Logger.log(TAG, "Notification has not intent.");
            return true;
        } else {
            Logger.log(TAG, "Notification intent is:" + notificationIntent);
            for (String action : disallowedIntentActions) {
                // Exact, case-sensitive match; one hit drops the notification.
                if (notificationIntent.getAction().equals(action)) {
                    return false;
                }
            }
        }
        // An activity intent whose action is not blocked is still judged by the resource-string
        // check.
        return resourceIdFilter().test(notification);
    }

    private static boolean alwaysAllow(NotificationData notification) {
        return true;
    }

    private static boolean isNotBlockedChannel(List<String> disallowedChannels,
                                               NotificationData notification) {
        String channelId = notification.getChannelId();
        // A null channel id is not in these lists, so it is kept.
        return !disallowedChannels.contains(channelId);
    }

    private static boolean hasPendingIntent(NotificationData notification) {
        final PendingIntent pendingIntent = notification.getContentIntent();
        // A pending intent with no creator package is treated the same as having none.
        if (pendingIntent != null && pendingIntent.getCreatorPackage() != null) {
            return true;
        }
        Logger.log(TAG, "Notification has no pending intent.");
        return false;
    }

    private boolean shouldFilterByResourceIds2(NotificationData notification) {
        // Up to Android 6.0 (API 23) let every notification through.
        if (Build.VERSION.SDK_INT <= 23) {
            return true;
        }
        String title = notification.getExtraTitle();
        String text = notification.getExtraText();
        for (Pair<Integer, Integer> idPair : getResourceIdPairs()) {

            // The internal ids are resolved through this context, so the expected strings follow
            // the device's current locale.
            String filterTitle = context.getString(idPair.first);
            String filterText = context.getString(idPair.second);
            Logger.log(TAG, String.format("shouldFilterByResourceIds() actual title: '%s',"
                    + " text:'%s'", title, text));
            Logger.log(TAG, String.format("shouldFilterByResourceIds() expected title: '%s',"
                    + " text:'%s'", filterTitle, filterText));

            // Both strings must match. A matching title with different text is kept, and a null
            // title or text never matches.
            if (filterText.equals(text) && filterTitle.equals(title)) {
                Logger.log(TAG, "shouldFilterByResourceIds()"
                        + " we got a match, filter away.");
                return false;
            }

        }

        // Reached when no pair matched or no pairs were found.
        return true;
    }

    private ChainablePredicate<NotificationData> resourceIdFilter() {
        // getResourceIdPairs runs again, with its reflection, on every test of this predicate.
        return notification -> shouldFilterByResourceIds2(notification);
    }

    private ChainablePredicate<NotificationData> createDefaultFilter() {
        // For the system package, notifications without a content intent skip the resource-string
        // check, because the action filter keeps them first.
        return filterByBlockedChannels(getBlockedChannels())
                .and(blockedActionFilter(getBlockedActions()));
    }
}
