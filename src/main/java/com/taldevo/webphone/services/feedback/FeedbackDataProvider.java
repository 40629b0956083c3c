package com.taldevo.webphone.services.feedback;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps, in the app's preferences, whether the user already gave feedback.
 */
public class FeedbackDataProvider {
    private static final String PREFERENCES = "feedback";
    private static final String KEY_SUBMITTED = "submitted";

    private final SharedPreferences preferences;

    public FeedbackDataProvider(Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public boolean isSubmitted() {
        return preferences.getBoolean(KEY_SUBMITTED, false);
    }

    public void setSubmitted() {
        preferences.edit().putBoolean(KEY_SUBMITTED, true).apply();
    }
}
