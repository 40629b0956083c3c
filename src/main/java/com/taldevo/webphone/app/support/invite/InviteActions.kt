package com.taldevo.webphone.app.support.invite

import android.net.Uri

/**
 * A support invite opened from a link: the user sees who invites and accepts or declines.
 */
interface InviteActions {
    fun attach(view: InviteView)

    fun onUrl(uri: Uri)

    fun approveClicked()

    fun denyClicked()
}
