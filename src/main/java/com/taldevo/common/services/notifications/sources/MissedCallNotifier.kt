/*
 * Turns aggregated missed-call entries into NotificationProperty values for display.
 * buildCallNotification makes one notification for a single caller, and buildSummaryNotification
 * makes a group summary from the whole list, whose last entry supplies the caller shown. Both read
 * strings and the default bitmap from the shared ResourceManager instance, and both decode the
 * contact photo from its raw bytes into an icon. Private callers get no actions and a fixed name
 * string in either form.
 */
package com.taldevo.common.services.notifications.sources

import android.app.Notification
import android.app.RemoteInput
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Icon
import android.util.Pair
import com.taldevo.common.services.calls.CallLog.CallRecord
import com.taldevo.common.services.commontypes.ContactPhoto
import com.taldevo.common.services.notifications.NotificationProperty
import res.ResourceManager

/**
 * A helper for building missed call notifications.
 */
open class MissedCallNotifier(private val context: Context) {

    private val resources = ResourceManager.getInstance()

    /**
     * Private calls get an empty array. Every other call gets exactly two actions, and only the
     * second carries a RemoteInput, stored under "key".
     */
    private fun createActions(call: CallRecord): Array<out Notification.Action> {
        if (call.isPrivate) {
            return emptyArray()
        }
        val clearAction = Notification.Action.Builder(
            android.R.drawable.ic_menu_add,
            resources.getString(10),
            null
        ).build()

        val remoteInput = RemoteInput.Builder("key")
            .setLabel(resources.getString(9))
            .build()

        val callBackAction = Notification.Action.Builder(
            android.R.drawable.ic_menu_add,
            resources.getString(9),
            null
        ).addRemoteInput(remoteInput).build()

        return arrayOf(clearAction, callBackAction)
    }

    /**
     * Exactly one call picks the singular string. Any other count, including 0, formats the plural
     * string with the number, so a count of 3 fills the plural text with 3.
     */
    private fun getMissedCallsText(missedCallCount: Int): String {
        return if (missedCallCount == 1) {
            resources.getString(ResourceManager.STRING_MISSED_CALL)
        } else {
            val text = resources.getString(ResourceManager.STRING_MISSED_CALLS)
            String.format(text, missedCallCount)
        }
    }

    /**
     * Builds the summary form. The title counts missed calls across all callers, while the text
     * names only the latest caller. When that caller missed more than one call, the text is the
     * formatted string carrying both name and count, so a caller with 2 calls gets a text holding
     * the name and 2. The summary is keyed by SUMMARY_KEY and uses GROUP_ALERT_SUMMARY.
     */
    @Suppress("LongParameterList")
    private fun createNotification(
        missedCallCount: Int,
        lastCallerName: String,
        lastCallerPhoneNumber: String,
        lastCallerPhoneNumberType: String,
        lastCallerCallCount: Int,
        lastCallTime: Long,
        lastCallerPhoto: ContactPhoto?,
        actions: Array<out Notification.Action>
    ): NotificationProperty {
        val title = getMissedCallsText(missedCallCount)
        val text = if (lastCallerCallCount > 1) {
            val callerTextWithCount = resources.getString(11)
            String.format(callerTextWithCount, lastCallerName, lastCallerCallCount)
        } else {
            lastCallerName
        }
        val defaultBitmap = getDefaultBitmap()
        val subText = resources.getString(5)
        // With no photo the caller icon stays null, and the default bitmap remains the only icon.
        val callerIcon = lastCallerPhoto?.let {
            Icon.createWithBitmap(BitmapFactory.decodeByteArray(it.bytes, 0, it.bytes.size))
        }
        return NotificationProperty(
            lastCallerName,
            lastCallerPhoneNumber,
            lastCallerPhoneNumberType,
            "com.taldevo.calls",
            title,
            text,
            lastCallTime,
            Icon.createWithBitmap(defaultBitmap),
            SUMMARY_KEY,
            SUMMARY_GROUP_KEY,
            subText,
            callerIcon,
            512,
            Notification.GROUP_ALERT_SUMMARY,
            actions
        )
    }

    /**
     * The per-caller title is the caller's display name. The text phrases only that caller's own
     * count, whereas the summary sums counts over every caller.
     */
    private fun getTitleAndText(
        callEntry: MissedCallsNotificationSource.AggregatedMissedCall
    ): Pair<String, String> {
        val title = getCallerName(callEntry.call)
        val text = getMissedCallsText(callEntry.count)
        return Pair(title, text)
    }

    private fun getDefaultBitmap(): Bitmap {
        return (resources.getDrawable(1) as BitmapDrawable).bitmap
    }

    /**
     * Totals the counts over all entries, so counts [2, 1, 3] give 6 and an empty list gives 0.
     */
    private fun sumCallCounts(calls: List<MissedCallsNotificationSource.AggregatedMissedCall>): Int {
        return calls.map { it.count }.sum()
    }

    /**
     * The fallback order matters: a private call always gets the fixed resource string, even if it
     * has a name. Otherwise a non-empty name wins, then the number, then an empty string when the
     * number is null.
     */
    private fun getCallerName(call: CallRecord): String {
        return when {
            call.isPrivate -> resources.getString(6)
            !call.name.isNullOrEmpty() -> call.name
            else -> call.phoneNumber ?: ""
        }
    }

    /**
     * calls must not be empty, since reading calls[calls.size - 1] throws on an empty list. Only
     * that last entry supplies the name, number, type, time, photo and actions.
     */
    open fun buildSummaryNotification(
        calls: List<MissedCallsNotificationSource.AggregatedMissedCall>
    ): NotificationProperty {
        val lastCall = calls[calls.size - 1]
        val lastCallEntry = lastCall.call
        val actions = createActions(lastCall.call)
        val missedCallCount = sumCallCounts(calls)
        val lastCallerName = getCallerName(lastCallEntry)
        val lastCallerPhoneNumber = lastCallEntry.phoneNumber ?: ""
        val lastCallerPhoneNumberType = lastCallEntry.phoneNumberType ?: ""
        return createNotification(
            missedCallCount,
            lastCallerName,
            lastCallerPhoneNumber,
            lastCallerPhoneNumberType,
            lastCall.count,
            lastCallEntry.callTime,
            lastCallEntry.photo,
            actions
        )
    }

    /**
     * showToast only changes the tone value passed on, and every other field comes from this one
     * entry. The first field is the raw call.name, so a private or unnamed call passes an empty
     * string there, while the title still comes from getCallerName.
     */
    open fun buildCallNotification(
        callEntry: MissedCallsNotificationSource.AggregatedMissedCall,
        showToast: Boolean
    ): NotificationProperty {
        val pair = getTitleAndText(callEntry)
        val defaultBitmap = getDefaultBitmap()
        val call = callEntry.call
        // Each caller's notification is keyed by keyFor ("missed_call_<number>"), the key the
        // source looks it up by, while the summary uses SUMMARY_KEY; all share SUMMARY_GROUP_KEY
        // so they group together.
        val key = MissedCallsNotificationSource.keyFor(call)
        val subText = resources.getString(5)
        val contactPhoto = call.photo
        val photo = contactPhoto?.let {
            Icon.createWithBitmap(BitmapFactory.decodeByteArray(it.bytes, 0, it.bytes.size))
        }
        val tone: Int = if (showToast) 5 else 1
        val actions: Array<out Notification.Action> = createActions(call)
        return NotificationProperty(
            call.name ?: "",
            call.phoneNumber ?: "",
            call.phoneNumberType ?: "",
            "com.taldevo.calls",
            pair.first,
            pair.second,
            call.callTime,
            Icon.createWithBitmap(defaultBitmap),
            key,
            SUMMARY_GROUP_KEY,
            subText,
            photo,
            0,
            tone,
            actions
        )
    }

    companion object {
        const val SUMMARY_KEY = "missed_calls_summary"
        const val SUMMARY_GROUP_KEY = "missed_calls_group"
    }
}
