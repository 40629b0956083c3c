package com.taldevo.webphone.app.feature.terms;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\bf\u0018\u00002\u00020\u0001J\b\u0010\u0003\u001a\u00020\u0002H&J\u0010\u0010\u0006\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004H&J\b\u0010\u0007\u001a\u00020\u0002H&\u00a8\u0006\b", d2 = {"Lcom/taldevo/webphone/app/l/terms/c;", "", "Lkotlin/k2;", "a", "Lcom/taldevo/webphone/app/l/terms/b;", "controller", "b", "dismiss", "app_productionLondonRelease"}, k = 1, mv = {1, 5, 1})
public interface TermsView {
    void show();

    void setController(@NotNull TermsController termsController);

    void dismiss();
}
