/*
 * Turns the call log into one notification per phone number plus a group summary, and reports
 * posts and removals to a host callback. On construction it registers as a call-log listener and
 * snapshots the current aggregated missed calls. Each log change rebuilds that list and diffs it
 * against the snapshot through MissedCallDiffer. It then refreshes the summary, drops
 * notifications whose key no longer matches any entry, and posts the one changed call. Dismissals
 * are stored as call ids in DismissedCallsStore, and cancelling a notification adds its calls to
 * that store before running the same refresh.
 */
package com.taldevo.common.services.notifications.sources

import com.taldevo.common.services.calls.CallLog
import com.taldevo.common.services.calls.CallsProvider
import com.taldevo.common.services.notifications.NotificationAction2
import com.taldevo.common.services.notifications.NotificationActionCallback
import com.taldevo.common.services.notifications.NotificationProperty
import com.taldevo.log.Logger
import com.taldevo.utils.StringUtils
import java.util.Objects
import java.util.stream.Collectors

class MissedCallsNotificationSource(
    private val utils: MissedCallDiffer,
    private val provider: CallsProvider,
    private val creator: MissedCallNotifier,
    private val dismissedCallsStore: DismissedCallsStore
) : NotificationSource, CallsProvider.Listener {
    companion object {
        const val PACKAGE_NAME = "com.taldevo.calls"
        private const val TAG = "NotificationSourceMissedCalls"

        /**
         * Records whose number is null or empty share the key "missed_call_unknown", so they map
         * to a single notification; a number of 5550100 gives "missed_call_5550100".
         */
        fun keyFor(call: CallLog.CallRecord): String {
            return "missed_call_" + if (!StringUtils.isNullOrEmpty(call.phoneNumber)) {
                call.phoneNumber
            } else {
                "unknown"
            }
        }
    }

    /**
     * One entry per phone number: call is the first record of that number's group and count is the
     * group size. Equality covers both fields, so the list comparison in updateNotifications sees
     * a change when a new call arrives for a number already listed.
     */
    class AggregatedMissedCall(
        val call: CallLog.CallRecord,
        val count: Int
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other == null || AggregatedMissedCall::class.java != other.javaClass) {
                return false
            }
            other as AggregatedMissedCall
            return count == other.count && call == other.call
        }

        override fun hashCode(): Int {
            return Objects.hash(call, count)
        }

        override fun toString(): String {
            return "AggregatedMissedCall {call=$call, count=$count}"
        }
    }

    private var notificationChangedCallback: NotificationCallback? = null

    /**
     * A missed call summary notification, present if there are any missed calls.
     */
    private var groupSummary: NotificationProperty? = null

    /**
     * Active notifications per phone number
     */
    private val notifMap: HashMap<String, NotificationProperty> = HashMap()

    /**
     * Known calls through last update
     */
    private var currentCalls: List<AggregatedMissedCall> = listOf()

    /**
     * The snapshot is taken here, so the first change event is diffed against the log as it stood
     * at construction, not against an empty list.
     */
    init {
        Logger.log(TAG, "init")
        provider.addListener(this)
        currentCalls = getMissedCalls()
    }

    override fun onCallLogChanged() {
        Logger.log(TAG, "onCallLogChanged")
        updateNotifications()
    }

    private fun updateNotifications() {
        Logger.log(TAG, "updateNotifications")
        // Skip if the missed calls did not change since the last update.
        val freshCalls = getMissedCalls()
        // List equality compares entries pairwise in order, so a reordering alone counts as a
        // change; when nothing changed, no callback is invoked.
        if (currentCalls == freshCalls) {
            Logger.log(TAG, "updateNotifications: skipping, no update")
            return
        }
        // The differ returns a pair: the single aggregated call to post (may be null) and a flag
        // that is passed to buildCallNotification.
        val result = utils.getNewCalls(freshCalls, currentCalls)
        val change = result.first
        val added = result.second

        Logger.log(TAG, "updateNotifications: change=$change, added=$added")

        // The snapshot is replaced before any callbacks run. After that the summary is refreshed,
        // stale per-number notifications are removed, and the changed call is posted, in that
        // order.
        currentCalls = freshCalls
        updateGroupSummary(freshCalls)
        removeSeenCalls(freshCalls)
        addOrUpdateCall(change, added)
    }

    private fun getMissedCalls(): List<AggregatedMissedCall> {
        val calls = provider.getCalls()
        // The store is pruned first to the ids that filterDismissedCallIds returns, and the filter
        // below then reads the pruned set.
        removeReadCallsFromDismissedStore(calls)
        // groupingBy collects into a map with no defined order, so the groups are sorted with
        // MissedCallComparator before they are returned.
        val groupedByNum = calls.stream()
            .filter { passesDismissedFilter(it) }
            .collect(Collectors.groupingBy<CallLog.CallRecord, String> { phoneNumberOf(it) })
        val entries = groupedByNum
            .map {
                // Each group holds at least one record, so index 0 exists; it is the earliest
                // record of that number in the order returned by provider.getCalls().
                AggregatedMissedCall(it.value[0], it.value.size)
            }
            .sortedWith(MissedCallComparator())
        Logger.log(TAG, "getMissedCalls: ${Logger.redact(describeState(calls, entries))}")
        return entries
    }

    private fun removeReadCallsFromDismissedStore(calls: List<CallLog.CallRecord>) {
        val lastDismissedCalls = dismissedCallsStore.getDismissedIds()
        val unread = utils.filterDismissedCallIds(calls, lastDismissedCalls)
        Logger.log(
            TAG,
            "removeReadCallsFromDismissedStore: setting. count=${unread.size}, " +
                "callsCount=${calls.size}, lastDismissedCallCount=${lastDismissedCalls.size}"
        )
        dismissedCallsStore.setDismissed(unread)
    }

    private fun removeSeenCalls(calls: List<AggregatedMissedCall>) {
        // The filter builds a separate map, so removing from notifMap inside also does not change
        // the collection being iterated.
        val notificationsToRemove = notifMap
            .filter { entry ->
                calls.none {
                    entry.value.matchesNotification(it)
                }
            }
            .also { notifications ->
                notifications.forEach { (phoneNumber, value) ->
                    Logger.log(
                        TAG,
                        "removeSeenCalls: removing ${Logger.redact(value.getKey())}"
                    )
                    notificationChangedCallback?.notificationRemoved(value)
                    notifMap.remove(phoneNumber)
                }
            }
    }

    private fun updateGroupSummary(calls: List<AggregatedMissedCall>) {
        // The summary is rebuilt and reposted on every change while any missed call remains. It is
        // only reported as removed when one was held.
        if (calls.isNotEmpty()) {
            Logger.log(TAG, "updateGroupSummary: adding/updating group summary")
            val summary = creator.buildSummaryNotification(calls)
            groupSummary = summary
            notificationChangedCallback?.notificationPosted(summary)
        } else {
            groupSummary?.let { summary ->
                Logger.log(TAG, "updateGroupSummary: removing group summary")
                notificationChangedCallback?.notificationRemoved(summary)
            }
            groupSummary = null
        }
    }

    private fun addOrUpdateCall(call: AggregatedMissedCall?, added: Boolean) {
        // A null change from the differ means there is nothing to post; removals have already been
        // handled by removeSeenCalls.
        if (call == null) {
            return
        }
        val notif = creator.buildCallNotification(call, added)
        Logger.log(TAG, "addOrUpdateCall: adding ${Logger.redact(notif.getKey())}, count=${call.count}")
        // Storing under keyFor replaces any earlier notification for the same number and lets
        // removeSeenCalls and cancelNotification find it.
        notifMap[keyFor(call.call)] = notif
        notificationChangedCallback?.notificationPosted(notif)
    }

    private fun CallLog.CallRecord.matchesPhoneNumber(phoneNumber: String): Boolean {
        return utils.matchesPhoneNumber(this, phoneNumber)
    }

    private fun passesDismissedFilter(call: CallLog.CallRecord): Boolean {
        return isNotDismissed(call)
    }

    private fun isNotDismissed(call: CallLog.CallRecord): Boolean {
        return !dismissedCallsStore.isDismissed(call.callId)
    }

    private fun phoneNumberOf(call: CallLog.CallRecord): String {
        return call.phoneNumber
    }

    /**
     * True only when the notification's key equals the key keyFor derives from the entry's call,
     * so matching is by phone-number key, not by count.
     */
    private fun NotificationProperty.matchesNotification(callLogEntry: AggregatedMissedCall): Boolean {
        val key = keyFor(
            callLogEntry.call
        )
        return key == getKey()
    }

    private fun describeState(
        calls: List<CallLog.CallRecord>,
        aggregatedCalls: List<AggregatedMissedCall>
    ): String {
        val callsText = calls
            .map { Logger.redact(it.toString()) }
            .joinToString()
        val mappingText = aggregatedCalls
            .map { Logger.redact(it.toString()) }
            .joinToString()
        return "callLog=$callsText, missedCalls=$mappingText"
    }

    private fun addToDismissedStore(calls: List<CallLog.CallRecord>, phoneNumber: String) {
        // Matching uses the differ's matchesPhoneNumber rather than plain string equality, so its
        // rule decides which records count as the same number.
        val callIds = calls
            .filter { it.matchesPhoneNumber(phoneNumber) }
            .map(CallLog.CallRecord::callId)

        Logger.log(
            TAG,
            "addToDismissedStore: adding to store, count=${callIds.size}"
        )
        dismissedCallsStore.addDismissed(callIds)
    }

    override fun setCallback(callback: NotificationCallback) {
        notificationChangedCallback = callback
    }

    override fun cancelNotification(key: String) {
        // Returns early for keys this source does not hold, and for the summary key when no
        // summary exists. This ensures the non-null assertions below find a value.
        if (!notifMap.containsKey(key) && (key != "missed_calls_summary" || groupSummary == null)) {
            return
        }

        val notif =
            if (key == "missed_calls_summary") {
                groupSummary!!
            } else {
                notifMap[key]!!
            }
        val phoneNumber = notif.getPhoneNumber()
        Logger.log(
            TAG,
            "cancelNotification: dismissing notif ${key}, numEmpty=${StringUtils.isNullOrEmpty(phoneNumber)}"
        )
        // Dismissal is matched against the full call log, not the filtered list. Every record for
        // that number (or every record, for the summary) is stored, and the refresh then removes
        // its notification.
        val calls = provider.getCalls()
        // Dismissing the summary marks every record in the log, which clears all per-number
        // notifications on the refresh below.
        if (key == "missed_calls_summary") {
            dismissedCallsStore.addDismissed(calls.map(CallLog.CallRecord::callId))
        } else {
            addToDismissedStore(
                calls,
                phoneNumber
            )
        }
        // The refresh filters the newly dismissed ids out, so the matching notification is
        // reported as removed, and so is the summary if no calls remain.
        updateNotifications()
    }

    /**
     * Rebuilds every notification from the current log with added set to false, and fills notifMap
     * and groupSummary. It sends nothing to the callback and leaves currentCalls unchanged, so the
     * next change event is still diffed against the older snapshot.
     */
    override fun getNotifications(): List<NotificationProperty> {
        val notifications = mutableListOf<NotificationProperty>()
        // Process all current calls and turn them into notifications.
        val calls = getMissedCalls()
        Logger.log(
            TAG,
            "getNotifications: aggregatedCallEntries=${calls.size}"
        )
        calls.forEach { entry ->
            creator.buildCallNotification(entry, false)
                .also { notif ->
                    notifMap[
                        keyFor(
                            entry.call
                        )
                    ] = notif
                    notifications.add(notif)
                }
        }
        // Add a summary notification if there are any calls.
        if (calls.isNotEmpty()) {
            // The summary is appended after all per-number notifications, so it is always last in
            // the returned list.
            groupSummary =
                creator.buildSummaryNotification(calls).also {
                    notifications.add(it)
                }
        }
        return notifications
    }

    /**
     * Notification actions have no effect for this source.
     */
    override fun invokeNotificationAction(notificationKey: String) {
    }

    /**
     * Additional actions are ignored; the callback is never invoked.
     */
    override fun performAdditionalAction(
        notificationKey: String,
        isWearable: Boolean,
        notifAction: NotificationAction2,
        callback: NotificationActionCallback
    ) {
    }
}
