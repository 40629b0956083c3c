package com.taldevo.webphone.app.l.remote_connect

import app.contact.ContactInfo
import com.taldevo.webphone.shareFeed.model.ShareItem

/**
 * What the remote-connect flow keeps for the rest of the process: which boarding steps still show,
 * what the user asked for, the session accepted and its room until the session service takes it,
 * the contact, and the files waiting to be sent.
 */
object RemoteConnectConfig {
    private val disabledSteps = mutableSetOf<RemoteConnectNavigator.Step>()
    private val requestedFeatures = mutableSetOf<RemoteConnectNavigator.Feature>()

    var sessionId: String? = null

    var roomId: String? = null

    var contactInfo: ContactInfo? = null

    var pendingFiles: List<ShareItem>? = null

    @Synchronized
    fun setStepEnabled(step: RemoteConnectNavigator.Step, enabled: Boolean) {
        if (enabled) disabledSteps.remove(step) else disabledSteps.add(step)
    }

    @Synchronized
    fun isStepEnabled(step: RemoteConnectNavigator.Step): Boolean = step !in disabledSteps

    @Synchronized
    fun requestFeature(feature: RemoteConnectNavigator.Feature) {
        requestedFeatures.add(feature)
    }

    @Synchronized
    fun isFeatureRequested(feature: RemoteConnectNavigator.Feature): Boolean = feature in requestedFeatures
}
