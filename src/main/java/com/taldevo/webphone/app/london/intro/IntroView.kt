package com.taldevo.webphone.app.london.intro

/**
 * The London welcome screen: a start button that signs the phone up, with a progress state while
 * that runs.
 */
interface IntroView {
    fun setIntroController(controller: IntroPresenter)

    fun showLoading()

    /**
     * Ends the progress state; the start button comes back when needToShowButton is true.
     */
    fun hideLoading(needToShowButton: Boolean)

    fun showNoInternetError()

    fun showSignupFailed()
}
