package com.taldevo.webphone.app.boarding.onboarding;

import com.taldevo.webphone.services.onboarding.model.DeviceInfo;
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2;
import com.taldevo.webphone.webrtc.RoomInfo;

import java.util.List;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OnboardingController {
    void start();

    boolean isScanTroubleshooting();

    void setConnectionParams(@NotNull RoomInfo params);

    @NotNull
    List<DeviceInfo> getDevices();

    void showStep(@NotNull OnboardingStep2 step);

    void pause();

    @Nullable
    OnboardingPage getCurrentPage();

    void resume();

    void changeStep(@NotNull OnboardingStep2 from, @NotNull OnboardingStep2 to);

    void completeStep(@NotNull OnboardingStep2 step);

    void release();

    void retry();

    void skipStep(@NotNull OnboardingStep2 step);

    void goNext();

    void setCallback(@NotNull OnboardingStateListener callback);

    void goBack();

    void setScanTroubleshooting(boolean isScanTroubleShooting);

    void reset();

    void stop(boolean notifyPeer);

    boolean isStepCompleted(@NotNull OnboardingStep2 step);

    void finish();
}
