package com.taldevo.webphone.boarding.view

import android.content.Context
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.boarding.logic.BoardingContract

/**
 * Boarding screen with the steps to find the QR code on the PC. From here the user can have the
 * PC app's link emailed, or go back to scanning.
 */
class TroubleshootStepsView(
    context: Context,
    boardingController: BoardingContract.BoardingPresenter
) : BaseView(context) {

    init {
        rootView.findViewById<Button>(R.id.continueButton).setOnClickListener {
            // Adds the send-email stage after this one.
            boardingController.onStop()
        }
        rootView.findViewById<AppCompatImageView>(R.id.backButton).setOnClickListener {
            // Removes this stage, as the back key does.
            boardingController.isPermissionGranted()
        }
    }

    override fun getLayoutResId(): Int = R.layout.boarding_troubleshoot_steps_view
}
