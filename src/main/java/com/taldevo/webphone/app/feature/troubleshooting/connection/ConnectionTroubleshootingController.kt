package com.taldevo.webphone.app.feature.troubleshooting.connection

interface ConnectionTroubleshootingController {
    fun attachView(view: ConnectionTroubleshootingView)

    fun detachView()

    fun handleBackClick()

    fun openStoreLink(url: String)
}
