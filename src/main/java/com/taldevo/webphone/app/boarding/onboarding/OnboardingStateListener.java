package com.taldevo.webphone.app.boarding.onboarding;

import com.taldevo.webphone.services.onboarding.model.StateChangeEvent;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004H&\u00a8\u0006\b", d2 = {"Lcom/taldevo/webphone/app/l/boarding/onboarding/g;", "", "Lcom/taldevo/webphone/services/onboarding/model/c;", "state", "Lcom/taldevo/webphone/app/l/boarding/onboarding/p;", "page", "Lkotlin/k2;", "i", "app_productionLondonRelease"}, k = 1, mv = {1, 5, 1})
public interface OnboardingStateListener {
    void onStateChanged(@NotNull StateChangeEvent state, @NotNull OnboardingPage page);
}
