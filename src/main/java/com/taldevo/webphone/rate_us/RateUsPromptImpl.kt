package com.taldevo.webphone.rate_us

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.taldevo.log.Logger
import com.taldevo.webphone.AppPreferences
import com.taldevo.webphone.main.ActivityScreenFactory
import store.StoreIntentLauncher
import java.util.concurrent.TimeUnit

/**
 * Asks the user to rate the app on the screen in front, once enough downloads to the PC have
 * completed: at least MIN_TRANSFERS since the last ask, MIN_DAYS_INSTALLED after install,
 * MIN_DAYS_BETWEEN after the last ask, at most MAX_SHOWN times, and never again after Rate or No.
 * The counts live in AppPreferences.
 */
class RateUsPromptImpl(
    context: Context,
    private val analytics: RateUsAnalytics,
    private val storeLauncher: StoreIntentLauncher,
    private val screenFactory: ActivityScreenFactory
) : RateUsPrompt, RateUsView.Callback {
    companion object {
        private const val TAG = "RateUsPrompt"
        const val MIN_TRANSFERS = 3
        const val MAX_SHOWN = 3
        val MIN_DAYS_INSTALLED = TimeUnit.DAYS.toMillis(3)
        val MIN_DAYS_BETWEEN = TimeUnit.DAYS.toMillis(7)
    }

    private val context: Context = context.applicationContext
    private var resumedActivity: Activity? = null

    init {
        (this.context as Application).registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                resumedActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {
                if (resumedActivity === activity) resumedActivity = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    override fun onDownloadStarted(itemId: String) {
        Logger.d(TAG, "download started: $itemId")
    }

    override fun onDownloadCompleted(itemId: String) {
        AppPreferences.setNumCompleteTransfersForRateUs(context, AppPreferences.getNumCompleteTransfersForRateUs(context) + 1)
        onEvent(itemId)
    }

    override fun onDownloadFailed(itemId: String) {
        Logger.d(TAG, "download failed: $itemId")
    }

    override fun onDownloadCanceled(itemId: String) {
        Logger.d(TAG, "download canceled: $itemId")
    }

    fun shouldAsk(now: Long): Boolean =
        AppPreferences.shouldShowRateUs(context)
                && AppPreferences.getNumShownRateUs(context) < MAX_SHOWN
                && AppPreferences.getNumCompleteTransfersForRateUs(context) >= MIN_TRANSFERS
                && now - AppPreferences.getFirstInstallTime(context) >= MIN_DAYS_INSTALLED
                && now - AppPreferences.getRateUsLastTimeShown(context) >= MIN_DAYS_BETWEEN

    override fun onEvent(itemId: String) {
        val activity = resumedActivity
        val now = System.currentTimeMillis()
        if (activity == null || !shouldAsk(now)) {
            return
        }
        Logger.i(TAG, "asking to rate after item $itemId")
        AppPreferences.setNumShownRateUs(context, AppPreferences.getNumShownRateUs(context) + 1)
        AppPreferences.setRateUsLastTimeShown(context, now)
        AppPreferences.setNumCompleteTransfersForRateUs(context, 0)
        analytics.reportShown()
        RateUsView().showDialog(activity, screenFactory, this)
    }

    override fun onRate(context: Context) {
        AppPreferences.setShowRateUs(this.context, false)
        analytics.reportRate()
        storeLauncher.launch()
    }

    override fun onNo(context: Context) {
        AppPreferences.setShowRateUs(this.context, false)
        analytics.reportNo()
    }

    override fun onLater(context: Context) {
        analytics.reportLater()
    }
}
