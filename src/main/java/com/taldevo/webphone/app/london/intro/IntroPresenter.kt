package com.taldevo.webphone.app.london.intro

interface IntroPresenter {
    fun attachView(view: IntroView)

    fun detachView()

    fun onStartClicked()
}
