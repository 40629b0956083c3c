/*
 * Builds the terms sentence "prefix privacy middle eula", with a single space between the parts,
 * into the given TextView. The privacy part is a link to controller.refresh and the eula part a
 * link to controller.reset. The constructor loads the four strings and a bold typeface, then
 * builds the links at once. No setter is public, so the text is built only once.
 */
package com.taldevo.webphone.boarding.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.webphone.boarding.logic.BoardingContract;
import com.taldevo.webphone.utils.ColoredClickableSpan;

public class TermsTextBinder {
	private final BoardingContract.BoardingPresenter controller;

	private TextView termsView;
	private String prefixText;
	private String privacyText;
	private String eulaText;
	private final Typeface typeface;
	private String middleText;

	public TermsTextBinder(
			Context context,
			TextView view,
			BoardingContract.BoardingPresenter controller) {
		termsView = view;
		// Bold form of the font resource, used by both link spans.
		typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.hp_simplified_light), Typeface.BOLD);
		this.controller = controller;
		setTexts(context.getString(R.string.hpqd_terms_prefix),
				context.getString(R.string.hpqd_terms_middle),
				context.getString(R.string.hpqd_privacy_policy),
				context.getString(R.string.eula));
		buildLinks();
	}

	/**
	 * The transparent highlight hides the tap highlight box. Clickable spans need a movement
	 * method on the TextView to get taps.
	 */
	private void applySpannable(SpannableString sp) {
		termsView.setHighlightColor(Color.TRANSPARENT);
		termsView.setText(sp, TextView.BufferType.SPANNABLE);
		termsView.setMovementMethod(new ClickableLinkMovementMethod());
	}

	private void buildLinks() {
		// If any part is empty nothing is set, and the view keeps whatever text it already had.
		if (prefixText.isEmpty() || middleText.isEmpty() || privacyText.isEmpty() || eulaText.isEmpty()) {
			return;
		}
		SpannableString sp = new SpannableString(prefixText + " " + privacyText + " " + middleText + " " + eulaText);
		ColoredClickableSpan privacyLink = new ColoredClickableSpan(
				ContextCompat.getColor(termsView.getContext(), R.color.link_color),
				ContextCompat.getColor(termsView.getContext(), R.color.button_background_color),
				false, typeface) {
			@Override
			public void onClick(@org.jetbrains.annotations.NotNull View widget) {
				controller.refresh();
			}
		};
		ColoredClickableSpan eulaLink = new ColoredClickableSpan(
				ContextCompat.getColor(termsView.getContext(), R.color.link_color),
				ContextCompat.getColor(termsView.getContext(), R.color.button_background_color),
				false, typeface) {
			@Override
			public void onClick(@org.jetbrains.annotations.NotNull View widget) {
				controller.reset();
			}
		};
		// The privacy span skips the prefix and one space. For example, an 8-character prefix and
		// a 14-character privacy text link 9 to 23, exclusive.
		sp.setSpan(privacyLink,
				prefixText.length() + 1,
				prefixText.length() + privacyText.length() + 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The link runs to the end of the text. For example, with 8+1+14+1+3+1 the span starts at
		// 28; a 4-character eulaText links 28 to 32, exclusive.
		sp.setSpan(eulaLink,
				prefixText.length() + 1 + privacyText.length() + 1 + middleText.length() + 1,
				prefixText.length() + 1 + privacyText.length() + 1 + middleText.length() + 1 + eulaText.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		applySpannable(sp);
	}

	/**
	 * The middle parameter comes before privacy; the constructor passes the strings in that order.
	 */
	private void setTexts(
			String prefix,
			String middle, String privacy,
			String eula) {
		prefixText = prefix;
		privacyText = privacy;
		middleText = middle;
		eulaText = eula;
	}

	/**
	 * INVISIBLE hides the links but keeps the view's space.
	 */
	public void hide() {
		termsView.setVisibility(View.INVISIBLE);
	}
}
