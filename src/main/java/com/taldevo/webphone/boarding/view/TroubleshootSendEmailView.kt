/*
 * Collects an email address on a troubleshooting screen and hands it to the boarding presenter,
 * showing a progress bar in place of the buttons while it waits. A tap on send switches to the
 * progress state and passes the raw input text to the presenter's onStatus. The presenter then
 * reports back through setLoading or showError. Typing clears any error styling, and every time
 * the view is attached to a window again it hides the progress bar, shows the buttons and empties
 * the input. All state lives in the inflated views, which are looked up by id on each access
 * rather than cached.
 */
package com.taldevo.webphone.boarding.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.WebphoneIds
import com.taldevo.webphone.boarding.logic.BoardingContract

class TroubleshootSendEmailView(
    context: Context,
    private val mBoardingController: BoardingContract.BoardingPresenter
) : BaseView(context) {
    companion object {
        private const val TAG = "boarding"
    }

    init {

        // The continue button is found inside the button container, and its visible label and
        // content description share the same string so screen readers announce what is shown.
        rootView.findViewById<View>(WebphoneIds.ViewIds.buttonContainer)
            .findViewById<Button>(WebphoneIds.ViewIds.continueButton).text =
            context.getString(R.string.send_the_link)

        rootView.findViewById<View>(WebphoneIds.ViewIds.buttonContainer)
            .findViewById<Button>(WebphoneIds.ViewIds.continueButton).contentDescription =
            context.getString(R.string.send_the_link)

        rootView.findViewById<View>(WebphoneIds.ViewIds.buttonContainer)
            .findViewById<Button>(WebphoneIds.ViewIds.continueButton).setOnClickListener(
                this::onSendButtonClick
            )
        // Reset progress and input whenever the view is shown again
        rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // Runs on every attach, not only the first, so a view reused after a finished or
            // failed send starts again with no progress and an empty field.
            override fun onViewAttachedToWindow(v: View?) {
                rootView.findViewById<ProgressBar>(WebphoneIds.ViewIds.progressBar).visibility =
                    View.GONE
                rootView.findViewById<View>(WebphoneIds.ViewIds.buttonContainer).visibility =
                    View.VISIBLE

                rootView.findViewById<EditText>(WebphoneIds.ViewIds.emailInput).text.clear()
            }

            override fun onViewDetachedFromWindow(v: View?) {}
        })
        rootView.findViewById<AppCompatImageView>(WebphoneIds.ViewIds.backButton)
            .setOnClickListener(this::onBackButtonClick)
        rootView.findViewById<EditText>(WebphoneIds.ViewIds.emailInput)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // Any edit, including a deletion, restores the normal background and hides the
                // error, so an error set by showError stays only until the user next changes the
                // input.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    rootView.findViewById<EditText>(WebphoneIds.ViewIds.emailInput)
                        .setBackgroundResource(R.drawable.boarding_email_background_selector)
                    rootView.findViewById<RelativeLayout>(WebphoneIds.ViewIds.errorContainer).visibility =
                        View.GONE
                    rootView.findViewById<TextView>(WebphoneIds.ViewIds.errorText)
                        .text = ""
                }

                override fun afterTextChanged(s: Editable?) {}
            })
    }

    private fun onSendButtonClick(view: View) {
        // Progress is shown before the presenter is called. The button container becomes
        // INVISIBLE, which keeps its space in the layout and stops further taps until
        // setLoading(false) or the next attach.
        setProgressVisible(true)
        // The text is passed as typed, possibly empty, with no checks here, so validation is up to
        // the presenter.
        mBoardingController.onStatus(
            rootView.findViewById<EditText>(WebphoneIds.ViewIds.emailInput).text.toString()
        );
    }

    private fun onBackButtonClick(view: View) {
        mBoardingController.isPermissionGranted()
    }

    /**
     * true gives progress VISIBLE and buttons INVISIBLE; false gives progress GONE and buttons
     * VISIBLE.
     */
    private fun setProgressVisible(visible: Boolean) {
        rootView.findViewById<ProgressBar>(WebphoneIds.ViewIds.progressBar).visibility =
            if (visible) View.VISIBLE else View.GONE
        rootView.findViewById<View>(WebphoneIds.ViewIds.buttonContainer).visibility =
            if (visible) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Does not touch the progress state, so the presenter also needs setLoading(false) to bring
     * the send button back after a failure.
     */
    fun showError(message: String) {
        rootView.findViewById<RelativeLayout>(WebphoneIds.ViewIds.errorContainer).visibility =
            View.VISIBLE
        rootView.findViewById<TextView>(WebphoneIds.ViewIds.errorText)
            .text = message
        rootView.findViewById<EditText>(WebphoneIds.ViewIds.emailInput)
            .setBackgroundResource(R.drawable.boarding_email_background_error)
    }

    override fun getLayoutResId(): Int {
        return R.layout.boarding_troubleshoot_send_email_view
    }

    /**
     * Public entry for the presenter to toggle the progress state from outside.
     */
    fun setLoading(show: Boolean) {
        setProgressVisible(show)
    }
}
