package com.taldevo.webphone.app.l.remote_connect.request

import com.taldevo.phone.ApiCallback
import com.taldevo.phone.ApiException
import com.taldevo.phone.model.SessionStatusResponse
import com.taldevo.webphone.setup.telephony.PhoneRequest
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Makes the request that reads a session's answer ("pending", "accepted" or "rejected") by its id.
 */
class TelephonyRequestFactory(private val phoneRequest: PhoneRequest) {
    fun createStatusRequest(): UseCase<String, String?> = object : UseCase<String, String?> {
        override suspend fun execute(param: String): String? = suspendCoroutine { c ->
            phoneRequest.retrieveSessionStatus(param, object : ApiCallback<SessionStatusResponse> {
                override fun onFailure(e: ApiException, statusCode: Int, responseHeaders: Map<String, List<String>>?) =
                    c.resumeWithException(e)

                override fun onSuccess(result: SessionStatusResponse, statusCode: Int, responseHeaders: Map<String, List<String>>?) =
                    c.resume(result.status)
            })
        }
    }
}
