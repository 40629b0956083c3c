/*
 * Boarding screen that asks for a permission. Its constructor fills in the subtitle, an
 * HTML-formatted note and the continue button's label, and wires the button to the presenter's
 * onBack().
 */
package com.taldevo.webphone.boarding.view

import android.content.Context
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.WebphoneIds
import com.taldevo.webphone.applicationFeatures.FeatureFlags
import com.taldevo.webphone.boarding.logic.BoardingContract
import com.taldevo.webphone.utils.TextLinkUtils

class PermissionView(
    context: Context,
    featureProvider: FeatureFlags,
    boardingController: BoardingContract.BoardingPresenter
) : BaseView(context) {

    init {
        // Each text is also set as its content description, so accessibility services read the
        // same wording.
        rootView.findViewById<AppCompatTextView>(WebphoneIds.ViewIds.SUBTITLE).text = context.getString(R.string.boarding_subtitle_1)
        rootView.findViewById<AppCompatTextView>(WebphoneIds.ViewIds.SUBTITLE).contentDescription = context.getString(R.string.boarding_subtitle_1)
        // The note goes through TextLinkUtils.setHtmlText instead of a plain assignment because
        // its string is handled as HTML.
        TextLinkUtils.setHtmlText(rootView.findViewById<AppCompatTextView>(WebphoneIds.ViewIds.SUBTITLE_NOTE), context.getString(R.string.boarding_subtitle_1_note))
        rootView.findViewById<AppCompatTextView>(WebphoneIds.ViewIds.SUBTITLE_NOTE).contentDescription = context.getString(R.string.boarding_subtitle_1_note)
        // The continue button sits inside the container view, so it is looked up from there, and
        // its label comes from boarding_continue_btn_7.
        rootView.findViewById<View>(WebphoneIds.ViewIds.CONTAINER)
            .findViewById<Button>(WebphoneIds.ViewIds.CONTINUE_BUTTON).text = context.getString(R.string.boarding_continue_btn_7)
        rootView.findViewById<View>(WebphoneIds.ViewIds.CONTAINER)
            .findViewById<Button>(WebphoneIds.ViewIds.CONTINUE_BUTTON).contentDescription = context.getString(R.string.boarding_continue_btn_7)
        rootView.findViewById<View>(WebphoneIds.ViewIds.CONTAINER)
            .findViewById<Button>(WebphoneIds.ViewIds.CONTINUE_BUTTON)
            .setOnClickListener {
                onContinueClicked(boardingController, it)
            }
    }

    /**
     * A press only forwards to onBack(), and the screen itself changes nothing.
     */
    private fun onContinueClicked(boardingController: BoardingContract.BoardingPresenter, view: View) {
        boardingController.onBack()
    }

    override fun getLayoutResId(): Int = R.layout.boarding_permission_view
}
