package com.taldevo.webphone.app.remote_connect.boarding.intro

import com.taldevo.webphone.app.l.remote_connect.RemoteConnectConfig
import com.taldevo.webphone.app.l.remote_connect.RemoteConnectNavigator
import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectView

/**
 * The first remote-connect screen. Going on leads to the phone number, or to the first later step
 * still enabled.
 */
class IntroPresenterImpl(
    private val remoteConnectConfig: RemoteConnectConfig,
    private val navigator: RemoteConnectNavigator
) : IntroPresenter {
    private var view: IntroView? = null

    override fun attachView(view: IntroView) {
        this.view = view
    }

    override fun attachView(view: RemoteConnectView) {
        attachView(view as IntroView)
    }

    override fun start() {
        view?.showSecondaryButton()
    }

    override fun stop() {
    }

    override fun finish() {
        remoteConnectConfig.setStepEnabled(RemoteConnectNavigator.Step.INTRO, false)
        navigator.navigateTo(RemoteConnectNavigator.Step.PHONE_INPUT)
    }
}
