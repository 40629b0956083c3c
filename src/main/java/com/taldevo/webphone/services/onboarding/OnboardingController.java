/*
 * Declares how a caller drives an onboarding flow. It registers and removes OnboardingFlowModel
 * listeners for single-state and whole-list changes, pushes DeviceInfo state updates, moves
 * between OnboardingStep2 steps, and finishes the flow, optionally notifying the peer.
 */
package com.taldevo.webphone.services.onboarding;

import java.util.List;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.taldevo.webphone.services.onboarding.model.DeviceInfo;
import com.taldevo.webphone.services.onboarding.model.OnboardingFlowModel;
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2;

public interface OnboardingController {
    void addStatesChangedListener(@NotNull OnboardingFlowModel.StatesChangedListener statesChangedListener);

    void updateState(@NotNull DeviceInfo deviceInfo);

    void removeStatesChangedListener(@NotNull OnboardingFlowModel.StatesChangedListener statesChangedListener);

    void finish(boolean notifyPeer);

    /**
     * Receives both the step being left and the target step, not only the new one.
     */
    void changeStep(@NotNull OnboardingStep2 from, @NotNull OnboardingStep2 to);

    boolean isFinished();

    void setCurrentStep(@NotNull OnboardingStep2 step);

    /**
     * May return null, so callers must check the result before using it.
     */
    @Nullable
    OnboardingStep2 getCurrentStep();

    @NotNull
    List<DeviceInfo> getStates();

    void removeStateChangedListener(@NotNull OnboardingFlowModel.StateChangedListener stateChangedListener);

    void addStateChangedListener(@NotNull OnboardingFlowModel.StateChangedListener stateChangedListener);
}
