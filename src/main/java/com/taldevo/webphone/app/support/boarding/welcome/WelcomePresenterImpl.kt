package com.taldevo.webphone.app.support.boarding.welcome

import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.app.support.SupportView
import com.taldevo.webphone.app.support.navigation.Navigator
import com.taldevo.webphone.auth.AnonymousAuthHelper
import com.taldevo.webphone.services.pairing.PairingState
import com.taldevo.webphone.settings.LegalDocumentsNavigator
import net.openid.appauth.AuthorizationService

/**
 * The support welcome page: Start signs the phone up anonymously (after clearing any earlier
 * pairing) and moves on; the two links open the legal documents. A phone already signed up skips
 * the page.
 */
class WelcomePresenterImpl(
    override var navigator: Navigator,
    private val authHelper: AnonymousAuthHelper,
    private val linkActions: LegalDocumentsNavigator,
    private val pairingState: PairingState
) : WelcomeBoarding.WelcomeController {
    private var view: WelcomeBoarding.WelcomeView? = null

    override val isAttached: Boolean
        get() = authHelper.isReady()

    override fun setView(view: SupportView) {
        this.view = view as WelcomeBoarding.WelcomeView
    }

    override fun onFinish() {
        if (isAttached) {
            navigator.next()
            return
        }
        view?.setVisible(true)
        pairingState.clear()
        authHelper.fetchUserInfo(AuthorizationService.TokenResponseCallback { _, exception ->
            view?.setVisible(false)
            if (exception == null) {
                navigator.next()
            } else {
                view?.showError(R.string.signup_failed)
            }
        })
    }

    override fun onNext() {
        linkActions.openTermsOfUse()
    }

    override fun onSkip() {
        linkActions.openPrivacyPolicy()
    }

    override fun onBack() {
    }
}
