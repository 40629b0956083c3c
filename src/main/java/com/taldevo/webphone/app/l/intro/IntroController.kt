/*
 * Presenter for the intro screen. attachView stores the view and reports a screen-shown event,
 * onStartClicked checks connectivity and then runs authentication, and detachView clears the view.
 * Every UI call goes through the nullable view, so each one is skipped once the view is detached.
 */
package com.taldevo.webphone.app.l.intro

import com.taldevo.webphone.app.l.analytics.AnalyticsEvent
import com.taldevo.webphone.app.l.analytics.AnalyticsReport
import com.taldevo.webphone.app.l.auth.AuthRequest
import com.taldevo.webphone.app.london.intro.IntroPresenter
import com.taldevo.webphone.app.london.intro.IntroView
import com.taldevo.webphone.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class IntroController(
    private val authRequest: AuthRequest,
    private val networkChangeChecker: NetworkMonitor,
    private val analyticsReport: AnalyticsReport,
    private val authSuccessCallback: () -> Unit
) : IntroPresenter {
    companion object {
        const val TAG = "IntroController"
    }

    private var view: IntroView? = null

    override fun detachView() {
        view = null
    }

    override fun onStartClicked() {
        analyticsReport.report(AnalyticsEvent.ConnectToPcTapped)
        if (!networkChangeChecker.isConnected()) {
            view?.showNoInternetError()
        } else {
            // The coroutine is not tied to the view, so if detachView runs during the request the
            // UI calls do nothing, but a successful auth still invokes authSuccessCallback.
            GlobalScope.launch(Dispatchers.Main) {
                view?.showLoading()

                val res = authRequest.auth()
                // The flag is the inverse of the result: a failed auth gives hideLoading(true) and
                // then showSignupFailed.
                view?.hideLoading(!res)
                if (res) {
                    authSuccessCallback()
                } else {
                    view?.showSignupFailed()
                }
            }
        }
    }

    override fun attachView(view: IntroView) {
        analyticsReport.report(AnalyticsEvent.WelcomeScreenShown)
        this.view = view
    }
}
