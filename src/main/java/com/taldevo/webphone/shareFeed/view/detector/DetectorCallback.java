/*
 * Callback contract that lets a detector reset its state and render text into a TextView.
 */
package com.taldevo.webphone.shareFeed.view.detector;

import android.widget.TextView;

import org.jetbrains.annotations.NotNull;

public interface DetectorCallback {
    void clear();

    void applyText(@NotNull TextView txtContent, @NotNull String text);
}
