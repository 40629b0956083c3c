package com.taldevo.webphone.app.remote_connect.ui

/**
 * The presenter of one remote-connect screen; ViewContainer attaches its view and starts it.
 */
interface RemoteConnectController {
    fun attachView(view: RemoteConnectView)

    fun start()

    fun stop()
}
