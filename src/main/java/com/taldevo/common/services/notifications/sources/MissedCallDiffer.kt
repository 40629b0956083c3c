package com.taldevo.common.services.notifications.sources

import android.util.Log
import com.taldevo.common.services.calls.CallLog.CallRecord

open class MissedCallDiffer {

    private val TAG = "MissedCallUtils"

    private fun findMatchingCall(
        haystack: List<MissedCallsNotificationSource.AggregatedMissedCall>,
        needle: MissedCallsNotificationSource.AggregatedMissedCall
    ): MissedCallsNotificationSource.AggregatedMissedCall? {
        haystack.forEach {
            // An entry only matches when its count changed; the same number with an equal count is
            // skipped.
            if (haveSamePhoneNumber(it, needle) && it.count != needle.count) {
                return it
            }
        }
        return null
    }

    private fun findHighestCallCount(
        newCalls: List<MissedCallsNotificationSource.AggregatedMissedCall>,
        oldCalls: List<MissedCallsNotificationSource.AggregatedMissedCall>
    ):
        Pair<MissedCallsNotificationSource.AggregatedMissedCall?, Boolean> {
        var matchedCall: MissedCallsNotificationSource.AggregatedMissedCall? = null
        var highestCountFound = false

        // find the highest missed calls count for the same caller phoneNumber
        for (oldCallEntry in oldCalls) {
            val callWithHighestCount = highestCountFound
            val matchingCall = findMatchingCall(newCalls, oldCallEntry)
            if (matchingCall != null) {
                // Make sure we have a higher call count for the same phone number
                // There is one exception - there is already a call entry with higher count,
                // in this case, we don't have to carry about the count.
                matchedCall = matchingCall
                highestCountFound = callWithHighestCount || (matchingCall.count > oldCallEntry.count)
                // Only the first old entry with a changed count is used, so the flag tells whether
                // that entry's count rose; a drop returns the entry with false.
                break
            }
        }
        return Pair(matchedCall, highestCountFound)
    }

    private fun haveSamePhoneNumber(
        a: MissedCallsNotificationSource.AggregatedMissedCall,
        b: MissedCallsNotificationSource.AggregatedMissedCall
    ): Boolean {
        // Two null numbers count as the same caller; null never matches a real number.
        return (a.call.phoneNumber == null && b.call.phoneNumber == null) || (
            a.call.phoneNumber != null &&
                a.call.phoneNumber == b.call.phoneNumber
            )
    }

    open fun getNewCalls(
        newCalls: List<MissedCallsNotificationSource.AggregatedMissedCall>,
        oldCalls: List<MissedCallsNotificationSource.AggregatedMissedCall>
    ): Pair<MissedCallsNotificationSource.AggregatedMissedCall?, Boolean> {
        Log.d(TAG, "getNewCall: oldSize=${oldCalls.size}, newSize=${newCalls.size}")
        // find the highest missed calls count for the same caller phoneNumber
        val newCallsEntryWithHigherCallCount = findHighestCallCount(newCalls, oldCalls)

        val callsDiff = newCalls.size - oldCalls.size
        Log.d(
            TAG,
            "getNewCall: newCallsEntryWithHigherCallCount=$newCallsEntryWithHigherCallCount, callsDiff=$callsDiff"
        )

        // We have a higher count for an existing call entry. Don't care if its a new call
        if (newCallsEntryWithHigherCallCount.first != null) {
            return newCallsEntryWithHigherCallCount
        }

        // no higher count, check if there is a new call entry (so we ignore count!)
        if (oldCalls.size < newCalls.size) {
            return Pair<MissedCallsNotificationSource.AggregatedMissedCall?, Boolean>(
                newCalls.last(),
                true
            )
        }

        // Nothing new when the sizes match or the list shrank.
        return Pair(null, false)
    }

    fun matchesPhoneNumber(callRecord: CallRecord, phoneNumber: String?): Boolean {
        return ((callRecord.phoneNumber == null && phoneNumber == null) || (
            callRecord.phoneNumber != null &&
                callRecord.phoneNumber == phoneNumber)
            )
    }

    fun filterDismissedCallIds(
        currentCalls: List<CallRecord>,
        dismissedCalls: List<Long>
    ): Collection<Long> {
        val currentCallIds = currentCalls.map { it.callId }
        val commonIds: MutableList<Long> = mutableListOf()
        // Keeps only dismissed IDs still present in the current calls, in dismissed order, with
        // duplicates kept.
        for (dismissedCall in dismissedCalls) {
            if (!currentCallIds.contains(dismissedCall)) {
                continue
            }
            commonIds.add(dismissedCall)
        }
        return commonIds.toList()
    }
}
