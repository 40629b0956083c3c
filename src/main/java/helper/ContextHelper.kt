package helper

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Opens system screens and links from a context that may be the application's, so each activity
 * starts in a new task.
 */
class ContextHelper(private val context: Context) {
    fun openNetworkSettings() = start(Intent(Settings.ACTION_WIRELESS_SETTINGS))

    fun openLink(url: String) = start(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    fun getString(resId: Int): String = context.getString(resId)

    private fun start(intent: Intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
