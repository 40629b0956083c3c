package com.taldevo.webphone.app.feature.terms

import com.taldevo.webphone.settings.LegalDocumentsNavigator

class TermsPresenter(private val navigator: LegalDocumentsNavigator) : Terms {
    override fun attach(view: TermsView) {
        view.setController(this)
        view.show()
    }

    override fun openTermsOfUse() {
        navigator.openTermsOfUse()
    }

    override fun openPrivacyPolicy() {
        navigator.openPrivacyPolicy()
    }
}
