/*
 * Drives the contacts-permission onboarding step. Each user action is reported to analytics, then
 * the step is marked on the navigator and the flow advances. Requests go through the activity task
 * provider only when the permission checker reports no access. That callback and the
 * already-granted path share one result handler. An auto-approval hook advances the flow without
 * user input when access already exists.
 */
package com.taldevo.webphone.app.permissions.boarding.onboarding.contact

import android.Manifest
import com.taldevo.webphone.app.l.analytics.AnalyticsButton
import com.taldevo.webphone.app.l.analytics.AnalyticsEvent
import com.taldevo.webphone.app.l.analytics.AnalyticsOutcome
import com.taldevo.webphone.app.l.analytics.AnalyticsReport
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController
import com.taldevo.webphone.app.boarding.onboarding.OnboardingScreen
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2
import com.taldevo.webphone.setup.PermissionChecker
import permission.ActivityTaskProvider

class ContactAccessPresenter(
    override var navigator: OnboardingController,
    override var analyticsReport: AnalyticsReport,
    private val permissionUtils: PermissionChecker,
    private val providerPermission: ActivityTaskProvider

) : ContactAccessContract {

    private var view: ContactAccessView? = null

    override fun skip() {
        analyticsReport.reportButton(AnalyticsEvent.ContactAccessTapped, AnalyticsButton.Skip)
        navigator.completeStep(OnboardingStep2.CONTACTS_STEP)
        navigator.goNext()
    }

    /**
     * Granted marks the step shown and denied marks it skipped; either way the flow then moves on
     * with goNext.
     */
    private fun handleContactsResult(granted: Boolean) {
        if (granted) {
            navigator.showStep(OnboardingStep2.CONTACTS_STEP)
        } else {
            navigator.skipStep(OnboardingStep2.CONTACTS_STEP)
        }
        navigator.goNext()
    }

    override fun requestContactsAccess() {
        analyticsReport.reportButton(AnalyticsEvent.ContactAccessTapped, AnalyticsButton.Request)
        if (permissionUtils.hasContactsPermission().not()) {
            providerPermission.requestPermissions(listOf(Manifest.permission.READ_CONTACTS)) {
                handleContactsResult(it)
            }
        } else {
            handleContactsResult(true)
        }
    }

    /**
     * Does nothing unless contacts access is already held, so otherwise neither the step nor the
     * flow changes.
     */
    override fun onAutoApproved() {
        if (permissionUtils.hasContactsPermission()) {
            analyticsReport.reportOutcome(
                AnalyticsEvent.ContactsPermissions,
                AnalyticsOutcome.AutoApproved
            )
            handleContactsResult(true)
        }
    }

    override fun attachView(view: OnboardingScreen) {
        // Throws ClassCastException if the screen is not a ContactAccessView.
        this.view = view as ContactAccessView
    }

}
