package com.taldevo.webphone.app.setup.remote_connect.boarding.contacts

import android.Manifest
import com.taldevo.webphone.app.l.remote_connect.PermissionRequest
import com.taldevo.webphone.app.l.remote_connect.RemoteConnectConfig
import com.taldevo.webphone.app.l.remote_connect.RemoteConnectNavigator
import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectView
import com.taldevo.webphone.setup.PermissionChecker

/**
 * Sharing with contacts needs the contacts permission. Once it is granted, contacts count as asked
 * for, so later launches go straight to the remote flow. Either way the flow goes on to the last
 * boarding screen.
 */
class ContactsControllerImpl(
    private val navigator: RemoteConnectNavigator,
    private val permissionChecker: PermissionChecker,
    private val permissionRequest: PermissionRequest,
    private val remoteConnectConfig: RemoteConnectConfig
) : ContactsController {
    private fun onContactsGranted() {
        remoteConnectConfig.requestFeature(RemoteConnectNavigator.Feature.CONTACTS)
        remoteConnectConfig.setStepEnabled(RemoteConnectNavigator.Step.CONTACTS, false)
        navigator.navigateTo(RemoteConnectNavigator.Step.DONE)
    }

    override fun onFirstAction() {
        if (permissionChecker.hasContactsPermission()) {
            onContactsGranted()
            return
        }
        permissionRequest.request(listOf(Manifest.permission.READ_CONTACTS)) { granted ->
            if (granted) {
                onContactsGranted()
            } else {
                navigator.navigateTo(RemoteConnectNavigator.Step.DONE)
            }
        }
    }

    override fun onSecondAction() {
        navigator.navigateTo(RemoteConnectNavigator.Step.DONE)
    }

    override fun onThirdAction() = onFirstAction()

    override fun attachView(view: RemoteConnectView) {
    }

    override fun start() {
    }

    override fun stop() {
    }
}
