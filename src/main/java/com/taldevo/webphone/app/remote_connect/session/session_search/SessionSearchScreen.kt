package com.taldevo.webphone.app.remote_connect.session.session_search

import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectController

/**
 * What the search screen's buttons and link ask of it.
 */
interface SessionSearchScreen : RemoteConnectController {
    fun back()

    fun retry()

    fun cancel()

    fun settings()

    fun help()
}
