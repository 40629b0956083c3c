package com.taldevo.webphone.app.l.remote_connect.request

import com.taldevo.phone.ApiCallback
import com.taldevo.phone.ApiException
import com.taldevo.phone.model.SessionStatusResponse
import com.taldevo.phone.model.SessionsResponse
import com.taldevo.webphone.setup.telephony.PhoneRequest
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * A session opened to the user's phone number that is still waiting for an answer, or null when
 * there is none.
 */
class TelephonyInfoProvider(private val phoneRequest: PhoneRequest) : UseCase<Unit, SessionStatusResponse?> {
    override suspend fun execute(param: Unit): SessionStatusResponse? = suspendCoroutine { c ->
        phoneRequest.retrieveSessions(object : ApiCallback<SessionsResponse> {
            override fun onFailure(e: ApiException, statusCode: Int, responseHeaders: Map<String, List<String>>?) =
                c.resumeWithException(e)

            override fun onSuccess(result: SessionsResponse, statusCode: Int, responseHeaders: Map<String, List<String>>?) =
                c.resume(result.sessions.firstOrNull { it.status == "pending" })
        })
    }
}
