/*
 * Turns taps on detected snaps into actions: phone taps dial through ShareItemActions, and time
 * taps add a one-hour calendar event. Both calls are dispatched with launchOnMain.
 */
package com.taldevo.webphone.shareFeed.view.detector

import android.content.Context
import com.taldevo.webphone.shareFeed.logic.ShareItemActions
import com.taldevo.webphone.utils.launchOnMain
import java.util.concurrent.TimeUnit

class FeedSnapAction(private val feedItemActions: ShareItemActions) : SnapClickListener {

    override fun onPhoneSnapClicked(
        context: Context,
        phone: String
    ) {
        launchOnMain {
            feedItemActions.dial(context, phone)
        }
    }

    override fun onTimeSnapClicked(
        context: Context,
        timeInMilliseconds: Long
    ) {
        var timeToSet = timeInMilliseconds

        // A time at or before now is moved forward one day. For example, a 09:00 time tapped at
        // 10:00 becomes 09:00 on the next day, ending at 10:00.
        if (timeToSet <= System.currentTimeMillis()) {
            timeToSet += TimeUnit.DAYS.toMillis(1)
        }

        val endTimeToSet = timeToSet + TimeUnit.HOURS.toMillis(1)

        launchOnMain {
            feedItemActions.addToCalendar(context, timeToSet, endTimeToSet)
        }
    }
}
