package com.taldevo.webphone.app.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H&J\u0014\u0010\t\u001a\u0004\u0018\u00010\b2\b\u0010\u0007\u001a\u0004\u0018\u00010\u0006H&R\u001c\u0010\u000f\u001a\u00020\n8&@&X\u00a6\u000e\u00a2\u0006\f\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000e\u00a8\u0006\u0010", d2 = {"Lcom/taldevo/webphone/app/support/b;", "", "Lcom/taldevo/webphone/app/support/a;", "controller", "Lkotlin/k2;", "i", "Landroid/view/ViewGroup;", "parent", "Landroid/view/View;", "e", "Landroid/view/LayoutInflater;", "a", "()Landroid/view/LayoutInflater;", "c", "(Landroid/view/LayoutInflater;)V", "layoutInflater", "app_productionLondonRelease"}, k = 1, mv = {1, 5, 1})
public interface SupportView {
    @NotNull
    LayoutInflater getLayoutInflater();

    @Nullable
    View createView(@Nullable ViewGroup parent);

    void setLayoutInflater(@NotNull LayoutInflater layoutInflater);

    void setController(@NotNull SupportPage supportPage);
}
