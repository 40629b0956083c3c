/*
 * Welcome screen whose content is revealed only after the intro Lottie animation ends. The
 * continue button calls the presenter's unbindService with the constructor's context. Handling of
 * the terms text is delegated to a TermsTextBinder built once in init. setLoading swaps the button
 * container for a progress bar in the same way as the other boarding views.
 */
package com.taldevo.webphone.boarding.view

import android.animation.Animator
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.lottie.LottieAnimationView
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.WebphoneIds
import com.taldevo.webphone.boarding.logic.BoardingContract
import com.taldevo.webphone.shareFeed.view.AnimationEndListener

class WelcomeView(
    context: Context,
    boardingController: BoardingContract.BoardingPresenter,
) : BaseView(context) {

    /**
     * Assigned only in init and kept for the life of the view.
     */
    private var termsAndPrivacyView: TermsTextBinder

    init {
        rootView.findViewById<View>(WebphoneIds.ViewIds.buttonContainer)
            .findViewById<Button>(WebphoneIds.ViewIds.continueButton).text =
            context.getString(R.string.boarding_continue_btn_0)
        rootView.findViewById<View>(WebphoneIds.ViewIds.buttonContainer)
            .findViewById<Button>(WebphoneIds.ViewIds.continueButton).contentDescription =
            context.getString(R.string.boarding_continue_btn_0)
        rootView.findViewById<View>(WebphoneIds.ViewIds.buttonContainer)
            .findViewById<Button>(WebphoneIds.ViewIds.continueButton).setOnClickListener {
                boardingController.unbindService(context)
            }

        termsAndPrivacyView = TermsTextBinder(
            context,
            rootView.findViewById<AppCompatTextView>(WebphoneIds.ViewIds.termsText),
            boardingController,
        )

        // Content is revealed once the intro animation has finished
        rootView.findViewById<LottieAnimationView>(WebphoneIds.ViewIds.welcomeAnimation)
            .addAnimatorListener(object : AnimationEndListener() {
                // The content appears only through this callback, so it depends on the animation
                // reaching its end.
                override fun onAnimationEnd(animation: Animator?) {
                    showWelcomeContent()
                }
            })
    }

    /**
     * Shows all content at once. Apart from setProgressVisible(false), which also shows the button
     * container, this is the only code here that makes these views visible.
     */
    private fun showWelcomeContent() {
        rootView.findViewById<ImageView>(WebphoneIds.ViewIds.welcomeImage).visibility = View.VISIBLE
        rootView.findViewById<AppCompatTextView>(WebphoneIds.ViewIds.titleText).visibility = View.VISIBLE
        rootView.findViewById<AppCompatTextView>(WebphoneIds.ViewIds.subtitleText).visibility = View.VISIBLE
        rootView.findViewById<AppCompatTextView>(WebphoneIds.ViewIds.termsText).visibility = View.VISIBLE
        rootView.findViewById<View>(WebphoneIds.ViewIds.buttonContainer).visibility = View.VISIBLE
    }

    private fun setProgressVisible(visible: Boolean) {
        rootView.findViewById<ProgressBar>(WebphoneIds.ViewIds.progressBar).visibility =
            if (visible) View.VISIBLE else View.GONE
        // The container is INVISIBLE rather than GONE, so it keeps its space in the layout and
        // cannot be tapped while progress shows.
        rootView.findViewById<View>(WebphoneIds.ViewIds.buttonContainer).visibility =
            if (visible) View.INVISIBLE else View.VISIBLE
    }

    /**
     * termsLabel is a separate view from termsText and is not touched by showWelcomeContent, so
     * only this call and the layout decide whether it shows.
     */
    fun setTermsVisible(show: Boolean) {
        rootView.findViewById<AppCompatTextView>(WebphoneIds.ViewIds.termsLabel)
            .visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun getLayoutResId(): Int {
        return R.layout.boarding_welcome_view
    }

    /**
     * Public entry for the presenter to toggle the progress state.
     */
    fun setLoading(isVisible: Boolean) {
        setProgressVisible(isVisible)
    }
}
