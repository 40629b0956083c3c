package com.taldevo.webphone.app.support.invite

interface InviteView {
    fun showProgress(show: Boolean)

    fun setActionsVisible(visible: Boolean)

    fun showDetails(details: InviteDetailsData)

    fun showExpired()

    fun showError()

    fun close()
}
