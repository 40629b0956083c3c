package com.taldevo.webphone.app.support.invite.request

import com.taldevo.support.model.RejectInviteResponse
import com.taldevo.webphone.setup.SupportApiClient
import kotlin.coroutines.suspendCoroutine

class RejectInviteRequest(private val client: SupportApiClient, private val cookies: CookieStore) {
    suspend fun reject(inviteId: String): RejectInviteResponse = suspendCoroutine { continuation ->
        client.rejectInvite(inviteId, CookieResponseCallback(continuation, cookies))
    }
}
