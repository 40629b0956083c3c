package app.sessionpolicy

import android.view.LayoutInflater

/**
 * A dialog through which the user meets one kind of the PC's requests during a remote session.
 */
interface Policy2 {
    var layoutInflater: LayoutInflater

    fun setController(controller: ReceiveFilesControllerView)

    fun dismiss()
}
