/*
 * Decides which notifications are forwarded and serves them in pages, delegating to the
 * NotificationInterface passed to the constructor. getFilterResult classifies each posted
 * notification against the provider's dismiss and notification filters. Filtered notifications may
 * be sent for silent dismissal; the rest reach updateNotification through handleNotification, as
 * removals do. getAppList and getNotificationList serve pages from lists cached on this instance,
 * refreshed only when a request starts at offset 0 or nothing is cached yet, so callers should
 * page from 0 upward to see fresh data. Reply, dismiss and cancel requests are passed on to the
 * interface.
 */
package com.taldevo.common.services.notifications;

import android.content.Context;

import com.taldevo.common.services.notifications.utils.NotificationUtils;
import com.taldevo.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class NotificationPolicy {
    private static final String TAG = "NotificationPolicy";
    /**
     * Constant true, so the debug-only logging in handleNotification and onNotificationPosted
     * always runs.
     */
    private static final boolean DEBUG = true;
    private final NotificationInterface notificationInterface;
    private NotificationFilterProvider notificationFilterProvider;
    /**
     * Forwarded to the NotificationUtils description and summary formatters used for logging.
     */
    private boolean includeTimeZone;

    public interface NotificationInterface {
        void updateNotification(NotificationData add, boolean addOrRemove);

        List<NotificationData> getNotifications();

        List<NotificationModels.NotificationPerson> getAppList();

        void dismissNotification2(String notificationKey);

        void replyToNotification(String notificationKey, int actionId, boolean isWearableNotification, String reply, ResultCallback callback);

        void performNotificationAction(String notificationKey, boolean isWearableNotification, NotificationAction2 action, ResultCallback callback);

        void cancelNotification(String notificationKey);

        void requestSilentNotificationDismissal(String notificationKey, NotificationData notificationData, String contentHash);

        String getPackageName();
    }

    public NotificationPolicy(NotificationInterface notificationInterface, NotificationFilterProvider notificationFilterProvider, boolean includeTimeZone) {
        this.notificationInterface = notificationInterface;
        this.notificationFilterProvider = notificationFilterProvider;
        this.includeTimeZone = includeTimeZone;
    }

    /**
     * Page caches for getAppList and getNotificationList; each holds the list reference returned
     * by the interface.
     */
    private List<NotificationModels.NotificationPerson> cachedAppList = null;

    private List<NotificationData> cachedNotifications = null;

    /**
     * Compares against the package name the interface reports, so the app's own notifications are
     * kept from updateNotification.
     */
    private boolean isOwnPackage(NotificationData sbn) {
        return sbn.getPackageName().equals(notificationInterface.getPackageName());
    }

    private void handleNotification(NotificationData sbn, boolean isPost) {
        // Applies to both posts and removals; isPost becomes the add/remove flag of
        // updateNotification.
        if (!sbn.hasExtras() || isOwnPackage(sbn)) {
            if (DEBUG)
                Logger.debug(TAG, "Ignoring notification without extras or from self");
            return;
        }

        notificationInterface.updateNotification(sbn, isPost);
    }

    public void cancelNotification(String key) {
        notificationInterface.cancelNotification(key);
    }

    public List<NotificationModels.NotificationPerson> getAppList(int i, int pageSize) {
        // Offset 0 forces a fresh list so each new paging sequence sees current apps; later pages
        // reuse the cached list, which keeps offsets consistent across pages.
        if (i == 0 || cachedAppList == null) {
            Logger.info(TAG, "getOnGetAppList: getting packages");

            cachedAppList = notificationInterface.getAppList();
            Logger.info(TAG, "getOnGetAppList: finished filtering packages");
        }

        Logger.info(TAG, "getOnGetAppList: going to process");
        List<NotificationModels.NotificationPerson> res = new ArrayList<>();
        List<NotificationModels.NotificationPerson> b1 = cachedAppList;
        int targetI = i;
        // Copies positions i to i+pageSize-1, clipped at the end of the list. For example, i=10
        // and pageSize=5 over 12 entries returns entries 10 and 11, and an offset past the end
        // returns an empty list.
        for (; targetI < i + pageSize && targetI < b1.size(); targetI++) {

            NotificationModels.NotificationPerson person = b1.get(targetI);
            // with this page size, copies holding only uri and name are returned
            if (pageSize == 1550) {
                NotificationModels.NotificationPerson new_person = new NotificationModels.NotificationPerson();
                new_person.uri = person.uri;
                new_person.name = person.name;
                person = new_person;
            }
            res.add(person);

            Logger.verbose(TAG, "getOnGetAppList: adding name=" + b1.get(targetI).uri +
                    ", intent=" + b1.get(targetI).uri);
        }

        Logger.info(TAG, "getOnGetAppList: returning packages. count=" + res.size() + ", offset=" + i + ", pageSize=" + pageSize + ", srcVectorCount=" + b1.size());

        return res;
    }

    /**
     * Return a list of active notifications that pass the notification filter.
     * The first i matching notifications are skipped and at most pageSize are returned.
     *
     * @param i        offset, from all notification list, of currently active notification list to return from.
     * @param pageSize The maximum number of notifications to return.
     */
    public List<NotificationData> getNotificationList(int i, int pageSize) {

        // Same refresh rule as getAppList: offset 0 or an empty cache reloads the list from the
        // interface.
        if (i == 0 || cachedNotifications == null) {
            cachedNotifications = new ArrayList<>();

            Logger.info(TAG, "getNotificationList: getting notifications");

            cachedNotifications = notificationInterface.getNotifications();
            Logger.info(TAG, "getNotificationList: finished filtering notifications");
        }
        List<NotificationData> res = new ArrayList<>();
        List<NotificationData> b1 = cachedNotifications;
        int notifIdx = 0;
        int targetI = 0;
        // Fetched once per call, so a filter change during the loop does not affect this page.
        NotificationFilter filter = notificationFilterProvider.getNotificationFilter();

        // targetI counts only matching entries while notifIdx walks the raw list; the loop stops
        // after i+pageSize matches or at the end of the list.
        while (notifIdx < b1.size() && targetI < i + pageSize) {
            NotificationData entry = b1.get(notifIdx);
            Logger.info(TAG, "getNotificationList: targetI=" + targetI + ". count=" + res.size() +
                    ", offset=" + i + ", pageSize=" + pageSize + ", srcVectorCount=" + b1.size());
            // Short-circuit evaluation matters: targetI advances only when the filter matches.
            // With i=2 and pageSize=3, where entry 2 fails and all others match, entries 0 and 1
            // are counted but skipped and entry 2 is skipped without being counted. Entries 3, 4
            // and 5 are returned, and targetI reaches 5, which ends the loop.
            if (filter.matches(entry) && targetI++ >= i) {
                Logger.verbose(TAG, "getNotificationList: adding key=" + entry.getPackageName());
                res.add(entry);
            } else {
                Logger.verbose(TAG, "getNotificationList: skipping key=" + entry.getPackageName());
            }
            Logger.info(TAG, "getNotificationList - extended details: " + Logger.format(NotificationUtils.describeNotificationSafely(entry, false, includeTimeZone)));
            notifIdx++;
        }

        Logger.info(TAG, "getNotificationList: returning notifications. count=" + res.size() +
                ", offset=" + i + ", pageSize=" + pageSize + ", srcVectorCount=" + b1.size());

        return res;
    }

    /**
     * If FilterAndDismiss - filtered out and dismissed
     * If FilterOnly - filtered out only
     * If DoNotFilter - should handle normally
     */
    public enum FilterResult {FilterAndDismiss, FilterOnly, DoNotFilter};

    public FilterResult getFilterResult(NotificationData notif) {
        Logger.info(TAG, "notification flags are " + notif.getFlags());
        // The dismiss filter is checked first, so a notification that fails it is FilterAndDismiss
        // whatever the notification filter says; a match means the notification is kept.
        if (!notificationFilterProvider.getDismissFilter().matches(notif))
            return FilterResult.FilterAndDismiss;
        if (!notificationFilterProvider.getNotificationFilter().matches(notif))
            return FilterResult.FilterOnly;
        return FilterResult.DoNotFilter;
    }

    public void dismissNotification(String notificationKey) {
        notificationInterface.dismissNotification2(notificationKey);
    }

    public void performReply(String key, int index, boolean isWearable, String reply, ResultCallback cb) {
        // Goes through performNotificationAction with a NotificationAction2 built from the index
        // and the reply, not through replyToNotification.
        notificationInterface.performNotificationAction(key, isWearable, new NotificationAction2(index, reply), cb);
    }

    public interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * The notificationFilterProvider parameter shadows the field and is used only for the logged
     * summary; getFilterResult filters with the field set by the constructor.
     */
    public void onNotificationPosted(NotificationData notif, NotificationFilterProvider notificationFilterProvider, NotificationContentFactory notificationContentFactory, Context context) {
        if (DEBUG) {
            Logger.info(TAG, "onNotificationPosted - extended details: " + Logger.format(NotificationUtils.describeNotificationSafely(notif, true, includeTimeZone)));
        }
        // The key is computed before filtering because a FilterAndDismiss result needs it for the
        // dismissal request.
        String key = NotificationUtils.getNotificationKey(notif);
        FilterResult filterResult = getFilterResult(notif);
        boolean skip = filterResult != FilterResult.DoNotFilter;
        // Only FilterAndDismiss notifications are handed to requestSilentNotificationDismissal, with a
        // content hash.
        // FilterOnly notifications are logged and otherwise dropped.
        if (filterResult == FilterResult.FilterAndDismiss)
            notificationInterface.requestSilentNotificationDismissal(key, notif, NotificationUtils.computeContentHash(notif));
        Logger.info(TAG, "onNotificationPosted: added " + notif
                + ", time=" + notif.getWhen() + ", skip=" + skip + " filter=" + filterResult);
        Logger.info(TAG, "onNotificationPosted: new notif: " + Logger.format(NotificationUtils.formatNotificationSummary(notif, notif.getRankInfo(), notificationFilterProvider, notificationContentFactory, context, true, includeTimeZone)));
        // Only DoNotFilter notifications continue, and handleNotification can still drop them for
        // missing extras or for coming from the own package.
        if (!skip)
            handleNotification(notif, true);
    }

    public void onNotificationRemoved(NotificationData sbn) {
        handleNotification(sbn, false);
    }

    /**
     * Cancels through the interface once dismissal is permitted, passing the key through
     * unchanged.
     */
    public void onNotificationDismissalPermissionGranted(String key) {
        Logger.info(TAG, "onSilentNotificationDismissalPermissionGranted, key:" + key);
        cancelNotification(key);
    }
}
