/*
 * Boarding screen for QR scanning. Scan calls the presenter's stop(), skip calls onStart(), and
 * the optional troubleshoot link calls onCodeEntered() and then onNext(). setLoading() swaps these
 * controls for a progress bar and back.
 */
package com.taldevo.webphone.boarding.view

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.WebphoneIds
import com.taldevo.webphone.applicationFeatures.FeatureFlags
import com.taldevo.webphone.boarding.logic.BoardingContract

class OpenScanView(
    context: Context,
    featureProvider: FeatureFlags,
    boardingController: BoardingContract.BoardingPresenter
) : BaseView(context) {

    init {
        rootView.findViewById<Button>(WebphoneIds.ViewIds.SCAN_BUTTON).setOnClickListener { onScanClicked(boardingController, it) }
        rootView.findViewById<Button>(WebphoneIds.ViewIds.SKIP_BUTTON).setOnClickListener { onSkipClicked(boardingController, it) }
        // With the flag off the link is GONE and gets no click listener. With the flag on it is
        // shown and wired.
        if (featureProvider.isBoardingTroubleshootingEnabled()) {
            rootView.findViewById<AppCompatTextView>(WebphoneIds.ViewIds.TROUBLESHOOT_LINK).visibility = View.VISIBLE
            rootView.findViewById<AppCompatTextView>(WebphoneIds.ViewIds.TROUBLESHOOT_LINK).setOnClickListener {
                onTroubleshootClicked(boardingController, it)
            }
        } else {
            rootView.findViewById<AppCompatTextView>(WebphoneIds.ViewIds.TROUBLESHOOT_LINK).visibility = View.GONE
        }
    }

    private fun onScanClicked(boardingController: BoardingContract.BoardingPresenter, view: View) {
        boardingController.stop()
    }

    private fun onSkipClicked(boardingController: BoardingContract.BoardingPresenter, view: View) {
        boardingController.onStart()
    }

    private fun onTroubleshootClicked(boardingController: BoardingContract.BoardingPresenter, view: View) {
        boardingController.apply {
            // Both strings are fixed labels passed as they stand, before onNext() is called.
            onCodeEntered("Troubleshoot steps screen", "Open scan QR screen")
            onNext()
        }
    }

    /**
     * Loading hides the controls with INVISIBLE rather than GONE, so they keep their space and the
     * layout does not shift.
     */
    private fun applyLoadingState(loading: Boolean) {
        rootView.findViewById<ProgressBar>(WebphoneIds.ViewIds.PROGRESS_BAR).visibility = if (loading) View.VISIBLE else View.GONE
        rootView.findViewById<Button>(WebphoneIds.ViewIds.SCAN_BUTTON).visibility = if (loading) View.INVISIBLE else View.VISIBLE
        rootView.findViewById<Button>(WebphoneIds.ViewIds.SKIP_BUTTON).visibility = if (loading) View.INVISIBLE else View.VISIBLE
        val troubleshootLink = rootView.findViewById<AppCompatTextView>(WebphoneIds.ViewIds.TROUBLESHOOT_LINK)
        // A link that is already GONE because the flag is off is left alone, so ending the loading
        // state never reveals it.
        if (troubleshootLink.visibility != View.GONE) {
            troubleshootLink.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * Public entry for toggling loading: true shows the progress bar, and false restores the
     * controls.
     */
    fun setLoading(loading: Boolean) {
        applyLoadingState(loading)
    }

    override fun getLayoutResId(): Int = R.layout.boarding_open_scan_view
}
