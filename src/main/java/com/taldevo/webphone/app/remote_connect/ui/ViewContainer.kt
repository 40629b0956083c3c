/*
 * Puts a remote-connect view into a container and links it with its controller, then starts the
 * controller.
 */
package com.taldevo.webphone.app.remote_connect.ui

import android.view.ViewGroup
import com.taldevo.webphone.utils.launchOnMain

class ViewContainer(private val lytContainer: ViewGroup) {

    fun attach(view: RemoteConnectView, controller: RemoteConnectController) {
        controller.attachView(view)
        view.setController(controller)

        // Both links are set before this block runs, so createView and start already have a
        // controller.
        launchOnMain {
            lytContainer.removeAllViews()
            lytContainer.addView(view.createView(lytContainer))
            controller.start()
        }
    }
}
