package com.taldevo.webphone.app.l.remote_connect.session.policy.mirroring

import app.sessionpolicy.Policy2
import app.sessionpolicy.ReceiveFilesControllerView

/**
 * Answers the PC's requests to mirror the phone's screen, as the user accepts or declines them.
 */
interface MirroringPolicy : ReceiveFilesControllerView {
    fun attachView(view: Policy2)

    fun accept()

    fun decline()
}
