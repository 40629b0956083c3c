package com.taldevo.webphone.settings

import android.content.Context
import android.content.Intent
import app.helper.IntentFactory
import com.taldevo.dell.mobileconnectng.R

/**
 * Opens each legal document's address, taken from the string resources, in the app's EULA screen.
 */
class ExternalLinkActions(private val context: Context) : LegalDocumentsNavigator {
    override fun openTermsOfUse() = open(R.string.terms_of_use_url)

    override fun openPrivacyPolicy() = open(R.string.privacy_policy_url)

    override fun openLicenses() = open(R.string.licenses_url)

    private fun open(urlId: Int) {
        // The context may be the application's, which can start an activity only in a new task.
        context.startActivity(
            IntentFactory.createEulaIntent(context, context.getString(urlId)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
