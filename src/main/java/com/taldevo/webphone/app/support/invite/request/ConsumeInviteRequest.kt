package com.taldevo.webphone.app.support.invite.request

import com.taldevo.support.model.ConsumeInviteResponse
import com.taldevo.webphone.setup.SupportApiClient
import kotlin.coroutines.suspendCoroutine

/**
 * Opens an invite: the answer tells whether it is still valid and who sent it. The support
 * server's cookies from the answer are kept for the requests that follow.
 */
class ConsumeInviteRequest(private val client: SupportApiClient, private val cookies: CookieStore) {
    suspend fun consume(inviteId: String): ConsumeInviteResponse = suspendCoroutine { continuation ->
        client.consumeInvite(inviteId, CookieResponseCallback(continuation, cookies))
    }
}
