package com.taldevo.webphone.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.log.Logger

/**
 * Opens each legal document's address, taken from the string resources, in the browser.
 */
class ExternalLinkActions(private val context: Context) : LegalDocumentsNavigator {
    override fun openTermsOfUse() = open(R.string.terms_of_use_url)

    override fun openPrivacyPolicy() = open(R.string.privacy_policy_url)

    override fun openLicenses() = open(R.string.licenses_url)

    private fun open(urlId: Int) {
        // The context may be the application's, which can start an activity only in a new task.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(urlId)))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.warn(TAG, "no browser for " + intent.data)
        }
    }

    private companion object {
        const val TAG = "ExternalLinkActions"
    }
}
