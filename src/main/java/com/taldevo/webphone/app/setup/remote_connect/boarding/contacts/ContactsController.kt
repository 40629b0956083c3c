package com.taldevo.webphone.app.setup.remote_connect.boarding.contacts

import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectController

/**
 * The contacts screen of the remote flow: allow (button or icon) or not now.
 */
interface ContactsController : RemoteConnectController {
    fun onFirstAction()

    fun onSecondAction()

    fun onThirdAction()
}
