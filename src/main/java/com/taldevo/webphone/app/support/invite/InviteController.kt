/*
 * Drives the invite screen: a link's URI yields an invite id, which is consumed to show the
 * initiator's details, then accepted and published, or rejected, when the user taps a button.
 * onUrl stores the id in requestInviteId, and approveClicked and denyClicked reuse it. Each
 * request runs in a GlobalScope coroutine on the main dispatcher and updates whichever view attach
 * last set. Exceptions thrown inside these coroutines go to RequestExceptionHandler, which logs
 * them and shows an error.
 */
package com.taldevo.webphone.app.support.invite

import android.net.Uri
import com.taldevo.log.Logger
import com.taldevo.support.model.AcceptInviteResponse
import com.taldevo.support.model.ConsumeInviteResponse
import com.taldevo.webphone.app.support.invite.request.AcceptInviteRequest
import com.taldevo.webphone.app.support.invite.request.ConsumeInviteRequest
import com.taldevo.webphone.app.support.invite.request.PublishInviteRequest
import com.taldevo.webphone.app.support.invite.request.RejectInviteRequest
import com.taldevo.webphone.app.support.invite.InviteDetailsData
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class InviteController(
    private val consumeInvite: ConsumeInviteRequest,
    private val acceptInvite: AcceptInviteRequest,
    private val rejectInvite: RejectInviteRequest,
    private val publish: PublishInviteRequest
) : InviteActions {
    companion object {
        const val TAG = "InviteController"
    }
    /**
     * Null until attach is called; every view call is a safe call, so updates made before attach
     * are dropped.
     */
    private var currentView: InviteView? = null
    private var requestInviteId: String? = null

    /**
     * Logs the exception message and shows the error on the view that is current when the
     * exception is handled.
     */
    class RequestExceptionHandler(key: CoroutineExceptionHandler.Key, private val controller: InviteController) :
        AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Logger.error(TAG, "request error: ${exception.message}")
                controller.currentView?.showError()
            }
        }

    private val requestExceptionHandler: CoroutineExceptionHandler = RequestExceptionHandler(
        CoroutineExceptionHandler.Key,
        this
    )

    private fun extractInviteId(uri: Uri): String? =
        when (uri.scheme?.lowercase()) {
            // https links carry the invite id as the second path segment
            "https" -> uri.pathSegments.getOrNull(1)
            // pointme links carry the invite id as the first path segment
            "pointme" -> uri.pathSegments.getOrNull(0)
            else -> null
        }

    override fun onUrl(uri: Uri) {
        requestInviteId = extractInviteId(uri)
        // A null or an empty id ends the flow before any request, with an error shown and the view
        // closed.
        if (requestInviteId.isNullOrEmpty()) {
            currentView?.showError()
            currentView?.close()
            return
        }
        GlobalScope.launch(Dispatchers.Main + requestExceptionHandler) {
            currentView?.showProgress(true)
            currentView?.setActionsVisible(false)
            val res = requestInviteId?.let { consumeInvite.consume(it) }
            currentView?.showProgress(false)
            when (res?.status) {
                ConsumeInviteResponse.StatusEnum.SUCCESS -> {
                    // Details are shown only when the profile is present, and a missing photo
                    // becomes an empty image string; the actions are re-enabled either way.
                    res.initiatorProfile?.let {
                        currentView?.showDetails(
                            InviteDetailsData(
                                name = it.name,
                                email = it.email,
                                image = it.photo ?: ""
                            )
                        )
                    }
                    currentView?.setActionsVisible(true)
                }
                ConsumeInviteResponse.StatusEnum.EXPIRED -> {
                    currentView?.showExpired()
                }
                // Reached when there is no result or the result carries no status.
                null -> currentView?.showError()
            }
        }
    }

    override fun approveClicked() {
        GlobalScope.launch(Dispatchers.Main + requestExceptionHandler) {
            currentView?.showProgress(true)
            currentView?.setActionsVisible(false)
            val res = requestInviteId?.let { acceptInvite.accept(it) }
            when (res?.status) {
                AcceptInviteResponse.StatusEnum.SUCCESS -> {
                    // Publish completes before the view closes; if it throws, the handler shows
                    // the error and close is not reached.
                    requestInviteId?.let {
                        publish.publish(it)
                        currentView?.close()
                    }
                }
                AcceptInviteResponse.StatusEnum.EXPIRED -> {
                    currentView?.showExpired()
                }
                null -> {
                    currentView?.showError()
                }
            }
            currentView?.showProgress(false)
        }
    }

    /**
     * Starts the view idle with the actions hidden; call this before onUrl so the consume flow has
     * a view to update.
     */
    override fun attach(view: InviteView) {
        currentView = view
        view.showProgress(false)
        view.setActionsVisible(false)
    }

    override fun denyClicked() {
        GlobalScope.launch(Dispatchers.Main + requestExceptionHandler) {
            currentView?.showProgress(true)
            val res = requestInviteId?.let { rejectInvite.reject(it) }
            Logger.debug(TAG, "res: ${res?.status}")
            // The view closes whatever the reject status is; the status is only logged.
            currentView?.close()
            currentView?.showProgress(false)
        }
    }
}
