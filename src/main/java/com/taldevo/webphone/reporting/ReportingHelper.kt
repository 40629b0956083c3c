/*
 * Pushes each session attribute to two reporting sinks at once: the analytics object that
 * AnalyticsFactory returns for the given context, and the ErrorReporter singleton. All functions
 * live on the companion, so callers need no instance.
 */
package com.taldevo.webphone.reporting

import android.content.Context
import app.factory.AnalyticsFactory

class ReportingHelper {

    companion object ReportingActions {
        fun setLondonFlavor(context: Context) {
            AnalyticsFactory.getAnalytics(context).setFlavor("london")
            ErrorReporter.getInstance().setTag("flavor", "london")
        }

        fun setSid(context: Context, sid: String) {
            AnalyticsFactory.getAnalytics(context).setSessionId(sid)
            ErrorReporter.getInstance().setTag("sid", sid)
        }

        fun setUserId(context: Context, userId: String) {
            AnalyticsFactory.getAnalytics(context).identify(userId)
            ErrorReporter.getInstance().setUserId(userId)
        }

        /**
         * Differs from setUserId only on the analytics side, which calls identifyAndTag instead of
         * identify; the error reporter gets the same id either way.
         */
        fun resetUserId(context: Context, userId: String) {
            AnalyticsFactory.getAnalytics(context).identifyAndTag(userId)
            ErrorReporter.getInstance().setUserId(userId)
        }

        fun clearAll(context: Context) {
            AnalyticsFactory.getAnalytics(context).clear()
            ErrorReporter.getInstance().clearUser()
        }
    }
}
