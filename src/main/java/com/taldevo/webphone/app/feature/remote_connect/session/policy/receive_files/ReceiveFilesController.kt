package com.taldevo.webphone.app.feature.remote_connect.session.policy.receive_files

import app.sessionpolicy.Policy2
import app.sessionpolicy.ReceiveFilesControllerView

/**
 * Answers the PC's requests to send files to the phone, as the user accepts or declines them.
 */
interface ReceiveFilesController : ReceiveFilesControllerView {
    fun attachView(view: Policy2)

    fun accept()

    fun decline()
}
