package com.taldevo.webphone.app.boarding.onboarding;


public interface OnboardingDoneListener {
    void onOnboardingDone();
}
