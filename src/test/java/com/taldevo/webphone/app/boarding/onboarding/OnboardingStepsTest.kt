package com.taldevo.webphone.app.boarding.onboarding

import android.app.Activity
import android.os.Looper
import app.factory.AnalyticsFactory
import com.taldevo.webphone.app.boarding.MainActivity
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory
import com.taldevo.webphone.services.onboarding.model.DeviceInfo
import com.taldevo.webphone.services.onboarding.model.OnboardingFlowModel
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2.CONNECT_STEP
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2.CONTACTS_STEP
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2.STORAGE_STEP
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2
import com.taldevo.webphone.services.onboarding.model.StateChangeEvent
import com.taldevo.webphone.services.onboarding.model.StepStatus
import com.taldevo.webphone.setup.PermissionChecker
import com.taldevo.webphone.utils.NetworkMonitor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The London onboarding shows the flow's current step and, as each step is answered, moves on to
 * the next step still in its default state; with none left it ends on the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingStepsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val shown = mutableListOf<OnboardingStep2>()
    private val callbacks = object : OnboardingContract.OnboardingCallbacks {
        override fun showState(state: StateChangeEvent, page: OnboardingPage) {
            shown.add(page.step)
        }
        override fun showConnectedFragment() {}
        override fun showConnectionError() {}
        override fun startCompanionLink(deviceType: Boolean, result: (Boolean) -> Unit) {}
        override fun cancelLinking() {}
        override fun resetOnboarding() {}
        override fun requestPermissions(permissions: List<String>, result: (Boolean) -> Unit) = result(false)
    }
    private val flow = OnboardingFlowModel(listOf(DeviceInfo(CONNECT_STEP, StepStatus.Default),
        DeviceInfo(CONTACTS_STEP, StepStatus.Default), DeviceInfo(STORAGE_STEP, StepStatus.Accepted)))
    private val controller = OnboardingControllerImpl(
        activity,
        flow,
        OnboardingPages(activity, AnalyticsFactory.createAnalyticsTracker(activity),
            PermissionChecker(activity, FeatureFlagsFactory.create(activity)), callbacks),
        NetworkMonitor(activity),
        OnboardingNavigation(activity, callbacks, OnboardingDoneListener {}, CameraPermissionListener {})
    )

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun eachAnswerMovesToTheNextStepNotYetDone() {
        controller.attach(callbacks)
        controller.start()
        idle()
        assertEquals(CONNECT_STEP, shown.last())

        controller.onPaired("sid")
        idle()
        assertEquals(CONTACTS_STEP, shown.last())

        // Storage was granted already, so skipping contacts leaves no step to show.
        controller.showStep(STORAGE_STEP)
        controller.skipStep(CONTACTS_STEP)
        controller.goNext()
        idle()
        assertTrue(flow.isFinished())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
