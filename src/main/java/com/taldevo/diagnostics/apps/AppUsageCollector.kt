/*
 * Derives per-app foreground time from UsageStatsManager in one of two ways: by pairing
 * ACTIVITY_RESUMED with ACTIVITY_PAUSED events, or by reading aggregated UsageStats buckets. DAY
 * and WEEK go through the event-pairing path in queryUsageMap. Any other interval goes to
 * queryUsageStats, whose begin time is one day back for both public callers. getDailyUsage pairs
 * events for a single package over 14 days and groups the time by calendar date. queryUsageStats
 * and getDailyUsage throw PermissionDeniedException when usage access is missing.
 */
package com.taldevo.diagnostics.apps

import android.app.usage.UsageEvents
import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import com.taldevo.diagnostics.apps.model.AppAction
import com.taldevo.diagnostics.apps.model.AppUsage
import com.taldevo.diagnostics.apps.model.UsageInterval
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AppUsageCollector {
    // Builds per-package foreground time from resume/pause events; apps still in the foreground count until now.
    private fun queryUsageMap(context: Context, interval: UsageInterval): Map<String, AppUsage> {
        val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val end = System.currentTimeMillis()
        // The window is 24 h for DAY and 7 days for WEEK; the public callers send other intervals
        // elsewhere before reaching here.
        val start = end - if (interval == UsageInterval.DAY) DAY_MS else WEEK_MS
        val events = usageStatsManager.queryEvents(start, end)
        val map = mutableMapOf<String, AppUsage>()
        val current = mutableMapOf<String, Long>()
        while (events.hasNextEvent()) {
            val event = UsageEvents.Event()
            events.getNextEvent(event)
            if (event.eventType == UsageEvents.Event.ACTIVITY_RESUMED) {
                // Keeps the earliest unmatched resume, so a second resume before a pause does not
                // restart the session.
                current[event.packageName] = current[event.packageName] ?: event.timeStamp
            } else if (event.eventType == UsageEvents.Event.ACTIVITY_PAUSED) {
                // A pause with no open resume, such as a session begun before the window, is
                // skipped, so that time is not counted.
                val startTime = current[event.packageName] ?: continue
                val usage = map[event.packageName] ?: AppUsage(0, 0)
                usage.totalTime += event.timeStamp - startTime
                usage.lastUsed = event.timeStamp
                map[event.packageName] = usage
                current.remove(event.packageName)
            }
        }
        // Sessions still open at the window end are counted up to end. For example, an activity
        // resumed 10 minutes ago adds 600000 ms and sets lastUsed to now.
        current.forEach { (pkg, start) ->
            val usage = map[pkg] ?: AppUsage(0, 0)
            usage.totalTime += end - start
            usage.lastUsed = end
            map[pkg] = usage
        }
        return map
    }

    fun getAppUsageMap(context: Context, interval: UsageInterval): Map<String, AppUsage> {
        if (interval != UsageInterval.DAY && interval != UsageInterval.WEEK) {
            // interval.ordinal is passed as the platform interval type, so UsageInterval's
            // declaration order must match UsageStatsManager's INTERVAL_ constants. toMap keeps
            // the last bucket when a package appears in several.
            return queryUsageStats(context, interval, System.currentTimeMillis() - DAY_MS)
                .map { it.packageName to AppUsage(it.totalTimeInForeground, it.lastTimeUsed) }.toMap()
        }
        return queryUsageMap(context, interval)
    }

    fun queryUsageStats(context: Context, interval: UsageInterval, beginTime: Long): List<UsageStats> {
        val featurePermissionChecker = FeaturePermissionChecker()
        if (!featurePermissionChecker.hasFeaturePermission(context, AppAction.GET_APP_USAGE)) {
            throw PermissionDeniedException("Need PACKAGE_USAGE_STATS permission for get apps usage")
        }
        val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val stats = usageStatsManager.queryUsageStats(interval.ordinal, beginTime, System.currentTimeMillis())
        return stats
    }

    // Foreground time of one package per day ("dd/MM/yyyy") over the last 14 days.
    fun getDailyUsage(context: Context, packageName: String): Map<String, Long>? {
        val featurePermissionChecker = FeaturePermissionChecker()
        if (!featurePermissionChecker.hasFeaturePermission(context, AppAction.GET_APP_USAGE)) {
            throw PermissionDeniedException("Need PACKAGE_USAGE_STATS permission for get apps usage")
        }
        val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val end = System.currentTimeMillis()
        val start = end - 14 * DAY_MS
        val events = usageStatsManager.queryEvents(start, end)
        var packageStart = 0L
        val dailyUsage = mutableMapOf<String, Long>()
        while (events.hasNextEvent()) {
            val event = UsageEvents.Event()
            events.getNextEvent(event)
            if (event.packageName != packageName) continue
            // Each event's own timestamp picks the date. A session resumed at 23:50 and paused at
            // 00:10 credits all 20 minutes to the later day.
            val date = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(event.timeStamp))
            if (event.eventType == UsageEvents.Event.ACTIVITY_RESUMED) {
                // A new resume overwrites the start. A session still open when the events run out
                // adds nothing.
                packageStart = event.timeStamp
            } else if (event.eventType == UsageEvents.Event.ACTIVITY_PAUSED && packageStart > 0) {
                dailyUsage[date] = (dailyUsage[date] ?: 0L) + event.timeStamp - packageStart
                packageStart = 0
            }
        }
        return dailyUsage
    }

    fun getAppUsage(context: Context, packageName: String, interval: UsageInterval): AppUsage? {
        if (interval != UsageInterval.DAY && interval != UsageInterval.WEEK) {
            // Returns null when no bucket matches the package; with several buckets only the first
            // is used.
            return queryUsageStats(context, interval, System.currentTimeMillis() - DAY_MS)
                .firstOrNull { it.packageName == packageName }?.let { AppUsage(it.totalTimeInForeground, it.lastTimeUsed) }
        }
        // Null when the package had no counted or still-open session in the window.
        return queryUsageMap(
            context,
            interval
        )[packageName]
    }

    private companion object {
        /**
         * 24 × 60 × 60 × 1000 ms; WEEK_MS is seven of these.
         */
        const val DAY_MS = 86_400_000L
        const val WEEK_MS = 604_800_000L
    }
}
