package com.taldevo.webphone.app.boarding.onboarding;

import com.taldevo.webphone.services.onboarding.model.StateChangeEvent;


import org.jetbrains.annotations.NotNull;

public interface OnboardingStateListener {
    void onStateChanged(@NotNull StateChangeEvent state, @NotNull OnboardingPage page);
}
