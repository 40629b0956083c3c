/*
 * Builds clients for the support service and sends invite, poll and listener requests through
 * them. Each public method gets its own ApiClient from createApi, whose base path is the
 * configured support URL with "v1" appended. Accept, consume and reject invite send a request body
 * straight to the API with the caller's callback and no token. startListener first gets a fresh
 * token through AuthStateManager and a new AuthorizationService, then calls the API with a
 * "Bearer" header and disposes the service. pollSignal returns its result directly instead of
 * through a callback.
 */
package com.taldevo.webphone.setup

import android.content.Context
import android.net.Uri
import android.util.Log
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.support.ApiCallback
import com.taldevo.support.ApiException
import com.taldevo.support.ApiResult
import com.taldevo.support.api.ApiClient
import com.taldevo.support.model.AcceptInviteRequest
import com.taldevo.support.model.AcceptInviteResponse
import com.taldevo.support.model.ConsumeInviteRequest
import com.taldevo.support.model.ConsumeInviteResponse
import com.taldevo.support.model.ListenerStartResponse
import com.taldevo.support.model.PollRequest
import com.taldevo.support.model.PollResponse
import com.taldevo.support.model.RejectInviteRequest
import com.taldevo.support.model.RejectInviteResponse
import com.taldevo.webphone.auth.AuthConfig
import com.taldevo.webphone.auth.AuthStateManager
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import okhttp3.Call

class SupportApiClient(private val context: Context) {

    companion object {
        private const val TAG = "SupportRequest"


        /**
         * Handles the token result for calls with a body. On success it passes "Bearer " plus the
         * access token, and the body, to httpCall. On an authorization error it reports to the
         * callback with status 0 and no headers. An ApiException thrown while starting the call is
         * only logged, so the callback is not told.
         */
        private fun <TBody, TResponse> onAuthTokensWithBody(
            callback: ApiCallback<TResponse>,
            httpCall: (String, TBody, ApiCallback<TResponse>) -> Call,
            body: TBody,
            authService: AuthorizationService,
            accessToken: String?,
            idToken: String?,
            ex: AuthorizationException?
        ) {
            try {
                if (ex == null) {
                    httpCall("Bearer $accessToken", body, callback)
                } else {
                    // authorization failed, check ex for more details
                    Log.e(TAG, "Failed to get fresh tokens $ex")
                    callback.onFailure(ApiException(ex), 0, null)
                }
            } catch (c: ApiException) {
                Log.e(TAG, "Failed to make http call $c")
            } finally {
                // Runs on every branch, so the AuthorizationService made for this one request is
                // released once its token callback has finished.
                authService.dispose()
            }
        }

        /**
         * Same flow as onAuthTokensWithBody for calls that take only the auth header and callback;
         * callWithAuthNoBody uses it.
         */
        private fun <TResponse> onAuthTokens(
            callback: ApiCallback<TResponse>,
            httpCall: (String, ApiCallback<TResponse>) -> Call,
            authService: AuthorizationService,
            accessToken: String?,
            idToken: String?,
            ex: AuthorizationException?
        ) {
            try {
                if (ex == null) {
                    httpCall("Bearer $accessToken", callback)
                } else {
                    // authorization failed, check ex for more details
                    Log.e(TAG, "Failed to get fresh tokens $ex")
                    callback.onFailure(ApiException(ex), 0, null)
                }
            } catch (c: ApiException) {
                Log.e(TAG, "Failed to make http call $c")
            } finally {
                authService.dispose()
            }
        }
    }

    private fun createApi(): ApiClient {
        val api = ApiClient()
        // appendPath adds "v1" as a new path segment after any segments already in the configured
        // URL, and Uri supplies the separating slash.
        api.config.basePath =
            getBaseUri().buildUpon().appendPath("v1").build().toString()
        return api
    }

    private fun getBaseUri(): Uri {
        return Uri.parse(context.resources.getString(R.string.BASE_URL_SUPPORT))
    }


    private fun <TResponse> callWithAuthNoBody(
        context: Context,
        httpCall: (String, ApiCallback<TResponse>) -> Call,
        callback: ApiCallback<TResponse>
    ) {
        // Ensure we have a fresh token
        val authStateManager = AuthStateManager.getInstance(context)
        // A new service is built for each call because onAuthTokens disposes it after the token
        // callback. Its connections use the builder from AuthConfig.
        val authService = AuthorizationService(context, AppAuthConfiguration.Builder().setConnectionBuilder(AuthConfig.getInstance(context).connectionBuilder).build())
        // The lambda gets the tokens, or the exception, from performWithFreshToken and hands them
        // to onAuthTokens with this call's service.
        authStateManager.performWithFreshToken(authService) { accessToken, idToken, ex ->
            onAuthTokens(callback, httpCall, authService, accessToken, idToken, ex)
        }
    }

    private fun <TBody, TResponse> callWithAuthBody(
        context: Context,
        body: TBody,
        httpCall: (String, TBody, ApiCallback<TResponse>) -> Call,
        callback: ApiCallback<TResponse>
    ) {
        // Ensure we have a fresh token
        val authStateManager = AuthStateManager.getInstance(context)
        // As in callWithAuthNoBody, this service belongs to this call only and is disposed in
        // onAuthTokensWithBody.
        val authService = AuthorizationService(context, AppAuthConfiguration.Builder().setConnectionBuilder(AuthConfig.getInstance(context).connectionBuilder).build())
        authStateManager.performWithFreshToken(authService) { accessToken, idToken, ex ->
            onAuthTokensWithBody(callback, httpCall, body, authService, accessToken, idToken, ex)
        }
    }

    /**
     * Used by the invite calls, which send no Authorization header and pass the caller's callback
     * straight through.
     */
    private fun <TBody, TResponse> callWithBody(
        body: TBody,
        httpCall: (TBody, ApiCallback<TResponse>) -> Call,
        callback: ApiCallback<TResponse>
    ) {
        httpCall(body, callback)
    }

    fun acceptInvite(
        inviteId: String,
        callback: ApiCallback<AcceptInviteResponse>
    ) {
        // The bound reference evaluates createApi() here, so the request goes through a client
        // built for this call.
        callWithBody(
            body = AcceptInviteRequest().withInviteId(inviteId),
            createApi()::acceptInviteAsync,
            callback = callback
        )
    }

    fun consumeInvite(
        inviteId: String,
        callback: ApiCallback<ConsumeInviteResponse>
    ) {
        callWithBody(
            body = ConsumeInviteRequest().withInviteId(inviteId),
            createApi()::consumeInviteAsync,
            callback = callback
        )
    }

    fun pollSignal(
        key: String,
        value: String?,
        userCode: String?
    ): ApiResult<PollResponse>? {
        val api = createApi()
        // The header is set on this call's own client, so it applies to this poll request.
        api.config.setDefaultHeader(key, value)
        // The result comes back from this call itself rather than through a callback.
        return api.poll(PollRequest().withUserCode(userCode))
    }

    fun rejectInvite(
        inviteId: String,
        callback: ApiCallback<RejectInviteResponse>
    ) {
        callWithBody(
            body = RejectInviteRequest().withInviteId(inviteId),
            createApi()::rejectInviteAsync,
            callback = callback
        )
    }

    /**
     * Of the public calls here, only this one fetches a token first, and it sends no request body.
     */
    fun startListener(
        callback: ApiCallback<ListenerStartResponse>
    ) {
        // using no body function
        callWithAuthNoBody(
            context,
            createApi()::listenerStartAsync,
            callback
        )
    }
}
