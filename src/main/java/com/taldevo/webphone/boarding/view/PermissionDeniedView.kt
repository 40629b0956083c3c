/*
 * Boarding screen shown after a permission is denied. The continue button is relabeled and wired
 * so that a press calls the presenter's onComplete(), and setErrorVisible() toggles an error text.
 */
package com.taldevo.webphone.boarding.view

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.WebphoneIds
import com.taldevo.webphone.boarding.logic.BoardingContract

class PermissionDeniedView(
    context: Context,
    boardingController: BoardingContract.BoardingPresenter
) : BaseView(context) {

    init {
        // The label and the content description use the same string, so screen readers announce
        // what is shown.
        rootView.findViewById<View>(WebphoneIds.ViewIds.CONTAINER)
            .findViewById<Button>(WebphoneIds.ViewIds.CONTINUE_BUTTON).text = context.getString(R.string.boarding_continue_btn_2)
        rootView.findViewById<View>(WebphoneIds.ViewIds.CONTAINER)
            .findViewById<Button>(WebphoneIds.ViewIds.CONTINUE_BUTTON).contentDescription = context.getString(R.string.boarding_continue_btn_2)
        rootView.findViewById<View>(WebphoneIds.ViewIds.CONTAINER)
            .findViewById<Button>(WebphoneIds.ViewIds.CONTINUE_BUTTON)
            .setOnClickListener {
                onRetryClicked(boardingController, it)
            }
    }

    private fun onRetryClicked(boardingController: BoardingContract.BoardingPresenter, view: View) {
        boardingController.onComplete()
    }

    fun setErrorVisible(show: Boolean) {
        // Uses GONE rather than INVISIBLE, so a hidden error takes no space in the layout.
        rootView.findViewById<TextView>(WebphoneIds.ViewIds.ERROR_TEXT).visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun getLayoutResId(): Int = R.layout.boarding_permission_denied_view
}
