package com.taldevo.webphone.app.support.invite.request

import android.content.Context
import app.helper.ServiceSessionLauncher
import com.taldevo.signal.SignalException
import com.taldevo.webphone.setup.SetupCallback
import com.taldevo.webphone.setup.SignalApiCalls
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Tells the signal server that the invite was accepted, so that the inviting side is notified,
 * and starts the phone's side of the call, where the inviter finds it. The request and the call
 * are authenticated with the support server's cookies.
 */
class PublishInviteRequest(private val context: Context, private val cookies: CookieStore) {
    suspend fun publish(inviteId: String): Unit = suspendCoroutine { continuation ->
        SignalApiCalls.requestInvite(context, cookies.getValidCookies().orEmpty(), inviteId, object : SetupCallback<Void> {
            override fun onSuccess(result: Void?, statusCode: Int, responseHeaders: Map<String, List<String>>?) {
                // As after a code that the supporter entered: the phone publishes the call's room
                // under the accepted invite's at_v2 cookie, which the inviter shares.
                cookies.authCookie?.let {
                    ServiceSessionLauncher(context).connectCallSession(inviteId, "${it.name}=${it.value}")
                }
                continuation.resume(Unit)
            }

            override fun onFailure(exception: SignalException?, statusCode: Int, responseHeaders: Map<String, List<String>>?) {
                continuation.resumeWithException(exception ?: SignalException("publish failed: $statusCode"))
            }
        })
    }
}
