/*
 * Wraps the generated phone API client so every public request first gets a fresh OAuth access
 * token through AppAuth, then starts the asynchronous HTTP call with the caller's callback. Each
 * public method builds a request model, creates a new ApiClient aimed at the configured base URL
 * plus a "v1" segment, and hands a bound async method to a private helper. The helpers differ only
 * in which arguments they pass and in what order: the "Bearer" header, the body, or both. Each
 * helper creates its own AuthorizationService and disposes of it once the token callback finishes.
 */
package com.taldevo.webphone.setup.telephony

import android.content.Context
import android.net.Uri
import android.util.Log
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.phone.ApiCallback
import com.taldevo.phone.ApiException
import com.taldevo.phone.api.ApiClient
import com.taldevo.phone.model.InviteStatus
import com.taldevo.phone.model.ReplyToSessionRequest
import com.taldevo.phone.model.RetrieveSessionStatusRequest
import com.taldevo.phone.model.SendSmsVerificationPhoneRequest
import com.taldevo.phone.model.SendSmsVerificationResponse
import com.taldevo.phone.model.SessionStatusResponse
import com.taldevo.phone.model.SessionsResponse
import com.taldevo.phone.model.VerifySmsCodePhoneRequest
import com.taldevo.webphone.auth.AuthConfig
import com.taldevo.webphone.auth.AuthStateManager
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthorizationService
import okhttp3.Call

class PhoneRequest(private val appContext: Context) {

  companion object {
    const val TAG = "PhoneRequest"
  }

  /**
   * A new client is built on every request. The base URI from the string resource gets one "v1"
   * path segment appended, so a base whose path is /api ends up with the path /api/v1.
   */
  private fun createApiClient(context: Context): ApiClient {
    val apiClient = ApiClient()
    apiClient.adapterBuilder
      .baseUrl(
        getBaseUri(context)
          .buildUpon()
          .appendPath("v1")
          .build()
          .toString()
      )
    return apiClient
  }

  /**
   * The base URI is parsed from the R.string.BASE_URL_PHONE resource each time it is needed.
   */
  private fun getBaseUri(context: Context): Uri =
    Uri.parse(context.resources.getString(R.string.BASE_URL_PHONE))

  // Refreshes the tokens but does not pass them to the call.
  private fun <TResponse> withTokenNoBody(
    context: Context,
    httpCall: (callback: ApiCallback<TResponse>) -> Call,
    callback: ApiCallback<TResponse>
  ) {
    val authManager = AuthStateManager.getInstance(context)
    // The authorization service uses the connection builder from AuthConfig, so token refreshes
    // share that connection setup. The service is released in the finally block below.
    val authService = AuthorizationService(context, AppAuthConfiguration.Builder().setConnectionBuilder(AuthConfig.getInstance(context).connectionBuilder).build())
    // The callback receives the access token, a second value ignored here, and an exception that
    // is non-null when no fresh token could be obtained.
    authManager.performWithFreshToken(authService) { _, _, ex ->
      try {
        // When the token step fails, the HTTP call is never made. The caller's callback instead
        // gets the cause wrapped in an ApiException, with status code 0 and null headers, because
        // no HTTP response exists.
        if (ex != null) {
          Log.e(TAG, "Failed to get fresh tokens $ex")
          callback.onFailure(ApiException(ex), 0, null)
          return@performWithFreshToken
        }
        // The bound API method gets only the callback, so the request itself carries no
        // Authorization header built here.
        httpCall(callback)
      } catch (c: ApiException) {
        // An ApiException thrown while starting the call is only logged here; the callback is not
        // invoked from this path.
        Log.e(TAG, "Failed to make http call $c")
      } finally {
        // Disposing in finally releases the service on every path, including the early return
        // after a token failure.
        authService.dispose()
      }
    }
  }

  private fun <TResponse> withToken(
    context: Context,
    httpCall: (authHeader: String, callback: ApiCallback<TResponse>) -> Call,
    callback: ApiCallback<TResponse>
  ) {
    val authManager = AuthStateManager.getInstance(context)
    val authService = AuthorizationService(context, AppAuthConfiguration.Builder().setConnectionBuilder(AuthConfig.getInstance(context).connectionBuilder).build())
    authManager.performWithFreshToken(authService) { accessToken, _, ex ->
      try {

        if (ex != null) {
          Log.e(TAG, "Failed to get fresh tokens $ex")
          callback.onFailure(ApiException(ex), 0, null)
          return@performWithFreshToken
        }
        // The header value is "Bearer " followed by the token, so a token abc is sent as "Bearer
        // abc".
        httpCall("Bearer $accessToken", callback)
      } catch (c: ApiException) {
        Log.e(TAG, "Failed to make http call $c")
      } finally {
        authService.dispose()
      }
    }
  }

  // Refreshes the tokens but does not pass them to the call.
  private fun <TBody, TResponse> withBodyNoToken(
    context: Context,
    body: TBody,
    httpCall: (body: TBody, callback: ApiCallback<TResponse>) -> Call,
    callback: ApiCallback<TResponse>
  ) {
    val authManager = AuthStateManager.getInstance(context)
    val authService = AuthorizationService(context, AppAuthConfiguration.Builder().setConnectionBuilder(AuthConfig.getInstance(context).connectionBuilder).build())
    authManager.performWithFreshToken(authService) { _, _, ex ->
      try {
        if (ex != null) {
          Log.e(TAG, "Failed to get fresh tokens $ex")
          callback.onFailure(ApiException(ex), 0, null)
          return@performWithFreshToken
        }
        httpCall(body, callback)
      } catch (c: ApiException) {
        Log.e(TAG, "Failed to make http call $c")
      } finally {
        authService.dispose()
      }
    }
  }

  /**
   * The header is passed before the body, matching async API methods whose parameters take the
   * authorization value first.
   */
  private fun <TBody, TResponse> withTokenBody(
    context: Context,
    body: TBody,
    httpCall: (authHeader: String, body: TBody, callback: ApiCallback<TResponse>) -> Call,
    callback: ApiCallback<TResponse>
  ) {
    val authManager = AuthStateManager.getInstance(context)
    val authService = AuthorizationService(context, AppAuthConfiguration.Builder().setConnectionBuilder(AuthConfig.getInstance(context).connectionBuilder).build())
    authManager.performWithFreshToken(authService) { accessToken, _, ex ->
      try {
        if (ex != null) {
          Log.e(TAG, "Failed to get fresh tokens $ex")
          callback.onFailure(ApiException(ex), 0, null)
          return@performWithFreshToken
        }
        httpCall("Bearer $accessToken", body, callback)
      } catch (c: ApiException) {
        Log.e(TAG, "Failed to make http call $c")
      } finally {
        authService.dispose()
      }
    }
  }

  /**
   * The body is passed before the header, matching async API methods whose parameters take the
   * request body first.
   */
  private fun <TBody, TResponse> withBodyAndToken(
    context: Context,
    body: TBody,
    httpCall: (body: TBody, authHeader: String, callback: ApiCallback<TResponse>) -> Call,
    callback: ApiCallback<TResponse>
  ) {
    val authManager = AuthStateManager.getInstance(context)
    val authService = AuthorizationService(context, AppAuthConfiguration.Builder().setConnectionBuilder(AuthConfig.getInstance(context).connectionBuilder).build())
    authManager.performWithFreshToken(authService) { accessToken, _, ex ->
      try {
        if (ex != null) {
          Log.e(TAG, "Failed to get fresh tokens $ex")
          callback.onFailure(ApiException(ex), 0, null)
          return@performWithFreshToken
        }
        httpCall(body, "Bearer $accessToken", callback)
      } catch (c: ApiException) {
        Log.e(TAG, "Failed to make http call $c")
      } finally {
        authService.dispose()
      }
    }
  }

  /**
   * The response type is Void, so the callback only learns whether the server accepted the reply
   * to the session.
   */
  fun replyToSession(sessionId: String, status: InviteStatus, callback: ApiCallback<Void>) =
    withTokenBody(
      appContext,
      ReplyToSessionRequest().sessionId(sessionId).status(status),
      createApiClient(appContext)::replyToSessionAsync,
      callback
    )

  /**
   * This request has no body, so only the bearer header and the callback reach
   * retrieveSessionsAsync.
   */
  fun retrieveSessions(callback: ApiCallback<SessionsResponse>) =
    withToken(
      appContext,
      createApiClient(appContext)::retrieveSessionsAsync,
      callback
    )

  /**
   * The session id travels in a request body rather than in the URL, and the body goes first in
   * the argument order.
   */
  fun retrieveSessionStatus(sessionId: String, callback: ApiCallback<SessionStatusResponse>) =
    withBodyAndToken(
      appContext,
      RetrieveSessionStatusRequest().sessionId(sessionId),
      createApiClient(appContext)::retrieveSessionStatusAsync,
      callback
    )

  /**
   * The phone number is sent exactly as given; this code does no formatting or validation of it.
   */
  fun sendSmsVerification(
    phoneNumber: String,
    callback: ApiCallback<SendSmsVerificationResponse>
  ) =
    withBodyAndToken(
      appContext,
      SendSmsVerificationPhoneRequest().phoneNumber(phoneNumber),
      createApiClient(appContext)::sendSmsVerificationAsync,
      callback
    )

  /**
   * The phone number and code are sent together in one body, and the Void response means the
   * callback reports only success or failure.
   */
  fun verifySmsCode(phoneNumber: String, code: String, callback: ApiCallback<Void>) =
    withBodyAndToken(
      appContext,
      VerifySmsCodePhoneRequest().phoneNumber(phoneNumber).code(code),
      createApiClient(appContext)::verifySmsCodeAsync,
      callback
    )
}
