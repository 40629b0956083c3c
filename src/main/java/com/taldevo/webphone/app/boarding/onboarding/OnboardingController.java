package com.taldevo.webphone.app.boarding.onboarding;

import com.taldevo.webphone.services.onboarding.model.DeviceInfo;
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2;
import com.taldevo.webphone.webrtc.RoomInfo;

import java.util.List;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0>\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0010\u000b\n\u0002\b\u000f\bf\u0018\u00002\u00020\u0001J\n\u0010\u0003\u001a\u0004\u0018\u00010\u0002H&J\u000e\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004H&J\u0010\u0010\n\u001a\u00020\t2\u0006\u0010\b\u001a\u00020\u0007H&J\b\u0010\u000b\u001a\u00020\tH&J\u0010\u0010\u000e\u001a\u00020\t2\u0006\u0010\r\u001a\u00020\fH&J\u0010\u0010\u0011\u001a\u00020\t2\u0006\u0010\u0010\u001a\u00020\u000fH&J\u0010\u0010\u0012\u001a\u00020\t2\u0006\u0010\u0010\u001a\u00020\u000fH&J\u0010\u0010\u0013\u001a\u00020\t2\u0006\u0010\u0010\u001a\u00020\u000fH&J\u0018\u0010\u0016\u001a\u00020\t2\u0006\u0010\u0014\u001a\u00020\u000f2\u0006\u0010\u0015\u001a\u00020\u000fH&J\u0010\u0010\u0018\u001a\u00020\u00172\u0006\u0010\u0010\u001a\u00020\u000fH&J\b\u0010\u0019\u001a\u00020\tH&J\b\u0010\u001a\u001a\u00020\tH&J\b\u0010\u001b\u001a\u00020\tH&J\b\u0010\u001c\u001a\u00020\tH&J\b\u0010\u001d\u001a\u00020\tH&J\b\u0010\u001e\u001a\u00020\tH&J\b\u0010\u001f\u001a\u00020\tH&J\b\u0010 \u001a\u00020\tH&J\u0010\u0010\"\u001a\u00020\t2\u0006\u0010!\u001a\u00020\u0017H&J\b\u0010#\u001a\u00020\u0017H&J\u0010\u0010%\u001a\u00020\t2\u0006\u0010$\u001a\u00020\u0017H&\u00a8\u0006&", d2 = {"Lcom/taldevo/webphone/app/l/boarding/onboarding/d;",
        "", "Lcom/taldevo/webphone/app/l/boarding/onboarding/p;", "k", "",
        "Lcom/taldevo/webphone/services/onboarding/model/b;", "h",
        "Lcom/taldevo/webphone/app/l/boarding/onboarding/g;", "callback", "Lkotlin/k2;", "s", "o",
        "Lcom/taldevo/webphone/webrtc/j0;", "params", "g", "Lcom/taldevo/webphone/services/onboarding/model/d;",
        "step", "i", "n", "q", "from", "to", "m", "", "x", "b", "p", "l", "v", "t", "r", "j", "y",
        "isScanTroubleShooting", "u", "f", "notifyPeer", "w", "app_productionLondonRelease"}, k = 1, mv = {1, 5, 1})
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
