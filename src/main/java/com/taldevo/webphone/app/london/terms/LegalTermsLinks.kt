package com.taldevo.webphone.app.london.terms

import com.taldevo.webphone.settings.LegalDocumentsNavigator

/**
 * The two legal documents that the London screens link to.
 */
class LegalTermsLinks(private val linkActions: LegalDocumentsNavigator) {
    fun openTermsOfUse() {
        linkActions.openTermsOfUse()
    }

    fun openPrivacyPolicy() {
        linkActions.openPrivacyPolicy()
    }
}
