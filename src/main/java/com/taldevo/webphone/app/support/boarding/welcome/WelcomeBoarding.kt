/*
 * Declares the welcome boarding page's view, which can show an error, set visibility and set
 * checked state, and its controller's navigation actions.
 */
package com.taldevo.webphone.app.support.boarding.welcome

class WelcomeBoarding {
    interface WelcomeView : com.taldevo.webphone.app.support.SupportView {
        fun showError(errorResource: Int)
        fun setVisible(visible: Boolean)
        fun setChecked(checked: Boolean)
    }

    interface WelcomeController : com.taldevo.webphone.app.support.SupportPage {
        fun onNext()
        fun onSkip()
        fun onFinish()
        fun onBack()
    }
}
