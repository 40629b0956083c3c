package com.taldevo.webphone.app.feature.terms

/**
 * What a terms view asks of its presenter: to open the legal documents that it links.
 */
interface TermsController {
    fun openTermsOfUse()

    fun openPrivacyPolicy()
}
