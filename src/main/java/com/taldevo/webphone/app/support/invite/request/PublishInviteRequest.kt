package com.taldevo.webphone.app.support.invite.request

import android.content.Context
import com.taldevo.signal.SignalException
import com.taldevo.webphone.setup.SetupCallback
import com.taldevo.webphone.setup.SignalApiCalls
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Tells the signal server that the invite was accepted, so that the inviting side is notified.
 * The request is authenticated with the support server's cookies.
 */
class PublishInviteRequest(private val context: Context, private val cookies: CookieStore) {
    suspend fun publish(inviteId: String): Unit = suspendCoroutine { continuation ->
        SignalApiCalls.requestInvite(context, cookies.getValidCookies().orEmpty(), inviteId, object : SetupCallback<Void> {
            override fun onSuccess(result: Void?, statusCode: Int, responseHeaders: Map<String, List<String>>?) {
                continuation.resume(Unit)
            }

            override fun onFailure(exception: SignalException?, statusCode: Int, responseHeaders: Map<String, List<String>>?) {
                continuation.resumeWithException(exception ?: SignalException("publish failed: $statusCode"))
            }
        })
    }
}
