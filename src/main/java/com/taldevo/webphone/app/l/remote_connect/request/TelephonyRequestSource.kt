package com.taldevo.webphone.app.l.remote_connect.request

import com.taldevo.phone.ApiCallback
import com.taldevo.phone.ApiException
import com.taldevo.phone.model.InviteStatus
import com.taldevo.webphone.setup.telephony.PhoneRequest
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Accepts the session with the given id, opened to the user's phone number.
 */
class TelephonyRequestSource(private val phoneRequest: PhoneRequest) : UseCase<String, Unit> {
    override suspend fun execute(param: String): Unit = suspendCoroutine { c ->
        phoneRequest.replyToSession(param, InviteStatus.ACCEPTED, object : ApiCallback<Void> {
            override fun onFailure(e: ApiException, statusCode: Int, responseHeaders: Map<String, List<String>>?) =
                c.resumeWithException(e)

            override fun onSuccess(result: Void?, statusCode: Int, responseHeaders: Map<String, List<String>>?) =
                c.resume(Unit)
        })
    }
}
