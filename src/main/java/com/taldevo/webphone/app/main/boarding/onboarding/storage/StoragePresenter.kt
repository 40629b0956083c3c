/*
 * Runs the storage-permission step of onboarding. It reports each tap or auto-approval to
 * analytics and asks the permission checker whether storage access is already held. If not, it
 * requests the listed permissions through the activity task provider. It then turns the result
 * into a show-or-skip decision for the step and moves the controller on.
 */
package com.taldevo.webphone.app.main.boarding.onboarding.storage

import permission.ActivityTaskProvider
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController
import com.taldevo.webphone.app.boarding.onboarding.OnboardingScreen
import com.taldevo.webphone.app.l.analytics.AnalyticsButton
import com.taldevo.webphone.app.l.analytics.AnalyticsEvent
import com.taldevo.webphone.app.l.analytics.AnalyticsOutcome
import com.taldevo.webphone.app.l.analytics.AnalyticsReport
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2
import com.taldevo.webphone.setup.PermissionChecker

class StoragePresenter(
    override var navigator: OnboardingController,
    override var analyticsReport: AnalyticsReport,
    private val permissionUtils: PermissionChecker,
    private val providerPermission: ActivityTaskProvider
) : StorageStep {

    private var storageView: StorageView? = null

    /**
     * A granted result marks the step shown and a denied one marks it skipped; goNext runs in both
     * cases afterwards.
     */
    private fun applyStorageResult(result: Boolean) {
        if (result) {
            navigator.showStep(OnboardingStep2.STORAGE_STEP)
        } else {
            navigator.skipStep(OnboardingStep2.STORAGE_STEP)
        }
        navigator.goNext()
    }

    override fun skip() {
        analyticsReport.reportButton(AnalyticsEvent.FileAccessTapped, AnalyticsButton.Skip)
        // The step is completed here, not skipped as it is after a denied request.
        navigator.completeStep(OnboardingStep2.STORAGE_STEP)
        navigator.goNext()
    }

    override fun requestPermissions() {
        analyticsReport.reportButton(AnalyticsEvent.FileAccessTapped, AnalyticsButton.Request)
        if (!permissionUtils.hasStoragePermissionsGranted()) {
            providerPermission.requestPermissions(
                permissionUtils.getStoragePermissionList()
                    .toList()
            ) { result ->
                applyStorageResult(result)
            }
        } else {
            // Permissions already held skip the system prompt but still take the granted path.
            applyStorageResult(true)
        }
    }

    override fun onAutoApproved() {
        // Does nothing unless the permissions are already held, so it reports no outcome and makes
        // no move otherwise.
        if (permissionUtils.hasStoragePermissionsGranted()) {
            analyticsReport.reportOutcome(AnalyticsEvent.FilePermissions, AnalyticsOutcome.AutoApproved)
            applyStorageResult(true)
        }
    }

    override fun attachView(view: OnboardingScreen) {
        // The attached screen must be a StorageView, or this cast throws.
        storageView = view as StorageView
    }

}
