package com.taldevo.webphone.app.logic.remote_connect.session.session_manage

import app.contact.ContactInfo
import app.shareentry.ShareFeedEntry
import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectView

/**
 * The session screen: the shared files, the sharing state and the contact on the other side.
 */
interface SessionManageViewApi : RemoteConnectView {
    fun updateItem(index: Int)

    fun setSharingHintVisible(isVisible: Boolean)

    fun setSharingState(isSharing: Boolean, progress: Int)

    fun updateItems(feedViews: List<ShareFeedEntry>, realSize: Int)

    fun showContact(contactInfo: ContactInfo)
}
