/*
 * Contract for the support screen: it holds a LayoutInflater, builds a View that may be null from
 * a parent that may be null, and is attached to a SupportPage that controls it.
 */
package com.taldevo.webphone.app.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SupportView {
    @NotNull
    LayoutInflater getLayoutInflater();

    @Nullable
    View createView(@Nullable ViewGroup parent);

    void setLayoutInflater(@NotNull LayoutInflater layoutInflater);

    void attachController(@NotNull SupportPage supportPage);
}
