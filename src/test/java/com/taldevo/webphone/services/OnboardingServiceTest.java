package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.HandlerThread;

import com.taldevo.common.services.permissions.PermissionManager;
import com.taldevo.log.LogcatWriter;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.onboarding.BtAddressRequest;
import com.taldevo.proto.rpc.services.onboarding.OnboardingState;
import com.taldevo.proto.rpc.services.onboarding.OnboardingStep;
import com.taldevo.proto.rpc.services.onboarding.OnboardingStepState;
import com.taldevo.proto.rpc.services.onboarding.OnboardingStepsResponse;
import com.taldevo.proto.rpc.services.onboarding.StateChangedEvent;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory;
import com.taldevo.webphone.services.onboarding.model.OnboardingFlowModel;
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2;
import com.taldevo.webphone.setup.PermissionChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import RPC.RpcProto.Response2;

/** The onboarding flow that the phone and the PC share, over the Onboarding service. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingServiceTest {

    @Test
    public void thePcReadsTheStepsFollowsTheFlowAndMovesItOn() throws Exception {
        Logger.initialize(new LogcatWriter(), Logger.LogLevel.Debug);
        Context context = RuntimeEnvironment.getApplication();
        HandlerThread thread = new HandlerThread("General");
        thread.start();
        FeatureFlags flags = FeatureFlagsFactory.create(context);
        OnboardingFlowModel flow = OnboardingFlowModel.create(context, flags, new PermissionChecker(context, flags));
        OnboardingServiceImpl service = new OnboardingServiceImpl(thread.getLooper(), flow, new PermissionManager(thread.getLooper()));
        CountDownLatch started = new CountDownLatch(1);
        service.start(started::countDown);
        assertTrue(started.await(60, TimeUnit.SECONDS));
        PcClient pc = new PcClient(service);

        pc.send("onboarding.Onboarding.getOnboardingSteps", 1, Empty.getDefaultInstance());
        assertEquals(Arrays.asList(OnboardingStep.ConnectStep, OnboardingStep.BluetoothDiscoveryStep,
                OnboardingStep.BluetoothPairStep, OnboardingStep.LinkPhoneStep, OnboardingStep.ContactsStep,
                OnboardingStep.SmsStep, OnboardingStep.StorageStep, OnboardingStep.MissedCallsNotificationsStep,
                OnboardingStep.NotificationsStep, OnboardingStep.SpecialBatteryOptimizationStep, OnboardingStep.FinishStep),
                OnboardingStepsResponse.parseFrom(pc.next().getPayload()).getStepsList());

        pc.send("onboarding.Onboarding.registerEventOnStateChanged", 2, Empty.getDefaultInstance());
        flow.setCurrentStep(OnboardingStep2.CONTACTS_STEP);
        StateChangedEvent onContacts = StateChangedEvent.parseFrom(pc.next().getPayload());
        assertEquals(OnboardingStep.ContactsStep, onContacts.getCurrentStep());
        assertEquals(OnboardingStepState.Default, onContacts.getStates(4).getState());

        pc.send("onboarding.Onboarding.stateChanged", 3, StateChangedEvent.newBuilder().addStates(OnboardingState.newBuilder()
                .setStep(OnboardingStep.ContactsStep).setState(OnboardingStepState.Accepted)).build());
        // The answer (3) and the events (2) that follow the change, until one shows it.
        boolean answered = false;
        OnboardingStepState contacts = null;
        while (!answered || contacts != OnboardingStepState.Accepted) {
            Response2 reply = pc.next();
            if (reply.getSeq() == 3) {
                answered = true;
            } else {
                contacts = StateChangedEvent.parseFrom(reply.getPayload()).getStates(4).getState();
            }
        }

        // A step the phone does not have is still answered.
        pc.send("onboarding.Onboarding.stateChanged", 4, StateChangedEvent.newBuilder().addStates(OnboardingState.newBuilder()
                .setStep(OnboardingStep.MarkAsReadStep).setState(OnboardingStepState.Skipped)).build());
        assertEquals(4, pc.next().getSeq());

        pc.send("onboarding.Onboarding.setBtAddress", 5, BtAddressRequest.newBuilder().setAddress("00:11:22:33:44:55").build());
        assertEquals(5, pc.next().getSeq());
        assertEquals("00:11:22:33:44:55", AppPreferences.getBtCompanionAddress(context));
        thread.quit();
    }
}
