/*
 * Builds the remote-connect onboarding intro screen and lets two presenters drive it afterward.
 * createView inflates the layout, wires the clicks and ties the terms checkbox to whether the
 * start button is enabled. The other overrides then toggle the spinner, the terms and the error
 * toasts. Taps on the image or the secondary button call finish on the remote presenter, while the
 * start button goes to the intro presenter. createView must run before any show or hide method,
 * and each presenter must be set before its clicks arrive, because both are lateinit and throw if
 * read before they are assigned.
 */
package com.taldevo.webphone.app.remote_connect.boarding.intro

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.WebphoneIds
import com.taldevo.webphone.app.london.terms.LegalTermsLinks
import com.taldevo.webphone.app.london.terms.TermsCheckBinder
import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectController
import com.taldevo.webphone.settings.LinkActionsFactory
import com.taldevo.webphone.utils.TextLinkUtils
import com.taldevo.webphone.utils.TextViewHtml

class RemoteConnectIntroView(
    private var inflater: LayoutInflater,
) : IntroView, com.taldevo.webphone.app.london.intro.IntroView {
    override fun getLayoutInflater(): LayoutInflater = inflater

    override fun setLayoutInflater(layoutInflater: LayoutInflater) {
        inflater = layoutInflater
    }

    /**
     * Assigned only through setController, which casts the given RemoteConnectController to this
     * package's IntroPresenter.
     */
    private lateinit var remoteController: IntroPresenter
    private lateinit var introController: com.taldevo.webphone.app.london.intro.IntroPresenter
    private lateinit var view: View

    override fun createView(parent: ViewGroup): View {
        // attachToRoot is false, so the parent only supplies layout params and the caller must add
        // the returned view itself.
        view = layoutInflater.inflate(R.layout.activity_intro_remote_connect, parent, false)

        val context = view.context.applicationContext

        val subtitle = view.findViewById<AppCompatTextView>(WebphoneIds.ViewIds.personalNote)
        TextLinkUtils.setHtmlText(subtitle, context.getString(R.string.london_intro_note))

        view.findViewById<AppCompatImageView>(WebphoneIds.ViewIds.remoteConnectImage)
            .setOnClickListener { onRemoteClick(it) }

        val linkActions = LinkActionsFactory.createLinkActions(context)
        val legalTermsLinks = LegalTermsLinks(linkActions)
        // The intro button is only enabled while the terms are accepted
        TermsCheckBinder(
            view.context.applicationContext,
            legalTermsLinks,
            view.findViewById<CheckBox>(WebphoneIds.ViewIds.termsCheckBox),
            view.findViewById<AppCompatTextView>(WebphoneIds.ViewIds.introTerms)
        ).bind {
            // The callback gets the current acceptance flag, so the start button stays disabled
            // until the terms are accepted.
            view.findViewById<Button>(WebphoneIds.ViewIds.introButton).isEnabled = it
        }

        view.findViewById<Button>(WebphoneIds.ViewIds.introButton)
            .setOnClickListener { onIntroButtonClick(it) }

        view.findViewById<Button>(WebphoneIds.ViewIds.secondaryButton)
            .setOnClickListener { onRemoteLinkClick(it) }

        // The app name fills the format argument of the subtitle string, which is then rendered as
        // HTML.
        view.findViewById<TextViewHtml>(WebphoneIds.ViewIds.introSubtitle).setHtmlText(
            R.string.london_remote_connect_intro_subtitle,
            view.findViewById<TextViewHtml>(WebphoneIds.ViewIds.introSubtitle).context.getString(R.string.app_name)
        )
        return view
    }

    private fun onIntroButtonClick(view: View) {
        introController.onStartClicked()
    }

    private fun onRemoteLinkClick(view: View) {
        remoteController.finish()
    }

    private fun onRemoteClick(view: View) {
        remoteController.finish()
    }

    override fun showSecondaryButton() {
        view.findViewById<Button>(WebphoneIds.ViewIds.secondaryButton)
            .visibility = View.VISIBLE
    }

    override fun showLoading() {
        view.findViewById<ProgressBar>(WebphoneIds.ViewIds.progressBar).visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not jump while
        // the spinner shows.
        view.findViewById<Button>(WebphoneIds.ViewIds.introButton).visibility = View.INVISIBLE
        view.findViewById<Button>(WebphoneIds.ViewIds.introButton).isEnabled = false
    }

    override fun hideLoading(needToShowButton: Boolean) {
        view.findViewById<ProgressBar>(WebphoneIds.ViewIds.progressBar).visibility = View.GONE
        // When false, the button stays hidden and disabled as showLoading left it. When true, it
        // is enabled whatever the checkbox state is.
        if (needToShowButton) {
            view.findViewById<Button>(WebphoneIds.ViewIds.introButton).visibility = View.VISIBLE
            view.findViewById<Button>(WebphoneIds.ViewIds.introButton).isEnabled = true
        }
    }

    override fun checkTermsBox() {
        view.findViewById<CheckBox>(WebphoneIds.ViewIds.termsCheckBox).isChecked = true
    }

    override fun setController(controller: RemoteConnectController) {
        // The controller must also implement IntroPresenter, or this cast throws
        // ClassCastException.
        this.remoteController = controller as IntroPresenter
    }

    override fun showNoInternetError() {
        // The application context lets the toast outlive this screen if it is closed while the
        // toast is showing.
        Toast.makeText(
            view.context.applicationContext,
            R.string.please_check_your_internet_connection,
            Toast.LENGTH_LONG
        ).show()
    }

    override fun showSignupFailed() {
        Toast.makeText(
            view.context.applicationContext,
            view.context.getString(R.string.signup_failed),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun hideTerms() {
        view.findViewById<CheckBox>(WebphoneIds.ViewIds.termsCheckBox).visibility = View.GONE
        view.findViewById<AppCompatTextView>(WebphoneIds.ViewIds.introTerms).visibility = View.GONE
        // With the terms hidden there is nothing left to accept, so the button is enabled directly
        // instead of through the checkbox binding.
        view.findViewById<Button>(WebphoneIds.ViewIds.introButton).isEnabled = true
    }

    override fun setIntroController(controller: com.taldevo.webphone.app.london.intro.IntroPresenter) {
        this.introController = controller
    }
}
