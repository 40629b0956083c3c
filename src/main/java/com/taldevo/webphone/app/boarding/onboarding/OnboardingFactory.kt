package com.taldevo.webphone.app.boarding.onboarding

import android.app.Activity
import app.factory.AnalyticsFactory
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory
import com.taldevo.webphone.services.onboarding.model.OnboardingFlowModel
import com.taldevo.webphone.setup.PermissionChecker
import com.taldevo.webphone.utils.NetworkMonitor
import permission.ActivityTaskProvider

/**
 * Builds the London onboarding for one activity: the navigation of its connect step and the
 * controller over the onboarding flow.
 */
class OnboardingFactory(private val activity: Activity) {
    fun createNavigation(
        activityTaskProvider: ActivityTaskProvider,
        doneListener: OnboardingDoneListener,
        cameraPermissionListener: CameraPermissionListener
    ): OnboardingNavigation =
        OnboardingNavigation(activity.applicationContext, activityTaskProvider, doneListener, cameraPermissionListener)

    fun createController(
        activityTaskProvider: ActivityTaskProvider,
        doneListener: OnboardingDoneListener,
        cameraPermissionListener: CameraPermissionListener
    ): OnboardingContract.OnboardingController {
        val context = activity.applicationContext
        val featureFlags = FeatureFlagsFactory.create(context)
        val permissionChecker = PermissionChecker(context, featureFlags)
        val flow = OnboardingFlowModel.create(context, featureFlags, permissionChecker)
        val pages = OnboardingPages(activity, AnalyticsFactory.createAnalyticsTracker(context), permissionChecker, activityTaskProvider)
        val navigation = createNavigation(activityTaskProvider, doneListener, cameraPermissionListener)
        return OnboardingControllerImpl(activity, flow, pages, NetworkMonitor(context), navigation)
    }
}
