package com.taldevo.webphone.app.feature.remote_connect.session.policy.send_files

import app.sessionpolicy.Policy2
import app.sessionpolicy.ReceiveFilesControllerView

/**
 * Sends the user's pending files once the PC accepts them, and tells the user when it declines.
 */
interface SendFilesRequestContract : ReceiveFilesControllerView {
    fun attach(view: Policy2)

    fun detach()
}
