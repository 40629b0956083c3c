package com.taldevo.webphone.services.onboarding;

import java.util.List;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.taldevo.webphone.services.onboarding.model.DeviceInfo;
import com.taldevo.webphone.services.onboarding.model.OnboardingFlowModel;
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2;

@Metadata(bv = {1, 0, 3}, d1 = {"\0:\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0004\bf\u0018\u00002\u00020\u0001J\u000e\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00030\u0002H&J\n\u0010\u0006\u001a\u0004\u0018\u00010\u0005H&J\u0010\u0010\t\u001a\u00020\b2\u0006\u0010\u0007\u001a\u00020\u0005H&J\u0010\u0010\u000b\u001a\u00020\b2\u0006\u0010\n\u001a\u00020\u0003H&J\u0018\u0010\u000e\u001a\u00020\b2\u0006\u0010\f\u001a\u00020\u00052\u0006\u0010\r\u001a\u00020\u0005H&J\u0010\u0010\u0011\u001a\u00020\b2\u0006\u0010\u0010\u001a\u00020\u000fH&J\u0010\u0010\u0012\u001a\u00020\b2\u0006\u0010\u0010\u001a\u00020\u000fH&J\u0010\u0010\u0015\u001a\u00020\b2\u0006\u0010\u0014\u001a\u00020\u0013H&J\u0010\u0010\u0016\u001a\u00020\b2\u0006\u0010\u0014\u001a\u00020\u0013H&J\b\u0010\u0018\u001a\u00020\u0017H&J\u0010\u0010\u001a\u001a\u00020\b2\u0006\u0010\u0019\u001a\u00020\u0017H&\u00a8\u0006\u001b"}, d2 = {"Lcom/taldevo/webphone/services/onboarding/a;", "", "", "Lcom/taldevo/webphone/services/onboarding/model/b;", "h", "Lcom/taldevo/webphone/services/onboarding/model/d;", "getCurrentStep", "step", "Lkotlin/k2;", "g", "state", "b", "from", "to", "e", "Lcom/taldevo/webphone/services/onboarding/model/a$c;", "statesChangedListener", "a", "c", "Lcom/taldevo/webphone/services/onboarding/model/a$b;", "stateChangedListener", "j", "i", "", "f", "notifyPeer", "d", "app_productionLondonRelease"}, k = 1, mv = {1, 5, 1})
public interface OnboardingController {
    void addStatesChangedListener(@NotNull OnboardingFlowModel.StatesChangedListener statesChangedListener);

    void updateState(@NotNull DeviceInfo deviceInfo);

    void removeStatesChangedListener(@NotNull OnboardingFlowModel.StatesChangedListener statesChangedListener);

    void finish(boolean notifyPeer);

    void changeStep(@NotNull OnboardingStep2 from, @NotNull OnboardingStep2 to);

    boolean isFinished();

    void setCurrentStep(@NotNull OnboardingStep2 step);

    @Nullable
    OnboardingStep2 getCurrentStep();

    @NotNull
    List<DeviceInfo> getStates();

    void removeStateChangedListener(@NotNull OnboardingFlowModel.StateChangedListener stateChangedListener);

    void addStateChangedListener(@NotNull OnboardingFlowModel.StateChangedListener stateChangedListener);
}
