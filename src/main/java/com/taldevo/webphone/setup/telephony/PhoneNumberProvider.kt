package com.taldevo.webphone.setup.telephony

import android.content.Context
import android.util.Log
import com.taldevo.phone.ApiCallback
import com.taldevo.phone.ApiException

/**
 * Confirms this phone's number with the phone API: a code is texted to the number, and the code
 * the user enters is checked. Each result (true on success) comes on an okhttp worker thread.
 */
class PhoneNumberProvider(context: Context) {
    private val phoneRequest = PhoneRequest(context)

    fun sendCode(phoneNumber: String, result: (Boolean) -> Unit) {
        phoneRequest.sendSmsVerification(phoneNumber, ResultCallback(result))
    }

    fun confirmCode(phoneNumber: String, code: String, result: (Boolean) -> Unit) {
        phoneRequest.verifySmsCode(phoneNumber, code, ResultCallback(result))
    }

    private class ResultCallback<T>(private val result: (Boolean) -> Unit) : ApiCallback<T> {
        override fun onFailure(e: ApiException?, statusCode: Int, responseHeaders: Map<String, List<String>>?) {
            Log.e(TAG, "Phone verification failed, status code: $statusCode", e)
            result(false)
        }

        override fun onSuccess(response: T?, statusCode: Int, responseHeaders: Map<String, List<String>>?) {
            result(true)
        }
    }

    companion object {
        private const val TAG = "PhoneNumberProvider"
    }
}
