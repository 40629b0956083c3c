package com.taldevo.webphone.app.support.invite.request

import com.taldevo.support.model.AcceptInviteResponse
import com.taldevo.webphone.setup.SupportApiClient
import kotlin.coroutines.suspendCoroutine

class AcceptInviteRequest(private val client: SupportApiClient, private val cookies: CookieStore) {
    suspend fun accept(inviteId: String): AcceptInviteResponse = suspendCoroutine { continuation ->
        client.acceptInvite(inviteId, CookieResponseCallback(continuation, cookies))
    }
}
