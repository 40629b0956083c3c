package com.taldevo.webphone.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Text that shows only when there is some: an empty or null text hides its view.
 */
public class TextViewUtils {

    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * An error text is always shown, as the view's error state.
     */
    public static void setErrorText(TextView view, CharSequence text) {
        setText(view, text);
        view.setActivated(!TextUtils.isEmpty(text));
    }
}
