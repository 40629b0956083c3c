package com.taldevo.webphone.app.logic.remote_connect.session.session_manage

import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectController
import com.taldevo.webphone.shareFeed.model.ShareItem

/**
 * What the session screen's buttons and feed items ask of it.
 */
interface SessionController : RemoteConnectController {
    fun close()

    fun goBack()

    fun shareFiles()

    fun stopSharing()

    fun handleShareItem(item: ShareItem)
}
