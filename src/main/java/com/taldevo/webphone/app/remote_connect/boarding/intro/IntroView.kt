package com.taldevo.webphone.app.remote_connect.boarding.intro

import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectView

/**
 * The remote-connect side of the intro screen: the button that goes on with the remote flow, and
 * the terms, which need no second acceptance.
 */
interface IntroView : RemoteConnectView {
    fun showSecondaryButton()

    fun checkTermsBox()

    fun hideTerms()
}
