/*
 * Inflates the contacts boarding page and sends taps on its primary button, secondary button and
 * icon to the first, second and third actions of a ContactsController. The view and controller
 * fields are lateinit and are set only by createView and setController. The click handlers ignore
 * the clicked View and each forwards to exactly one controller action.
 */
package com.taldevo.webphone.app.setup.remote_connect.boarding.contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.WebphoneIds
import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectController

class ContactsPageView(private var inflater: LayoutInflater) : ContactsView {
    /**
     * createView inflates through this getter, so an inflater passed to setLayoutInflater
     * beforehand is the one that gets used.
     */
    override fun getLayoutInflater(): LayoutInflater = inflater

    override fun setLayoutInflater(layoutInflater: LayoutInflater) {
        inflater = layoutInflater
    }

    private lateinit var view: View
    private lateinit var controller: ContactsController

    private fun onFirstButtonClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        controller.onFirstAction()
    }

    private fun onSecondButtonClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        controller.onSecondAction()
    }

    private fun onThirdButtonClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        controller.onThirdAction()
    }

    /**
     * setController must run before any click, because the listeners read the lateinit
     * controller; an earlier click throws UninitializedPropertyAccessException.
     */
    override fun createView(parent: ViewGroup): View {
        // attachToRoot is false, so the parent supplies only layout params and the caller must add
        // the returned view to the hierarchy itself.
        view = layoutInflater.inflate(R.layout.boarding_l_contacts_remote, parent, false)
        view.findViewById<Button>(WebphoneIds.ViewIds.contactsPrimaryButton)
            .setOnClickListener { onFirstButtonClicked(it) }
        view.findViewById<Button>(WebphoneIds.ViewIds.contactsSecondaryButton)
            .setOnClickListener { onSecondButtonClicked(it) }
        view.findViewById<ImageView>(WebphoneIds.ViewIds.contactsIcon)
            .setOnClickListener { onThirdButtonClicked(it) }
        return view
    }

    override fun setController(controller: RemoteConnectController) {
        // The cast throws ClassCastException for any RemoteConnectController that is not a
        // ContactsController, so this page works only with that subtype.
        this.controller = controller as ContactsController
    }
}
