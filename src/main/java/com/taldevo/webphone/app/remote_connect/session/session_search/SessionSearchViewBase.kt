package com.taldevo.webphone.app.remote_connect.session.session_search

import app.contact.ContactInfo
import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectView

/**
 * The screen that waits for a contact's session: the search, or the contact once known.
 */
interface SessionSearchViewBase : RemoteConnectView {
    fun showContent()

    fun showContactInfo(contactInfo: ContactInfo)

    fun setLoading(isLoading: Boolean)
}
