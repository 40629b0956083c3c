/*
 * Makes sure the device has anonymous auth and is registered with the signal backend, turning
 * callback-based APIs into suspend calls. auth returns at once when the helper is already ready.
 * Otherwise it clears pairing state and fetches user info, and only if that succeeds does it
 * request pairing. A successful registration sets the reporting identity and refreshes telephony
 * info, while a failure calls warmUp and reports the error. Each step resolves to a Boolean rather
 * than throwing.
 */
package com.taldevo.webphone.app.l.auth

import android.content.Context
import com.taldevo.log.Logger
import com.taldevo.signal.SignalException
import com.taldevo.signal.model.RegisterDeviceRequest
import com.taldevo.signal.model.RegisterDeviceResponse
import com.taldevo.webphone.WebPhoneApplication
import com.taldevo.webphone.auth.AnonymousAuthHelper
import com.taldevo.webphone.reporting.ErrorReporter
import com.taldevo.webphone.reporting.ReportingHelper
import com.taldevo.webphone.services.pairing.PairingState
import com.taldevo.webphone.setup.SetupCallback
import com.taldevo.webphone.setup.SignalApiCalls
import com.taldevo.webphone.setup.telephony.TelephonyInfo
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import net.openid.appauth.TokenResponse
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AuthRequest(
    private val anonymousAuthHelper: AnonymousAuthHelper,
    private val phoneRepository: TelephonyInfo,
    private val pairConfig: PairingState
) {
    companion object {
        const val TAG = "AuthRequest"
    }

    /**
     * Resumes false on any authorization error and true otherwise, even when the token response is
     * null.
     */
    private suspend fun checkAnonymousAuth(): Boolean = suspendCoroutine { continuation ->
        anonymousAuthHelper.fetchUserInfo(object : AuthorizationService.TokenResponseCallback {
            override fun onTokenRequestCompleted(g0: TokenResponse?, e: AuthorizationException?) {
                if (e != null) {
                    continuation.resume(false)
                    ErrorReporter.getInstance().captureException(e)
                    return
                }
                continuation.resume(true)
            }
        })
    }

    /**
     * The response body, status code and headers are ignored, so any onSuccess callback counts as
     * a successful registration.
     */
    private suspend fun registerDevice(context: Context): Boolean = suspendCoroutine { continuation ->
        SignalApiCalls.requestPairing(
            context,
            RegisterDeviceRequest().withOs("Android"),
            object : SetupCallback<RegisterDeviceResponse> {
                override fun onSuccess(response: RegisterDeviceResponse?, responseCode: Int, headers: Map<String, List<String>>?) {
                    ReportingHelper.setUserId(context, anonymousAuthHelper.idToken)
                    ReportingHelper.setSid(context, anonymousAuthHelper.accessToken)
                    phoneRepository.refresh()
                    continuation.resume(true)
                }

                override fun onFailure(exception: SignalException?, responseCode: Int, headers: Map<String, List<String>>?) {
                    Logger.error(TAG, "failed registering device", exception)
                    anonymousAuthHelper.warmUp()
                    continuation.resume(false)
                    ErrorReporter.getInstance().captureException(exception)
                }
            }
        )
    }

    suspend fun auth(): Boolean {
        if (anonymousAuthHelper.isReady()) {
            return true
        }
        // The context comes from the application singleton, so this needs
        // WebPhoneApplication.onCreate to have run.
        val context = WebPhoneApplication.getInstance()
        // Pairing state is cleared before any network step, so a failed auth or registration
        // leaves the device unpaired.
        pairConfig.clear()
        if (!checkAnonymousAuth()) {
            return false
        }
        return registerDevice(context)
    }
}
