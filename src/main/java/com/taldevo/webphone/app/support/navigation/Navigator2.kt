package com.taldevo.webphone.app.support.navigation

import android.content.Context
import android.view.LayoutInflater
import com.taldevo.webphone.app.support.SupportPage
import com.taldevo.webphone.app.support.SupportView
import com.taldevo.webphone.app.support.boarding.basic_permissions.PermissionsViewImpl
import com.taldevo.webphone.app.support.boarding.overlay_permission.OverlayPermissionViewHolder
import com.taldevo.webphone.app.support.boarding.welcome.WelcomeView
import com.taldevo.webphone.app.support.connect.ConnectView
import com.taldevo.webphone.app.support.session.SessionLayoutView

/**
 * Walks the support onboarding: each step's page and view are built when the step is reached, and
 * a step whose page is already satisfied (isAttached) is passed over. The listener gets every page
 * shown.
 */
class Navigator2(
    private val context: Context,
    private val screenFactory: OnboardingScreenFactory
) : Navigator {
    enum class Step {
        Welcome,
        BasicPermissions,
        OverlayPermission,
        Session,
        Connect
    }

    class PagePair(val page: SupportPage, val view: SupportView)

    private val steps = screenFactory.getSteps()
    private var index = -1
    private var pageListener: ((PagePair) -> Unit)? = null

    fun setPageListener(listener: (PagePair) -> Unit) {
        pageListener = listener
    }

    fun start() {
        index = -1
        next()
    }

    override fun next() {
        // From the last step the walk starts over, so a step passed over before, such as the
        // session once one runs, is shown.
        if (index == steps.size - 1) index = -1
        while (index < steps.size - 1) {
            index++
            val pagePair = create(steps[index])
            // The last step is always shown.
            if (!pagePair.page.isAttached || index == steps.size - 1) {
                pageListener?.invoke(pagePair)
                return
            }
        }
    }

    override fun showConnecting() {
        index = steps.indexOf(Step.Connect)
        pageListener?.invoke(create(Step.Connect))
    }

    private fun create(step: Step): PagePair {
        val inflater = LayoutInflater.from(context)
        return when (step) {
            Step.Welcome -> PagePair(screenFactory.createWelcomePresenter(this), WelcomeView(inflater))
            Step.BasicPermissions -> PagePair(screenFactory.createBasicPermissionsPresenter(this), PermissionsViewImpl(inflater))
            Step.OverlayPermission -> PagePair(screenFactory.createOverlayPermissionPresenter(this), OverlayPermissionViewHolder(inflater))
            Step.Session -> PagePair(screenFactory.createSessionPresenter(this), SessionLayoutView(inflater))
            Step.Connect -> PagePair(screenFactory.createConnectPresenter(this), ConnectView(inflater))
        }
    }
}
