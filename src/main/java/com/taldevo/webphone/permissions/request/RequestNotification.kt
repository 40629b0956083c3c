package com.taldevo.webphone.permissions.request

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.helper.NotificationChannels
import com.taldevo.dell.mobileconnectng.R

/**
 * Shows a request screen through a notification on the permission channel: its full-screen intent
 * opens the screen at once where the system allows it, otherwise the user taps it.
 */
class RequestNotification(
    private val context: Context,
    private val notificationId: Int,
    private val text: String
) : PermissionRequestUi {
    override fun show(intent: Intent) {
        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationId,
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val channel = NotificationChannels.getInstance(context).permissionNotifier
        val builder = channel.createBuilder(context)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(text)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_EVENT)
            .setContentIntent(pendingIntent)
            .setFullScreenIntent(pendingIntent, true)
        channel.notify(notificationId, builder)
    }

    override fun hide() {
        NotificationManagerCompat.from(context).cancel(notificationId)
    }
}
