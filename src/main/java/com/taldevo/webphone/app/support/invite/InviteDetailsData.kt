package com.taldevo.webphone.app.support.invite

/**
 * Who sent the invite: name, email and photo address.
 */
data class InviteDetailsData(
    val name: String?,
    val email: String?,
    val image: String
)
