/*
 * Adapts an ApiCallback to a suspended Continuation: on success the response headers go to the
 * CookieStore before the caller resumes with the result, and on failure the caller resumes with an
 * exception naming the message, status and error code.
 */
package com.taldevo.webphone.app.support.invite.request

import com.taldevo.support.ApiCallback
import com.taldevo.support.ApiException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class CookieResponseCallback<T>(
    private val completion: Continuation<T>,
    private val cookie: CookieStore
) : ApiCallback<T> {
    override fun onSuccess(result: T?, statusCode: Int, responseHeaders: Map<String, List<String>>?) {
        cookie.storeCookies(responseHeaders)
        // A null body resumes with a "no result" exception, even though the cookies were already
        // stored.
        result?.let {
            completion.resumeWith(Result.success(it))
        } ?: kotlin.run {
            val e = Exception("no result")
            completion.resumeWithException(e)
        }
    }

    override fun onFailure(error: ApiException?, statusCode: Int, responseHeaders: Map<String, List<String>>?) {
        completion.resumeWith(Result.failure(Exception("request failed: ${error?.message}, status code: $statusCode :: ${error?.code}")))
    }

    override fun onUploadProgress(bytesWritten: Long, contentLength: Long, done: Boolean) {
        // Not implemented
    }

    override fun onDownloadProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
        // Not implemented
    }
}
