package com.taldevo.webphone.app.feature.terms

/**
 * The terms feature: a view attached to it gets it as its controller and is shown.
 */
interface Terms : TermsController {
    fun attach(view: TermsView)
}
