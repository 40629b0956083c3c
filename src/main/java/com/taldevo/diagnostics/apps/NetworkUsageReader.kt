/*
 * Reports how many bytes one app sent and received over mobile and Wi-Fi, either for one 24-hour
 * window or from some days back until now. The public methods check the usage permission, then
 * call queryBytes once per network type. queryBytes resolves the app's uid, picks a subscriber id
 * for mobile queries and asks NetworkStatsManager for that range, and getTotalBytes sums the
 * buckets it returns. The class keeps no state between calls.
 */
package com.taldevo.diagnostics.apps

import android.annotation.SuppressLint
import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.util.Log
import com.taldevo.diagnostics.apps.model.AppAction
import com.taldevo.diagnostics.apps.model.NetworkType
import com.taldevo.diagnostics.apps.model.NetworkUsage
import com.taldevo.diagnostics.device.getTag
import java.util.Calendar

class NetworkUsageReader {

    @SuppressLint("MissingPermission")
    private fun getSubscriberId(context: Context, networkType: NetworkType?): String? {

        if (!FeaturePermissionChecker().hasFeaturePermission(context, AppAction.GET_SIM_SUBSCRIPTION)) {
            return null
        }

        if (networkType != NetworkType.MOBILE) {
            return null
        }

        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // Below Android Q the telephony subscriber id is read directly; from Q on it is built from
        // subscription info.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return telephonyManager.subscriberId
        } else {
            val sm =
                context.getSystemService(SubscriptionManager::class.java)
            // Stays empty when there is no active subscription or any step throws, such as an
            // ICCID shorter than 17 characters; queryBytes turns empty into null.
            var subscriberId = ""
            try {
                val subscriptionInfo = sm!!.activeSubscriptionInfoList

                if (subscriptionInfo != null && subscriptionInfo.isNotEmpty()) {
                    // Built from MCC, MNC and a part of the ICCID of the first active subscription
                    val mcc = subscriptionInfo[0].mccString.toString()
                    val mnc = subscriptionInfo[0].mncString.toString()
                    val iccId = subscriptionInfo[0].iccId.substring(7, 17)
                    subscriberId = mcc + mnc + iccId
                }
            } catch (e: Exception) {
                Log.w(getTag(this), "failed to get subscriberId: ${e.message}")
            }
            return subscriberId
        }
    }

    /**
     * Covers the 24 hours starting at day, e.g. day = 0 gives the range 0 to 86,400,000 ms.
     */
    private fun getDayBytes(
        context: Context,
        packageName: String,
        day: Long,
        networkType: NetworkType
    ): Long {
        return queryBytes(context, packageName, day, day + MILLIS_IN_DAY, networkType)
    }

    private fun getBytesSince(
        context: Context,
        packageName: String,
        calendar: Calendar,
        networkType: NetworkType
    ): Long {
        // The window ends one day after the current time, so it reaches past now.
        return queryBytes(
            context, packageName, calendar.timeInMillis,
            System.currentTimeMillis() + MILLIS_IN_DAY, networkType
        )
    }

    /**
     * Reuses one Bucket for every row and adds received plus sent bytes; a result with no buckets
     * gives 0.
     */
    private fun getTotalBytes(stats: NetworkStats): Long {
        val bucket = NetworkStats.Bucket()
        var total: Long = 0

        while (stats.hasNextBucket()) {
            stats.getNextBucket(bucket)
            total += bucket.rxBytes + bucket.txBytes
        }

        return total
    }

    fun getUsageForLastDays(context: Context, packageName: String, lastDays: Int): NetworkUsage {
        val now = Calendar.getInstance()
        // Moves back whole calendar days and keeps the time of day, so lastDays = 7 on a Tuesday
        // at 10:00 starts at the previous Tuesday 10:00.
        now.add(Calendar.DATE, -lastDays)

        // Checked before any query, so a missing grant throws PermissionDeniedException and no
        // stats are read.
        if (!FeaturePermissionChecker().hasFeaturePermission(context, AppAction.GET_APP_NETWORK)) {
            throw PermissionDeniedException("Need PACKAGE_USAGE_STATS permission for get apps usage")
        }

        val mobile = getBytesSince(context, packageName, now, NetworkType.MOBILE)
        val wifi = getBytesSince(context, packageName, now, NetworkType.WIFI)
        return NetworkUsage(mobile, wifi)
    }

    fun getUsageOnDate(context: Context, packageName: String, date: Long): NetworkUsage {

        if (!FeaturePermissionChecker().hasFeaturePermission(context, AppAction.GET_APP_NETWORK)) {
            throw PermissionDeniedException("Need PACKAGE_USAGE_STATS permission for get apps usage")
        }

        val mobile = getDayBytes(context, packageName, date, NetworkType.MOBILE)
        val wifi = getDayBytes(context, packageName, date, NetworkType.WIFI)

        return NetworkUsage(mobile, wifi)
    }

    /**
     * A null context or a missing NetworkStatsManager gives 0, and an unknown package makes
     * getApplicationInfo throw NameNotFoundException.
     */
    fun queryBytes(
        context: Context?, appPackage: String,
        from: Long, to: Long, networkType: NetworkType?
    ): Long {
        if (context == null) {
            return 0
        }

        val packageManager = context.packageManager
        val applicationInfo = packageManager.getApplicationInfo(appPackage, 0)

        val uid = applicationInfo.uid

        val networkStatsManager = context.getSystemService(NetworkStatsManager::class.java)
            ?: return 0

        var subscriberId = getSubscriberId(context, networkType)
        // An empty id is passed as null so the query is not tied to an empty subscriber.
        if (subscriberId.isNullOrEmpty()) {
            subscriberId = null
        }

        // Any type other than WIFI, null included, is queried as mobile.
        val stats = networkStatsManager.queryDetailsForUid(
            if (networkType == NetworkType.WIFI) ConnectivityManager.TYPE_WIFI else ConnectivityManager.TYPE_MOBILE,
            subscriberId, from, to, uid
        )

        // finally closes the stats even when summing throws.
        return try {
            getTotalBytes(stats)
        } finally {
            stats.close()
        }
    }

    companion object {
        private const val MILLIS_IN_DAY = 86_400_000L
    }
}
