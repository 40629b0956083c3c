/*
 * Builds the support welcome screen by inflating its layout, wiring the welcome button, and
 * turning a terms sentence into two link spans that pass clicks to the attached controller.
 * createView must run before setVisible, showError or any link handling, since all of them read
 * the lateinit view. attachController must run before any click, since every handler calls the
 * lateinit controller. setVisible always shows the button and the progress bar as opposites.
 */
package com.taldevo.webphone.app.support.boarding.welcome

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.WebphoneIds
import com.taldevo.webphone.app.support.SupportPage
import com.taldevo.webphone.boarding.view.ClickableLinkMovementMethod
import com.taldevo.webphone.utils.ColoredClickableSpan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class WelcomeView(private var inflater: LayoutInflater) :
        WelcomeBoarding.WelcomeView {
    override fun getLayoutInflater(): LayoutInflater = inflater

    override fun setLayoutInflater(layoutInflater: LayoutInflater) {
        inflater = layoutInflater
    }

    /**
     * Set only through attachController; a click before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var controller: WelcomeBoarding.WelcomeController
    private lateinit var view: View

    override fun setChecked(check: Boolean) = Unit

    override fun createView(parent: ViewGroup?): View? {
        view = layoutInflater.inflate(R.layout.support_welcome_view, parent, false)
        view.findViewById<Button>(WebphoneIds.welcomeButton).setOnClickListener { onButtonClick(it) }
        // Starts with the button shown and the progress bar hidden.
        setVisible(false)

        val terms_prefix = view.context.getString(R.string.support_terms_prefix)
        val terms_middle = view.context.getString(R.string.support_terms_middle)
        val terms_terms = view.context.getString(R.string.support_terms_terms)
        val terms_privacy = view.context.getString(R.string.support_terms_privacy)

        setupTerms(
            prefix = terms_prefix,
            middle = terms_middle,
            terms = terms_terms,
            privacy = terms_privacy
        )

        return view
    }

    private fun onButtonClick(v: View) {
        controller.onFinish()
    }

    override fun attachController(controller: SupportPage) {
        // The cast throws ClassCastException if the page is not a WelcomeController.
        this.controller = controller as WelcomeBoarding.WelcomeController
    }

    private fun applyLinkText(spannable: SpannableString) {
        // A transparent highlight color keeps a tapped span from being shaded while pressed.
        view.findViewById<TextView>(WebphoneIds.termsText).highlightColor = Color.TRANSPARENT
        view.findViewById<TextView>(WebphoneIds.termsText).setText(spannable, TextView.BufferType.SPANNABLE)
        view.findViewById<TextView>(WebphoneIds.termsText).movementMethod = ClickableLinkMovementMethod()
    }

    private fun setupTerms(prefix: String, middle: String, terms: String, privacy: String) {
        // No spans are built, and the terms text stays as the layout defines it.
        if (prefix.isEmpty() || middle.isEmpty() || terms.isEmpty() || privacy.isEmpty()) {
            // if one of the components missing, don't add links
            return
        }
        // The parts are joined by single spaces, and the span offsets below rely on that.
        val termsText = SpannableString(prefix + " " + terms + " " + middle + " " + privacy)
        val termsClick = object : ColoredClickableSpan(
            view.context.getColor(R.color.link_color),
            view.context.getColor(R.color.link_color)
        ) {
            override fun onClick(textView: View) {
                controller.onNext()
            }
        }

        val privacyClick = object : ColoredClickableSpan(
            view.context.getColor(R.color.link_color),
            view.context.getColor(R.color.link_color)
        ) {
            override fun onClick(textView: View) {
                controller.onSkip()
            }
        }

        termsText.setSpan(
            termsClick,
            prefix.length + 1, // +1 for whitespace
            prefix.length + terms.length + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Skips prefix, terms and middle plus three spaces; with middle "and" (3) it starts at
        // 7+1+5+1+3+1 = 18 and ends at 18 plus the privacy length.
        termsText.setSpan(
            privacyClick,
            prefix.length + 1 + terms.length + 1 + middle.length + 1,
            prefix.length + 1 + terms.length + 1 + middle.length + 1 + privacy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        applyLinkText(termsText)
    }

    override fun showError(errorResource: Int) {
        // Posted to the main dispatcher, so callers on any thread can show the toast.
        GlobalScope.launch(Dispatchers.Main) {
            Toast.makeText(
                view.context,
                errorResource,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun setVisible(visible: Boolean) {
        // true hides the button and shows the progress bar, and false does the reverse; INVISIBLE
        // keeps the hidden widget's layout space.
        view.findViewById<Button>(WebphoneIds.welcomeButton).visibility = if (visible) View.INVISIBLE else View.VISIBLE
        view.findViewById<ProgressBar>(WebphoneIds.progressBar).visibility = if (visible) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }
}
