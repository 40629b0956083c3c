/*
 * Builds and drives the session-search screen: it inflates the layout, routes button and link
 * clicks to a SessionSearchScreen controller, and fills the remote title, subtitle and link text
 * from string resources formatted with the app name. After that, the controller switches the
 * screen between the search panel and the contact panel and swaps the search icon background for
 * the loading state. setController and createView must both run before any click or state call,
 * since both fields are lateinit.
 */
package com.taldevo.webphone.app.remote_connect.session.session_search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.WebphoneIds
import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectController
import app.contact.ContactInfo

class SessionSearchView(private var inflater: LayoutInflater) : SessionSearchViewBase {
    override fun getLayoutInflater(): LayoutInflater = inflater

    override fun setLayoutInflater(layoutInflater: LayoutInflater) {
        inflater = layoutInflater
    }

    /**
     * Set only by createView; showContent, showContactInfo and setLoading throw
     * UninitializedPropertyAccessException if called earlier.
     */
    private lateinit var view: View
    /**
     * Assigned only through setController; a click that arrives before that call throws on this
     * unset field.
     */
    private lateinit var controller: SessionSearchScreen

    private fun onBackClicked(view: View) {
        controller.back()
    }

    private fun onRetryClicked(view: View) {
        controller.retry()
    }

    private fun onCancelClicked(view: View) {
        controller.cancel()
    }

    private fun onSettingsClicked(view: View) {
        controller.settings()
    }

    private fun onHelpClicked(view: View) {
        controller.help()
    }

    override fun createView(parent: ViewGroup): View {
        // attachToRoot is false, so the caller must add the returned view to the parent itself.
        view = layoutInflater.inflate(R.layout.remote_connect_session_search, parent, false)

        // The search-session image also acts as the back button; setLoading changes its
        // background.
        view.findViewById<ImageView>(WebphoneIds.ViewIds.imgSearchSession)
                .setOnClickListener(::onBackClicked)

        view.findViewById<Button>(WebphoneIds.ViewIds.btnRetry)
                .setOnClickListener(::onRetryClicked)

        view.findViewById<Button>(WebphoneIds.ViewIds.btnCancel)
                .setOnClickListener(::onCancelClicked)

        view.findViewById<Button>(WebphoneIds.ViewIds.btnSettings)
                .setOnClickListener(::onSettingsClicked)

        view.findViewById<AppCompatTextView>(WebphoneIds.ViewIds.txtRemoteLink)
                .setOnClickListener(::onHelpClicked)

        view.findViewById<View>(WebphoneIds.ViewIds.lytFromRemote)
                .findViewById<AppCompatTextView>(WebphoneIds.ViewIds.txtRemoteSubtitle)
                .apply {
                    // The subtitle view's context resolves every string below, so each text is
                    // formatted with the same resources.
                    context.let {
                        view.findViewById<AppCompatTextView>(WebphoneIds.ViewIds.txtRemoteTitle)
                                .findViewById<AppCompatTextView>(WebphoneIds.ViewIds.txtRemoteTitle).text =
                                it.getString(R.string.london_dmc_from_remote_title, it.getString(R.string.app_name))

                        // The subtitle takes two arguments, the app name and the PC name, while
                        // the title and link each take only the app name.
                        view.findViewById<View>(WebphoneIds.ViewIds.lytFromRemote)
                                .findViewById<AppCompatTextView>(WebphoneIds.ViewIds.txtRemoteSubtitle).text =
                                it.getString(R.string.london_dmc_from_remote_subtitle, it.getString(R.string.app_name), it.getString(R.string.app_pc_name))

                        view.findViewById<View>(WebphoneIds.ViewIds.lytFromRemote)
                                .findViewById<AppCompatTextView>(WebphoneIds.ViewIds.txtRemoteLink).text =
                                it.getString(R.string.london_dmc_from_remote_link, it.getString(R.string.app_name))
                    }
                }
        return view
    }

    override fun showContent() {
        // Shows the search panel and hides the contact panel; showContactInfo does the reverse, so
        // after either call exactly one panel is visible.
        view.findViewById<RelativeLayout>(WebphoneIds.ViewIds.lytSearch).visibility = View.VISIBLE
        view.findViewById<ConstraintLayout>(WebphoneIds.ViewIds.lytContact).visibility = View.GONE
    }

    override fun showContactInfo(contactInfo: ContactInfo) {
        // Glide loads the contact image and crops it to a circle; if the load fails,
        // ic_default_contact is shown instead.
        Glide.with(view.context.applicationContext)
                .load(contactInfo.image)
                .transform(CircleCrop())
                .error(R.drawable.ic_default_contact)
                .into(view.findViewById<ImageView>(WebphoneIds.ViewIds.imgContact))

        view.findViewById<ConstraintLayout>(WebphoneIds.ViewIds.lytContact).visibility = View.VISIBLE
        view.findViewById<RelativeLayout>(WebphoneIds.ViewIds.lytSearch).visibility = View.GONE

        view.findViewById<AppCompatTextView>(WebphoneIds.ViewIds.txtContactName).text =
                contactInfo.displayName

    }

    override fun setController(controller: RemoteConnectController) {
        // The cast throws ClassCastException for any controller that is not a SessionSearchScreen.
        this.controller = controller as SessionSearchScreen
    }

    override fun setLoading(isLoading: Boolean) {
        // true selects the loading background and false restores the normal one; repeating a call
        // just sets the same resource again.
        view.findViewById<ImageView>(WebphoneIds.ViewIds.imgSearchSession)
                .setBackgroundResource(
                    if (isLoading) R.drawable.remote_connect_search_session_loading_bg
                    else R.drawable.remote_connect_search_session_bg
                )
    }
}
