package com.taldevo.webphone.app.boarding.onboarding

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.app.main.boarding.onboarding.step.OnboardingProgressView
import com.taldevo.webphone.app.setup.boarding.onboarding.camera.CameraStepPage
import com.taldevo.webphone.services.onboarding.model.StateChangeEvent

/**
 * The onboarding screen: the row of step icons on top, then the current step's picture, texts and
 * views. The skip button shows for screens that allow skipping.
 */
class BoardingMainView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val progressView = OnboardingProgressView(context)
    private val headerText = TextView(context)
    private val titleText = TextView(context).apply { textSize = 22f }
    private val bodyText = TextView(context)
    private val imageView = ImageView(context)
    private val loading = ProgressBar(context)
    private val primaryContainer = FrameLayout(context)
    private val secondaryContainer = FrameLayout(context)
    private val skipButton = Button(context).apply { setText(R.string.london_onboarding_skip) }
    private var navigation: OnboardingNavigation? = null

    init {
        orientation = VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        listOf(progressView, imageView, headerText, titleText, bodyText, loading, primaryContainer, secondaryContainer, skipButton)
            .forEach { addView(it) }
    }

    fun setNavigation(navigation: OnboardingNavigation) {
        this.navigation = navigation
    }

    fun update(state: StateChangeEvent, page: OnboardingPage) {
        val screen = page.screen
        progressView.setProgressState(state)
        showText(headerText, screen.getSubtitleResId()?.let { context.getString(it) })
        showText(titleText, screen.getTitleResId()?.let { context.getString(it) })
        showText(bodyText, screen.getTag())
        val image = screen.getLayoutResId() ?: screen.getIconResId()
        if (image != null) {
            imageView.setImageResource(image)
        }
        imageView.visibility = if (image != null) View.VISIBLE else View.GONE
        imageView.setOnClickListener(screen.getClickListener())
        loading.visibility = if (screen.isLoading()) View.VISIBLE else View.GONE
        show(primaryContainer, screen.getPrimaryView())
        show(secondaryContainer, screen.getSecondaryView())
        if (screen is CameraStepPage) {
            screen.navigation = navigation
        }
        skipButton.visibility = if (screen.isSkipEnabled()) View.VISIBLE else View.GONE
        skipButton.setOnClickListener {
            page.controller?.navigator?.apply {
                skipStep(page.step)
                goNext()
            }
        }
    }

    private fun showText(view: TextView, text: CharSequence?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun show(container: FrameLayout, child: View?) {
        container.removeAllViews()
        if (child != null) {
            (child.parent as? ViewGroup)?.removeView(child)
            container.addView(child)
        }
    }
}
