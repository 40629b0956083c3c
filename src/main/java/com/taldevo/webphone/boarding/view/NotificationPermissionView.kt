/*
 * Boarding screen for the notification permission step. Its constructor shows the help link and
 * wires it and the continue button, both found inside the container view, to the boarding
 * presenter. The help link opens a troubleshooting activity and then calls the presenter's
 * start(), and continue calls onAttach().
 */
package com.taldevo.webphone.boarding.view

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.helper.IntentFactory
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.WebphoneIds
import com.taldevo.webphone.boarding.logic.BoardingContract

class NotificationPermissionView(
    context: Context,
    boardingController: BoardingContract.BoardingPresenter,
) : BaseView(context) {

    init {
        // The help link is made visible here, whatever visibility the layout declares.
        rootView.findViewById<View>(WebphoneIds.ViewIds.CONTAINER)
            .findViewById<TextView>(WebphoneIds.ViewIds.HELP_LINK).visibility = View.VISIBLE
        rootView.findViewById<View>(WebphoneIds.ViewIds.CONTAINER)
            .findViewById<TextView>(WebphoneIds.ViewIds.HELP_LINK)
            .setOnClickListener {
                onHelpClicked(boardingController, it)
            }
        rootView.findViewById<View>(WebphoneIds.ViewIds.CONTAINER)
            .findViewById<Button>(WebphoneIds.ViewIds.CONTINUE_BUTTON)
            .setOnClickListener {
                onContinueClicked(boardingController, it)
            }
    }

    private fun onHelpClicked(boardingController: BoardingContract.BoardingPresenter, view: View) {
        // The build's notification troubleshooting; the view's context is the application's.
        view.context.startActivity(IntentFactory.createTroubleshootIntent(view.context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        // start() is called only after the troubleshooting activity has been requested.
        boardingController.start()
    }

    private fun onContinueClicked(boardingController: BoardingContract.BoardingPresenter, view: View) {
        boardingController.onAttach()
    }

    override fun getLayoutResId(): Int = R.layout.boarding_notification_permission_view
}
